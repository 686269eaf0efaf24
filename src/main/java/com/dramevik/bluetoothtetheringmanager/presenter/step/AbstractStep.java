/*
 * Base step that keeps the view it drives and allows advancing by default; subclasses supply
 * start, stop and refresh.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.presenter.TutorialView;

public abstract class AbstractStep implements Step {

    protected TutorialView view;

    @Override
    public void setView(TutorialView view) {
        // A null view is ignored, so once set the view can be replaced but never cleared.
        if (this.view != view) {
            if (view != null) {
                this.view = view;
            }
        }
    }

    @Override
    public boolean canAdvance() {
        return true;
    }
}
