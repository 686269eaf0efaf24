/*
 * Base for a channel that frames one data model type in byte messages tagged with a per-subclass
 * id. getByteData writes the id byte and then calls writeByteData. receive checks the first byte
 * against the id, fills the shared data model through parseByteData and hands it to the channel
 * listener. sendByteData forwards raw bytes to the sink only while the validator passes.
 */
package com.dramevik.bluetoothtetheringmanager.connection.provider;

import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.RoleCheck;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.SignalMonitor;
import com.dramevik.bluetoothtetheringmanager.connection.provider.wifiap.WifiApProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class DataChannel<K extends DataModel> {
    /**
     * Maps each class to its id and is filled by the static block. getId throws a
     * NullPointerException for any subclass not listed here.
     */
    private static Map<Class<? extends DataChannel>, Integer> codecIds = new HashMap<>();
    private DataChannelListener<K> listener;
    protected DataListener sink;
    protected final DeviceRole deviceRole;
    private final RoleCheck validator;
    private final RoleCheck alwaysValid = new RoleCheck() {
        @Override
        public boolean check() {
            return true;
        }
    };

    /**
     * Created during field initialization, before any subclass constructor body runs, so
     * initDataModel cannot rely on subclass fields. The same instance is reused for every received
     * message.
     */
    protected final K dataModel = initDataModel();

    public DataChannel(DeviceRole localRole, RoleCheck validator) {
        this.deviceRole = localRole;
        this.validator = validator;
    }

    public final int getId() {
        return codecIds.get(getClass());
    }

    public final byte[] getByteData() {
        ByteArrayOutputStream payloadStream = new ByteArrayOutputStream();
        // write keeps only the low eight bits, so ids must stay between 0 and 255 to match what
        // receive reads back.
        payloadStream.write(getId());
        writeByteData(payloadStream);
        return payloadStream.toByteArray();
    }

    public void start() {
        onStart();
    }

    public void stop(){
        onStop();
    }

    public void setChannelListener(DataChannelListener<K> dataChannelListener) {
        this.listener = dataChannelListener;
    }

    public void setListener(DataListener sink) {
        this.sink = sink;
    }

    public final void receive(byte[] message) {
        ByteArrayInputStream payloadStream = new ByteArrayInputStream(message);
        // Messages for another channel are ignored without error. So are empty ones, where read
        // returns -1.
        if (payloadStream.read() == getId()) {
            parseByteData(payloadStream);

            if (listener != null) {
                listener.onDataModelChanged(dataModel);
            }
        }
    }

    public void sendByteData(byte[] payload) {
        if (sink != null && validator.check()) {
            sink.onData(payload);
        }
    }

    public boolean isValid() {
        return validator.check();
    }

    protected abstract void parseByteData(ByteArrayInputStream stream);

    protected abstract void writeByteData(ByteArrayOutputStream stream);

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract K initDataModel();

    static {
        codecIds.put(SignalMonitor.class, 1);
        codecIds.put(WifiApProvider.class, 2);
    }
}
