/*
 * Main screen that acts as the SwitchView for a StartPresenter. The presenter is started in
 * onResume and stopped in onPause, and it calls back to show progress, the settings, a
 * no-Bluetooth dialog or the tutorial. The settings fragment is added once under a fixed tag, so
 * after recreation it can be found again by that tag instead of being added twice.
 */
package com.dramevik.bluetoothtetheringmanager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dramevik.ads.BaseAdActivity;
import com.dramevik.bluetoothtetheringmanager.bluetooth.DeviceConnector;
import com.dramevik.bluetoothtetheringmanager.dialog.NoBluetoothDialog;
import com.dramevik.bluetoothtetheringmanager.fragments.SettingsFragment;
import com.dramevik.bluetoothtetheringmanager.presenter2.StartPresenter;
import com.dramevik.bluetoothtetheringmanager.presenter2.TetheringListener;
import com.dramevik.bluetoothtetheringmanager.reminder.ReminderBase;
import com.dramevik.bluetoothtetheringmanager.reminder.ReminderList;
import com.dramevik.bluetoothtetheringmanager.util.BluetoothAdapterProvider;
import com.dramevik.bluetoothtetheringmanager.view.SwitchView;

public class MainActivity extends BaseAdActivity implements SwitchView {

    private TetheringListener presenter;
    private ProgressDialog progressDialog;
    private Fragment currentFragment;
    private NoBluetoothDialog noBluetoothDialog;
    private ReminderBase reminders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // Queried by showSettings to decide whether the splash screen should open.
        reminders = new ReminderList(this);

        presenter = new StartPresenter(this, BluetoothAdapterProvider.getAdapter(getApplicationContext()),
                new DeviceConnector(getApplicationContext()));

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot close it; only setProgressVisible(false) hides it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.update_title);
        progressDialog.setMessage(getString(R.string.update_in_progress));

        // The fragment can already exist only when the activity is being recreated; on a fresh
        // start currentFragment stays null until showSettings creates it.
        if (savedInstanceState != null) {
            FragmentManager manager = getFragmentManager();
            currentFragment = manager.findFragmentByTag("com.dramevik.bluetoothtetheringmanager.fragment.BluetoothPreferenceFragment");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressDialog.show();
        } else {
            // hide() keeps the dialog object, so the same instance can be shown again on the next
            // call with true.
            progressDialog.hide();
        }
    }

    @Override
    public void showSettings(boolean tutorialPending) {
        // Runs only while no settings fragment is held, so repeated calls in the same activity
        // instance neither re-add the fragment nor relaunch the splash screen.
        if (currentFragment == null) {
            currentFragment = new SettingsFragment();

            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, currentFragment, "com.dramevik.bluetoothtetheringmanager.fragment.BluetoothPreferenceFragment")
                    .commit();

            // The splash opens only when there is no pending reminder and no pending tutorial; for
            // example, tutorialPending true skips it even without a reminder.
            if (!reminders.hasPendingReminder()
                    && !tutorialPending) {
                startActivity(new Intent(this, SplashScreenActivity.class));
            }
        }
    }

    @Override
    public void showNoBluetoothDialog() {
        // The field is never reset to null, so the dialog is shown at most once per activity
        // instance.
        if (noBluetoothDialog == null) {
            noBluetoothDialog = new NoBluetoothDialog();
            noBluetoothDialog.show(getFragmentManager(), "NoBluetoothAdapterDialogFragment");
        }
    }

    @Override
    public void showTutorial() {
        startActivity(new Intent(this, TutorialActivity.class));
    }
}
