/*
 * Tutorial screen reached when the server wait step reports an error. Its SuccessStepImpl
 * presenter receives this fragment as a Refreshable. refresh swaps the description for a waiting
 * message and reveals the progress view, which starts hidden. getFragmentClass returns null, so no
 * following screen class is named.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.Refreshable;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;
import com.dramevik.bluetoothtetheringmanager.presenter.step.SuccessStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.SuccessStepImpl;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

public class TutorialServerExceptionFragment extends TutorialBaseFragment implements Refreshable {

    private TextView descText;
    private View progressView;

    @Override
    protected Step createPresenter() {
        return newServerExceptionPresenter();
    }

    @Override
    public String getFragmentName() {
        return "TutorialServerExceptionFragment";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_server_exception, container, false);
        descText = (TextView) view.findViewById(R.id.tutorial_server_exception_desc);
        progressView = view.findViewById(R.id.connection_problem_progress);
        // Hidden at first so the progress appears only once refresh is called.
        progressView.setVisibility(View.GONE);
        return view;
    }

    protected SuccessStep newServerExceptionPresenter() {
        return new SuccessStepImpl(new ServiceConnector(getActivity().getApplicationContext()), this);
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        return null;
    }

    @Override
    public void refresh() {
        // Both changes go one way; nothing in this class hides the progress again or restores the
        // original text.
        descText.setText(R.string.tutorial_server_exception_wait);
        progressView.setVisibility(View.VISIBLE);
    }
}
