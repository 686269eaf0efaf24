/*
 * Tutorial screen asking whether the two devices are already paired. Choosing yes lets the
 * PairingStep presenter enable moving on; choosing no makes it show a settings button, and
 * openBluetoothSettings launches the system Bluetooth settings. The choice is kept in a field so a
 * recreated view restores its highlight. A flag records that settings were opened, so the next
 * onResume selects yes. That flag survives recreation through the saved instance state. The
 * tutorial then continues to the role screen.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.ToggleController;
import com.dramevik.bluetoothtetheringmanager.presenter.step.PairStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.PairingStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;

public class TutorialPairFragment extends TutorialBaseFragment implements View.OnClickListener, ToggleController {

    private View yesView;
    private View noView;
    private TextView descText;

    /**
     * Set only after the settings activity starts; cleared on every onResume.
     */
    private boolean pairSettingsCalled;

    /**
     * Not written to the saved state, so of the two fields only pairSettingsCalled outlives
     * fragment recreation.
     */
    private PairChoice choice = PairChoice.NOT_CLICKED;

    @Override
    protected Step createPresenter() {
        return newPairPresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_pair, container, false);
        noView = view.findViewById(R.id.tutorial_pair_no);
        yesView = view.findViewById(R.id.tutorial_pair_yes);
        noView.setOnClickListener(this);
        yesView.setOnClickListener(this);
        descText = (TextView) view.findViewById(R.id.tutorial_pair_desc);
        descText.setText(Html.fromHtml(getString(R.string.tutorial_pair_desc)));
        // Restores the highlight after a new view is made; NOT_CLICKED leaves both options
        // unselected.
        switch (choice) {
            case YES:
                yesView.setSelected(true);
                break;
            case NO:
                noView.setSelected(true);
                break;
        }
        // onResume runs after view creation, so it sees the value restored here.
        if (savedInstanceState != null) {
            pairSettingsCalled = savedInstanceState.getBoolean(PAIR_SETTINGS_CALLED_KEY);
        }
        return view;
    }

    @Override
    public String getFragmentName() {
        return "TutorialPairFragment";
    }

    protected PairingStep newPairPresenter() {
        return new PairingStep(this);
    }

    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        return TutorialDeviceRoleFragment.class;
    }

    @Override
    public void onClick(View v) {
        // Yes and no exclude each other: each branch selects one view and clears the other before
        // telling the presenter.
        if (v == yesView) {
            choice = PairChoice.YES;
            yesView.setSelected(true);
            noView.setSelected(false);
            ((PairStep) getPresenter()).enableNext();
        } else if (v == noView) {
            choice = PairChoice.NO;
            yesView.setSelected(false);
            noView.setSelected(true);
            ((PairStep) getPresenter()).showSettingsButton();
        }
    }

    /**
     * Answers from the views' selected state, which the presenter can query through
     * ToggleController.
     */
    @Override
    public boolean isYesSelected() {
        return yesView.isSelected();
    }

    @Override
    public boolean isNoSelected() {
        return noView.isSelected();
    }

    @Override
    public void openBluetoothSettings() {
        // This hint is shown before the launch, whether or not the launch succeeds.
        Toast.makeText(getActivity(), R.string.tutorial_pair_extra_info, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        // The flag is set only if startActivity returns normally. When no activity handles the
        // action, a long toast appears and the flag stays false.
        try {
            startActivity(intent);
            pairSettingsCalled = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.no_bluetooth_activity, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // coming back from the Bluetooth settings counts as a "yes"
        if (pairSettingsCalled) {
            onClick(yesView);
        }
        // Example: opening settings sets the flag; back here, onResume calls onClick(yesView),
        // which runs enableNext, then the flag is cleared so a later resume does not repeat the
        // step.
        pairSettingsCalled = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PAIR_SETTINGS_CALLED_KEY, pairSettingsCalled);
    }

    private static final String PAIR_SETTINGS_CALLED_KEY = "TutorialPairFragment.PairSettingsCalled";

    private enum PairChoice {
        NOT_CLICKED, YES, NO
    }
}
