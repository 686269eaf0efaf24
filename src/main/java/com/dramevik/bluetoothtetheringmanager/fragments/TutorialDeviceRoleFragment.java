/*
 * Tutorial screen where the user picks whether this device acts as client or server. Taps on the
 * two option views go to a RoleSelectionStep presenter. The presenter reports the role back
 * through onStateChanged, which marks one option as selected. The next screen is chosen from the
 * DEVICE_ROLE value stored in AppPreferences, leading to the server wait screen or the client
 * screen.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.StateListener;
import com.dramevik.bluetoothtetheringmanager.presenter.step.RoleSelectionStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.RoleStep;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;

public class TutorialDeviceRoleFragment extends TutorialBaseFragment implements View.OnClickListener, StateListener {

    private View clientView;
    private View serverView;
    private TextView descText;

    @Override
    protected Step createPresenter() {
        return newRolePresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_role, container, false);
        clientView = view.findViewById(R.id.tutorial_role_client);
        serverView = view.findViewById(R.id.tutorial_role_server);
        descText = (TextView) view.findViewById(R.id.tutorial_role_desc);
        // The string resource contains markup, which Html.fromHtml renders into styled text.
        descText.setText(Html.fromHtml(getString(R.string.tutorial_start_choose_device_role_desc)));
        clientView.setOnClickListener(this);
        serverView.setOnClickListener(this);
        return view;
    }

    @Override
    public String getFragmentName() {
        return "TutorialDeviceRoleFragment";
    }

    /**
     * The step receives this fragment as its StateListener, which is how onStateChanged gets
     * called.
     */
    protected RoleStep newRolePresenter() {
        return new RoleSelectionStep(this, new ServiceConnector(getActivity().getApplicationContext()));
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        // Goes by the stored preference, not by which option view is currently selected.
        DeviceRole role = (DeviceRole) AppPreferences.getEnumValue(PreferenceKey.DEVICE_ROLE);
        // Stays null for any role value other than SERVER or CLIENT.
        Class<? extends TutorialBaseFragment> fragmentClass = null;
        switch (role) {
            case SERVER:
                fragmentClass = TutorialServerWaitFragment.class;
                break;
            case CLIENT:
                fragmentClass = TutorialClientFragment.class;
                break;
        }
        return fragmentClass;
    }

    /**
     * Compares view identity to tell which of the two registered views was tapped; clicks from any
     * other view do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == clientView) {
            ((RoleStep) getPresenter()).selectClientRole();
        } else if (v == serverView) {
            ((RoleStep) getPresenter()).selectServerRole();
        }
    }

    /**
     * SERVER and CLIENT each leave exactly one option selected and the other cleared; any other
     * value leaves both views as they were.
     */
    @Override
    public void onStateChanged(DeviceRole state) {
        switch (state) {
            case SERVER:
                clientView.setSelected(false);
                serverView.setSelected(true);
                break;
            case CLIENT:
                clientView.setSelected(true);
                serverView.setSelected(false);
                break;
        }
    }
}
