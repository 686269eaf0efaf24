/*
 * Serves as one page of the tutorial that shows the client exception layout. It builds a
 * ClientConnectStep presenter from a fresh ServiceConnector, SystemInfoProvider and
 * ContextPreferences, and names TutorialSuccessFragment through getFragmentClass.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.common.ContextPreferences;
import com.dramevik.bluetoothtetheringmanager.common.handler.SystemInfoProvider;
import com.dramevik.bluetoothtetheringmanager.presenter.step.ClientConnectStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.ConnectingStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

public class ClientExceptionTutorialFragment extends TutorialBaseFragment {
    @Override
    protected Step createPresenter() {
        return createClientExceptionPresenter();
    }

    @Override
    public String getFragmentName() {
        // TutorialBaseFragment logs this string as the FragmentName attribute of its
        // TutorialFragmentShowed event.
        return "TutorialClientExceptionFragment";
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view detached, because TutorialBaseFragment adds it to its own
        // FrameLayout itself.
        return inflater.inflate(R.layout.fragment_tutorial_client_exception, container, false);
    }

    /**
     * The base calls this from onActivityCreated, so getActivity() is non-null here, and each
     * collaborator gets the application context rather than the activity.
     */
    protected ConnectingStep createClientExceptionPresenter() {
        ServiceConnector serviceConnector = new ServiceConnector(getActivity().getApplicationContext());
        SystemInfoProvider systemInfoProvider = new SystemInfoProvider();
        ContextPreferences contextPreferences = new ContextPreferences(getActivity().getApplicationContext());
        return new ClientConnectStep(serviceConnector, systemInfoProvider, contextPreferences);
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        return TutorialSuccessFragment.class;
    }
}
