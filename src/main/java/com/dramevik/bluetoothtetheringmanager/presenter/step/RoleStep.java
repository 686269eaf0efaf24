/*
 * Role choice contract: one method for each of the client and server roles.
 */
package com.dramevik.bluetoothtetheringmanager.presenter.step;

public interface RoleStep extends Step {
    void selectClientRole();
    void selectServerRole();
}
