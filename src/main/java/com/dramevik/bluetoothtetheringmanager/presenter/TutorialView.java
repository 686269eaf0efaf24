/*
 * Callbacks a step uses to drive the navigation buttons and tutorial flow.
 */
package com.dramevik.bluetoothtetheringmanager.presenter;

public interface TutorialView {
    void setNextText(int text);
    void setNextVisible(boolean visible);
    void setBackVisible(boolean visible);
    void goNext();
    void finishTutorial();
}
