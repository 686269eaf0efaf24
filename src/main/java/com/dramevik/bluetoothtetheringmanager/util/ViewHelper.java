/*
 * Helpers that fill TextViews from formatted string resources rendered as HTML, plus an email
 * syntax check.
 */
package com.dramevik.bluetoothtetheringmanager.util;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

public class ViewHelper {

    /* * Convenience methods  * */

    public static void setHtmlTextById(int textViewId, int textId, View containerView, Object... formatParams) {
        // Finds the TextView inside the container and uses the container's resources, so the id
        // must name a TextView in that view.
        TextView textView = (TextView) containerView.findViewById(textViewId);
        setHtmlText(textView, textId, containerView.getResources(), formatParams);
    }

    public static void setHtmlText(TextView view, int stringId, Resources resources, Object... formatParams) {
        String text = resources.getString(stringId, formatParams);
        // An empty formatted string hides the view instead of setting its text. The non-empty
        // branch never makes a hidden view visible again.
        if (text.equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(Html.fromHtml(text));
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the platform email pattern is matched against the
        // whole sequence.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


}
