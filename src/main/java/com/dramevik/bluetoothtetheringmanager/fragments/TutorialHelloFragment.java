/*
 * First tutorial screen. A skip button hands off to a CompletionStep presenter, and a text line
 * tells the user to install the app on both devices. When the isProVersion build flag is off, that
 * line includes a download link, and tapping it shows a toast and copies the link to the
 * clipboard. With the flag on, plain text is shown with no click action. The next screen is
 * TutorialNoteFragment.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.bluetoothtetheringmanager.BuildFlags;
import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.presenter.step.CompletionStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.FinishStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;

public class TutorialHelloFragment extends TutorialBaseFragment implements View.OnClickListener {

    private View skipButton;
    private TextView downloadLinkText;

    @Override
    protected Step createPresenter() {
        return newHelloPresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_hello, container, false);
        skipButton = view.findViewById(R.id.tutorial_hello_skip);
        skipButton.setOnClickListener(this);
        downloadLinkText = (TextView) view.findViewById(R.id.tv_hello_apk_download);
        // Checked each time the view is created, against a build-time flag.
        if (BuildFlags.isProVersion) {
            downloadLinkText.setText(R.string.tutorial_download_both_devices);
        } else {
            // The link is passed as a format argument to the string resource. The click handler
            // below copies the same literal, so the two must be changed together.
            downloadLinkText.setText(getResources().getString(R.string.tutorial_download_both_devices_with_link, "https://download.example/btm"));
            downloadLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast is shown first, then the copy runs, on every tap.
                    Toast.makeText(getActivity(), R.string.tutorial_link_copied_to_clipboard, Toast.LENGTH_SHORT).show();

                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The "BTMDownloadLink" label only describes the clip; the text placed on the
                    // clipboard is the link itself.
                    ClipData clip = ClipData.newPlainText("BTMDownloadLink", "https://download.example/btm");
                    clipboard.setPrimaryClip(clip);
                }
            });
        }
        return view;
    }

    @Override
    public String getFragmentName() {
        return "TutorialHelloFragment";
    }

    protected FinishStep newHelloPresenter() {
        return new CompletionStep();
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        return TutorialNoteFragment.class;
    }

    /**
     * Only the skip button is registered with this listener. The FinishStep cast holds because
     * newHelloPresenter returns one.
     */
    @Override
    public void onClick(View v) {
        if (v == skipButton) {
            ((FinishStep) getPresenter()).complete();
        }
    }
}
