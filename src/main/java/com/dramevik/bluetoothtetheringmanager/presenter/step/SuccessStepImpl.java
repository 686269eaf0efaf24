/*
 * Success step that marks the tutorial finished once started and offers only a Finish button. It
 * inherits service start and stop from ServiceStep and adds a session listener that refreshes the
 * success view whenever tethering becomes active; deactivation and failures are ignored.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.session.SessionListener;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.Refreshable;
import com.dramevik.bluetoothtetheringmanager.service.ServiceControl;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

public class SuccessStepImpl extends ServiceStep implements SuccessStep {

    /**
     * Separate from the inherited view field: this one is the screen content refreshed on
     * tethering changes, while view drives the buttons.
     */
    private final Refreshable successView;

    public SuccessStepImpl(ServiceControl service, Refreshable view) {
        super(service);
        this.successView = view;
        service.addListener(new SessionListener() {
            @Override
            public void onTetheringChanged(boolean active) {
                if (active) {
                    successView.refresh();
                }
            }

            @Override
            public void onSessionFailed() {
                // nothing to do
            }

            @Override
            public void onException(TetheringException e) {
                // nothing to do
            }
        });
    }

    @Override
    public void start() {
        // super.start runs first, so if the service is already connected goNext is called before
        // the finished flag is written.
        super.start();
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_FINISHED, true);
    }

    @Override
    public void refresh() {
        view.setBackVisible(false);
        view.setNextVisible(true);
        view.setNextText(R.string.finish);
    }

    @Override
    public void onConnectionStateChanged(ConnectionState connectionState) {
        // nothing to do
    }
}
