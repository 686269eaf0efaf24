/*
 * Final step that marks the tutorial finished in preferences and closes it when complete is
 * called; only Next is shown.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;

public class CompletionStep extends AbstractStep implements FinishStep {

    @Override
    public void start() {
        // nothing to do
    }

    @Override
    public void stop() {
        // nothing to do
    }

    @Override
    public void complete() {
        // The flag is written before finishTutorial, so it is already set when the view ends the
        // tutorial.
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_FINISHED, true);
        view.finishTutorial();
    }

    @Override
    public void refresh() {
        view.setBackVisible(false);
        view.setNextVisible(true);
    }
}
