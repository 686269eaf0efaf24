package com.dramevik.bluetoothtetheringmanager.presenter.step;

/**
 * Marker type for note steps; declares nothing beyond Step.
 */
public interface NoteStep extends Step {

}
