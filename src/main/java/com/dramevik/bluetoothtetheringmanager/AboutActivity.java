/*
 * Shows the about screen, filling the version, translation and icon-license texts as HTML through
 * ViewHelper. It opens an email composer when the email view is tapped and a browser for the
 * privacy policy. Both intents start only when resolveActivity finds a handler, so on a device
 * with no mail or browser app the tap does nothing instead of throwing ActivityNotFoundException.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dramevik.bluetoothtetheringmanager.util.ViewHelper;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        emailView = (TextView) findViewById(R.id.about_email);
        // The activity is its own click listener, so onClick must compare the clicked view against
        // this field to know which view was tapped.
        emailView.setOnClickListener(this);

        TextView imageLicenseTextView = (TextView) findViewById(R.id.about_image_license);

        ViewHelper.setHtmlTextById(R.id.about_version_text, R.string.version, findViewById(android.R.id.content),
                "2.0.7.1");
        ViewHelper.setHtmlTextById(R.id.about_translation_dutch, R.string.translations_list, findViewById(android.R.id.content));
        ViewHelper.setHtmlTextById(R.id.about_translation_more, R.string.translations_more, findViewById(android.R.id.content));
        ViewHelper.setHtmlText(imageLicenseTextView, R.string.icons_license, getResources());
        // Without LinkMovementMethod the links in the HTML license text would be drawn but could
        // not be tapped.
        imageLicenseTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        if (view == emailView) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
            // recipient goes in EXTRA_EMAIL, which takes a String array.
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.my_email)});

            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }
        }
    }

    /**
     * Public with a single View parameter, which is the signature a layout onClick attribute
     * requires.
     */
    public void onPrivacyPolicyClick(View view) {
        openUrl(getString(R.string.policy_url));
    }

    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
