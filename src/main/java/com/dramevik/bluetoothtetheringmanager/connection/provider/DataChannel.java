/*
 * Base for a channel that frames one payload type in byte messages tagged with a per-subclass id.
 * toBytes writes the id byte and then calls writePayload. receive checks the first byte against
 * the id, fills the shared payload through readPayload and hands it to the listener. deliver
 * forwards raw bytes to the sink only while the validator passes.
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
    protected final DeviceRole role;
    private final RoleCheck validator;
    private final RoleCheck alwaysValid = new RoleCheck() {
        @Override
        public boolean check() {
            return true;
        }
    };

    /**
     * Created during field initialization, before any subclass constructor body runs, so
     * createPayload cannot rely on subclass fields. The same instance is reused for every received
     * message.
     */
    protected final K payload = createPayload();

    public DataChannel(DeviceRole localRole, RoleCheck validator) {
        this.role = localRole;
        this.validator = validator;
    }

    public final int getId() {
        return codecIds.get(getClass());
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream payloadStream = new ByteArrayOutputStream();
        // write keeps only the low eight bits, so ids must stay between 0 and 255 to match what
        // receive reads back.
        payloadStream.write(getId());
        writePayload(payloadStream);
        return payloadStream.toByteArray();
    }

    public void onReceive() {
        onReceived();
    }

    public void onConnected(){
        onDisconnected();
    }

    public void setListener(DataChannelListener<K> dataChannelListener) {
        this.listener = dataChannelListener;
    }

    public void setSink(DataListener sink) {
        this.sink = sink;
    }

    public final void receive(byte[] message) {
        ByteArrayInputStream payloadStream = new ByteArrayInputStream(message);
        // Messages for another channel are ignored without error. So are empty ones, where read
        // returns -1.
        if (payloadStream.read() == getId()) {
            readPayload(payloadStream);

            if (listener != null) {
                listener.onPayload(payload);
            }
        }
    }

    public void deliver(byte[] payload) {
        if (sink != null && validator.check()) {
            sink.onData(payload);
        }
    }

    public boolean isValid() {
        return validator.check();
    }

    protected abstract void readPayload(ByteArrayInputStream stream);

    protected abstract void writePayload(ByteArrayOutputStream stream);

    protected abstract void onReceived();

    protected abstract void onDisconnected();

    protected abstract K createPayload();

    static {
        codecIds.put(SignalMonitor.class, 1);
        codecIds.put(WifiApProvider.class, 2);
    }
}
