/*
 * Final tutorial screen, reached when a connection step ends without error. A ServerSuccessStep
 * presenter drives it through SettingsListener. showRole and setWifiOptionVisible swap between a
 * success image and a Wi-Fi tethering option, while setConnecting swaps a problem message for a
 * connecting indicator. Tapping the Wi-Fi option asks the presenter to start Wi-Fi tethering.
 * getFragmentClass returns null, so no further screen class is named.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.common.ContextPreferences;
import com.dramevik.bluetoothtetheringmanager.common.handler.SystemInfoProvider;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.SettingsListener;
import com.dramevik.bluetoothtetheringmanager.presenter.step.ServerSuccessStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;
import com.dramevik.bluetoothtetheringmanager.presenter.step.SuccessNotifyStep;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

public class TutorialSuccessFragment extends TutorialBaseFragment implements SettingsListener {

    /**
     * Views are shown as alternatives in two groups: successImage or wifiContainer, and
     * problemText with problemAction or connectionProgress with connectingView.
     */
    private View wifiContainer;
    private View connectingView;
    private View connectionProgress;
    private View successImage;
    private TextView problemText;
    private TextView problemAction;

    @Override
    protected Step createPresenter() {
        return newSuccessPresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_success, container, false);
        wifiContainer = view.findViewById(R.id.wifi_tethering_enable_container);
        successImage = view.findViewById(R.id.tutorial_success_img);
        connectionProgress = view.findViewById(R.id.tv_connection_problem_progress);
        connectingView = view.findViewById(R.id.tv_connection_problem_connecting);
        problemText = (TextView) view.findViewById(R.id.tv_connection_problem);
        problemAction = (TextView) view.findViewById(R.id.tv_connection_problem_action);
        // The cast to SuccessNotifyStep holds because newSuccessPresenter returns one.
        wifiContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SuccessNotifyStep) getPresenter()).startWifiTethering();
            }
        });
        return view;
    }

    @Override
    public String getFragmentName() {
        return "TutorialSuccessFragment";
    }

    protected SuccessNotifyStep newSuccessPresenter() {
        return new ServerSuccessStep(new ServiceConnector(getActivity().getApplicationContext()), this, new SystemInfoProvider(), new ContextPreferences(getActivity().getApplicationContext()));
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        return null;
    }

    /**
     * CLIENT shows the Wi-Fi option and hides the image, and SERVER does the reverse; any other
     * value changes nothing. setWifiOptionVisible sets the same two views, so whichever call runs
     * last decides.
     */
    @Override
    public void showRole(DeviceRole role) {
        switch (role) {
            case CLIENT:
                successImage.setVisibility(View.GONE);
                wifiContainer.setVisibility(View.VISIBLE);
                break;
            case SERVER:
                successImage.setVisibility(View.VISIBLE);
                wifiContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each branch sets all four views, so no mixed state can remain. true hides the problem text
     * and action and shows the progress and connecting views; false does the opposite.
     */
    @Override
    public void setConnecting(boolean connecting) {
        if (connecting) {
            problemText.setVisibility(View.GONE);
            problemAction.setVisibility(View.GONE);
            connectionProgress.setVisibility(View.VISIBLE);
            connectingView.setVisibility(View.VISIBLE);
        } else {
            problemText.setVisibility(View.VISIBLE);
            problemAction.setVisibility(View.VISIBLE);
            connectionProgress.setVisibility(View.GONE);
            connectingView.setVisibility(View.GONE);
        }
    }

    /**
     * visible true gives the same result as showRole(CLIENT), and false the same as
     * showRole(SERVER).
     */
    @Override
    public void setWifiOptionVisible(boolean visible) {
        if (visible) {
            successImage.setVisibility(View.GONE);
            wifiContainer.setVisibility(View.VISIBLE);
        } else {
            successImage.setVisibility(View.VISIBLE);
            wifiContainer.setVisibility(View.GONE);
        }
    }
}
