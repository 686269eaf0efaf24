/*
 * Introductory step with no work of its own; refresh shows Back and Next and sets the Next label
 * to the plain next string.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.R;

public class IntroStep extends AbstractStep implements InfoStep {

    @Override
    public void start() {
        // nothing to do
    }

    @Override
    public void stop() {
        // nothing to do
    }

    @Override
    public void refresh() {
        view.setBackVisible(true);
        view.setNextVisible(true);
        view.setNextText(R.string.next);
    }
}
