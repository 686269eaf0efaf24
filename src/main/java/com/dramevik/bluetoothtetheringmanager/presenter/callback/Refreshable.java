/*
 * Single-method callback for anything that can be asked to refresh itself.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.callback;

public interface Refreshable {

    void refresh();

}
