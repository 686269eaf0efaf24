/*
 * Tutorial screen for the server role while it waits for a client. It shows an HTML description
 * and creates a WaitForConnectionStep presenter. When the tutorial moves on, the presenter's error
 * flag leads to TutorialServerExceptionFragment; otherwise it leads to TutorialSuccessFragment.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.common.handler.SystemInfoProvider;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;
import com.dramevik.bluetoothtetheringmanager.presenter.step.ValidatingStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.WaitForConnectionStep;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

public class TutorialServerWaitFragment extends TutorialBaseFragment {

    private TextView descText;

    @Override
    protected Step createPresenter() {
        return newServerWaitPresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_server, container, false);
        descText = (TextView) view.findViewById(R.id.tutorial_server_desc);
        // The resource text holds markup, which Html.fromHtml renders.
        descText.setText(Html.fromHtml(getResources().getString(R.string.tutorial_server_wait_desc)));
        return view;
    }

    @Override
    public String getFragmentName() {
        return "TutorialServerWaitFragment";
    }

    protected ValidatingStep newServerWaitPresenter() {
        // This fragment is not passed in, so the step has no listener here for changing the view.
        return new WaitForConnectionStep(new ServiceConnector(getActivity().getApplicationContext()), new SystemInfoProvider());
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        // The cast holds because createPresenter returns a ValidatingStep. hasError is read at the
        // moment the next screen is requested.
        return ((ValidatingStep) getPresenter()).hasError() ? TutorialServerExceptionFragment.class : TutorialSuccessFragment.class;
    }
}
