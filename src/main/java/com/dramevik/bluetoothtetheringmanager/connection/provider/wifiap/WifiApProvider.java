/*
 * Carries an access-point enable flag and two credential ids from the CLIENT to its peer.
 * setCredentials stores the ids in pending fields, and setEnabled copies them with the flag into
 * the model and sends. The payload is three 4-byte big-endian ints, 12 bytes in all, which
 * parseByteData reads back in the same order.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider.wifiap;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.RoleCheck;
import com.dramevik.bluetoothtetheringmanager.connection.provider.DataChannel;
import com.dramevik.bluetoothtetheringmanager.connection.provider.DataModel;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class WifiApProvider extends DataChannel {
    /**
     * Pending ids, copied into the model only on the next setEnabled call.
     */
    private int ssidId;
    private int passId;

    public WifiApProvider(DeviceRole deviceRole, RoleCheck roleCheck) {
        super(deviceRole, roleCheck);
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {
        ((WifiApDataModel) dataModel).reset();
    }

    @Override
    protected void writeByteData(ByteArrayOutputStream byteStream) {
        Logger.getInstance().log("WiFiApProvider - sending - enable: %b, ssid: %s,pass: %s",
                ((WifiApDataModel) dataModel).isEnabled(), ((WifiApDataModel) dataModel).getSsidId(),
                ((WifiApDataModel) dataModel).getPassId());
        DataOutputStream outputStream = new DataOutputStream(byteStream);
        try {
            // The flag goes out as a full int, 1 or 0, so the parser compares against 1.
            outputStream.writeInt(((WifiApDataModel) dataModel).isEnabled() ? 1 : 0);
            outputStream.writeInt(((WifiApDataModel) dataModel).getSsidId());
            outputStream.writeInt(((WifiApDataModel) dataModel).getPassId());
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseByteData(ByteArrayInputStream byteStream) {
        // If fewer than 12 bytes arrive, readInt throws EOFException. The fields already read stay
        // set, the rest keep their old values, and the log line still runs.
        DataInputStream inputStream = new DataInputStream(byteStream);
        try {
            ((WifiApDataModel) dataModel).setEnabled((inputStream.readInt() == 1));
            ((WifiApDataModel) dataModel).setSsidId(inputStream.readInt());
            ((WifiApDataModel) dataModel).setPassId(inputStream.readInt());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.getInstance().log("WiFiApProvider - parseByteData - enable: %b, ssid: %s,pass: %s",
                ((WifiApDataModel) dataModel).isEnabled(), ((WifiApDataModel) dataModel).getSsidId(),
                ((WifiApDataModel) dataModel).getPassId());
    }

    @Override
    protected DataModel initDataModel() {
        return createDataModel();
    }

    protected WifiApDataModel createDataModel() {
        return new WifiApDataModel();
    }

    /**
     * Sends nothing by itself; call this before setEnabled so the ids go out with the flag.
     */
    public void setCredentials(int ssidId, int passId) {
        this.ssidId = ssidId;
        this.passId = passId;
    }

    public void setEnabled(boolean enabled) {
        // Only the CLIENT sends; for any other role this call does nothing.
        if (deviceRole == DeviceRole.CLIENT) {
            ((WifiApDataModel) dataModel).setEnabled(enabled);
            ((WifiApDataModel) dataModel).setSsidId(ssidId);
            ((WifiApDataModel) dataModel).setPassId(passId);
            sendByteData(getByteData());
        }
    }
}
