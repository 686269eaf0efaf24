/*
 * Note step with no work of its own; refresh shows Back and Next and relabels Next with the
 * note-acknowledgement string.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

import com.dramevik.bluetoothtetheringmanager.R;

public class UnderstandNoteStep extends AbstractStep implements NoteStep {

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
        view.setNextText(R.string.tutorial_note_understand);
    }
}
