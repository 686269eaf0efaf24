package com.dramevik.bluetoothtetheringmanager.presenter.callback;

public interface ToggleController {

    boolean isEnabled();

    boolean isActive();

    void toggle();

}
