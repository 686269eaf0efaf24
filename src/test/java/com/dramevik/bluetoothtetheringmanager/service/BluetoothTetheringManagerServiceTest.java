/*
 * Robolectric tests that run a whole tethering session through the service's START and STOP
 * commands, with Robolectric's Bluetooth adapter and sockets playing the peer phone. setUp enables
 * the adapter and installs a PAN profile proxy whose hidden service is a dynamic proxy recording
 * each setBluetoothTethering value in panTethering. start stores the role, registers a listener
 * that appends each connection state to states, and only then runs START. The tests then feed
 * bytes into socket streams, send broadcasts or call service methods, and poll with await until
 * states or service fields show the expected result. Internal fields are reached by reflection
 * through sessionPart and serverSocket, so renaming those fields breaks these tests; tearDown
 * sends STOP and destroys any service a test started.
 */
package com.dramevik.bluetoothtetheringmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothPan;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.connection.DeviceRole;
import com.dramevik.bluetoothtetheringmanager.connection.provider.DataChannelListener;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.PhoneDataModel;
import com.dramevik.bluetoothtetheringmanager.connection.provider.phone.SignalMonitor;
import com.dramevik.bluetoothtetheringmanager.preferences.AppPreferences;
import com.dramevik.bluetoothtetheringmanager.preferences.PreferenceKey;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import cc.mvdan.accesspoint.WifiApControl;

/** The tethering session from the service's START command, with Robolectric's Bluetooth as the peer phone. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTetheringManagerServiceTest {
    /**
     * UUID passed to createRfcommSocketToServiceRecord in storePeer for the peer's socket.
     */
    private static final UUID SPP = UUID.fromString("9b20df00-e649-11e2-a28f-0800200c9a66");
    /**
     * Address of the peer device; the server accepts it and storePeer stores it as the client's
     * device to connect to.
     */
    private static final String PEER_MAC = "00:11:22:33:44:55";

    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothDevice peer;
    private ServiceController<BluetoothTetheringManagerService> controller;
    private BluetoothTetheringManagerService service;
    /**
     * Every state the listener from start reports, in order; a thread-safe list because await
     * polls it on the test thread while states may arrive from other threads.
     */
    private final List<ConnectionState> states = new CopyOnWriteArrayList<>();
    /**
     * Each enabled value the PAN proxy saw in setBluetoothTethering, in call order; empty means
     * tethering was never switched.
     */
    private final List<Boolean> panTethering = new CopyOnWriteArrayList<>();
    private BluetoothPan pan;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runtime permissions the Bluetooth calls need, granted before any service starts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        peer = adapter.getRemoteDevice(PEER_MAC);
        // The PAN profile proxy the adapter hands out; its service records setBluetoothTethering.
        pan = ReflectionHelpers.callConstructor(BluetoothPan.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(BluetoothAdapter.class, adapter));
        // IBluetoothPan is a hidden interface, so it is loaded by name and implemented with a
        // dynamic proxy.
        Class<?> panService = Class.forName("android.bluetooth.IBluetoothPan");
        ReflectionHelpers.setField(pan, "mService", Proxy.newProxyInstance(panService.getClassLoader(),
                new Class<?>[]{panService}, (proxy, method, args) -> {
                    if (method.getName().equals("setBluetoothTethering")) {
                        // The third argument of setBluetoothTethering is recorded as the enabled
                        // value.
                        panTethering.add((Boolean) args[2]);
                    }
                    Class<?> type = method.getReturnType();
                    // Every call returns a default for its return type: false for boolean, 0 for
                    // int and null otherwise, which also serves void methods.
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                }));
        // From here the adapter hands out this proxy for PAN, unless a test clears the adapter's
        // profileProxies.
        shadowOf(adapter).setProfileProxy(BluetoothProfile.PAN, pan);
    }

    @After
    public void tearDown() {
        // controller is null when a test never called start, and then there is nothing to stop.
        if (controller != null) {
            controller.withIntent(command(ServiceCommand.STOP)).startCommand(0, 9);
            // Runs the STOP work on the main looper before destroy, so destroy meets a stopped
            // session.
            idle();
            controller.destroy();
        }
    }

    // ---- server ----

    @Test
    public void serverStartListensAndPeerConnectionReachesListeners() throws Exception {
        connectPeerToServer();

        // CONNECTING must have been reported on the way, while the final state is read from the
        // service itself.
        assertTrue(states.contains(ConnectionState.CONNECTING));
        assertEquals(ConnectionState.CONNECTED, service.getConnectionState());
    }

    @Test
    public void serverSwitchesPanTetheringOnThroughProfileProxy() throws Exception {
        connectPeerToServer();

        // The first recorded call switched tethering on.
        assertEquals(Boolean.TRUE, panTethering.get(0));
    }

    @Test
    public void clientHotspotRequestStartsServerHotspot() throws Exception {
        BluetoothSocket socket = connectPeerToServer();

        // what the client's WifiApProvider sends: id 2, enabled, ssid, pass
        shadowOf(socket).getInputStreamFeeder().write(new byte[]{2, 0, 0, 0, 1, 0, 0, 0, 7, 0, 0, 1, 2});
        // a shorter message read before the main thread handles the first one
        readByApp(socket);
        // The six-byte signal message goes in right after the hotspot message; each readByApp
        // waits until the reading thread has taken the bytes, without idling the main looper.
        shadowOf(socket).getInputStreamFeeder().write(new byte[]{1, 3, 13, 57, 1, 34});
        readByApp(socket);
        // await idles the main looper, so both queued messages are handled here.
        await("hotspot switched on", service::isTethering);

        WifiApControl hotspot = WifiApControl.getInstance(app);
        // WifiApControl keeps its configuration in a private field, read by reflection.
        WifiConfiguration config = ReflectionHelpers.getField(hotspot, "configuration");
        assertTrue(hotspot.isEnabled());
        // The hotspot message's big-endian ints give both names: 0,0,0,7 is 7, so the SSID is
        // BTMHotSpot7, and 0,0,1,2 is 1*256+2 = 258, so the password is BTMPassword258.
        assertEquals("BTMHotSpot7", config.SSID);
        assertEquals("BTMPassword258", config.preSharedKey);
    }

    @Test
    public void serverBatteryChangeReachesClientAsPhoneDataModel() throws Exception {
        BluetoothSocket socket = connectPeerToServer();

        // A sticky battery broadcast with level 42; the idle lets the server handle it and write
        // to the socket.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        idle();

        final PhoneDataModel[] read = new PhoneDataModel[1];
        // A client-side SignalMonitor decodes what the server wrote, as the peer phone's app
        // would.
        SignalMonitor client = new SignalMonitor(DeviceRole.CLIENT, app, () -> false);
        client.setChannelListener(new DataChannelListener<PhoneDataModel>() {
            @Override
            public void onDataModelChanged(PhoneDataModel dataModel) {
                read[0] = dataModel;
            }
        });
        byte[] sent = sentBy(socket);
        // Feeds the written bytes in six-byte pieces, the length of a signal message, and read[0]
        // keeps the last model decoded. With 13 bytes written, pieces start at 0 and 6; at 12,
        // 12+6 = 18 exceeds 13, so the short tail is skipped.
        for (int i = 0; i + 6 <= sent.length; i += 6) {
            client.receive(Arrays.copyOfRange(sent, i, i + 6));
        }
        assertEquals(42, read[0].getBatteryLevel());
    }

    @Test
    @Config(shadows = ShadowPhoneServerSocket.class)
    public void serverEnabledAgainWhileListeningKeepsOneListener() throws Exception {
        start(DeviceRole.SERVER);
        // The server is listening once CONNECTING is reported and its server socket is open.
        await("listening", () -> last() == ConnectionState.CONNECTING && serverSocket() != null);
        Object provider = sessionPart("dataExchange");
        // Enables the data exchange a second time while its server thread is already waiting in
        // accept.
        ReflectionHelpers.callInstanceMethod(provider, "enable");
        // The sleeps give a second listener, if one were started, time to appear before the thread
        // is read and again before it is compared.
        Thread.sleep(300);
        Object listening = ReflectionHelpers.getField(provider, "serverThread");

        Thread.sleep(300);
        // The same thread object must still be the listener.
        assertSame(listening, ReflectionHelpers.getField(provider, "serverThread"));
        // A connection to that listener still takes the session to CONNECTED.
        shadowOf(serverSocket()).deviceConnected(peer);
        await("connected", () -> last() == ConnectionState.CONNECTED);
    }

    /** On a phone close() ends a waiting accept() with an IOException; Robolectric's server socket keeps waiting. */
    @Implements(BluetoothServerSocket.class)
    public static class ShadowPhoneServerSocket extends ShadowBluetoothServerSocket {
        /**
         * Thread blocked in accept; volatile since it is set by the accepting thread and read by
         * whichever thread closes the socket.
         */
        private volatile Thread accepting;

        @Implementation
        @Override
        protected BluetoothSocket accept(int timeout) throws IOException {
            // Recorded before delegating so that close can interrupt this wait.
            accepting = Thread.currentThread();
            return super.accept(timeout);
        }

        @Implementation
        @Override
        protected void close() throws IOException {
            super.close();
            if (accepting != null) {
                // Without this interrupt the server thread would stay blocked in Robolectric's
                // accept after close.
                accepting.interrupt();
            }
        }
    }

    @Test
    public void serverStoppedBeforePanServiceConnectsLeavesTetheringOff() throws Exception {
        // With the adapter's profile proxies cleared the PAN service never connects on its own, so
        // the test decides when it does.
        ReflectionHelpers.<Map<?, ?>>getField(shadowOf(adapter), "profileProxies").clear();
        connectPeerToServer();
        controller.withIntent(command(ServiceCommand.STOP)).startCommand(0, 2);
        idle();

        // the PAN service connects only after the stop
        ReflectionHelpers.<BluetoothProfile.ServiceListener>getField(sessionPart("bluetoothSession"), "serviceListener")
                .onServiceConnected(BluetoothProfile.PAN, pan);
        // The session's own ServiceListener was called with the PAN proxy after STOP; an empty
        // panTethering shows the late connection switched nothing on.
        idle();
        assertTrue(panTethering.isEmpty());
    }

    @Test
    public void stopDisconnectsAndStopsService() throws Exception {
        connectPeerToServer();

        // STOP arrives as a second start command to the same running service.
        controller.withIntent(command(ServiceCommand.STOP)).startCommand(0, 2);
        idle();

        // DISCONNECTED is the last state reported, and the service stopped itself.
        assertEquals(ConnectionState.DISCONNECTED, last());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // ---- client ----

    @Test
    public void clientWithoutStoredDeviceStopsService() {
        // start without storePeer: this test bonds no device and stores no address.
        start(DeviceRole.CLIENT);

        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void clientRetriesAndFailsWhenSocketKeepsFailing() throws Exception {
        // Closing the socket Robolectric will hand out makes each connect fail, since the same
        // shared socket is handed out again on every try.
        storePeer().close();

        start(DeviceRole.CLIENT);
        // await allows 30 seconds, so the client's retries must end in CONNECTION_FAILED within
        // that time.
        await("connection failed", () -> last() == ConnectionState.CONNECTION_FAILED);

        assertTrue(states.contains(ConnectionState.CONNECTING));
        assertTrue(!states.contains(ConnectionState.CONNECTED));
    }

    @Test
    public void clientRetriesWithANewSocketAfterAFailedConnect() throws Exception {
        storePeer().close();

        start(DeviceRole.CLIENT);
        // Once the client is trying, clearing the shared socket lets its next attempt get a new,
        // open one; the success must come without a CONNECTION_FAILED in between.
        await("connecting", () -> last() == ConnectionState.CONNECTING);
        newPeerSocket();
        await("connected", () -> last() == ConnectionState.CONNECTED);
        assertFalse(states.contains(ConnectionState.CONNECTION_FAILED));
    }

    @Test
    public void clientReconnectsAfterDropWithAutoReconnect() throws Exception {
        BluetoothSocket socket = connectClient();

        // the peer's side writes once and goes away: the next read fails like a dropped link
        Thread peerSide = new Thread(() -> {
            try {
                shadowOf(socket).getInputStreamFeeder().write(0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        peerSide.start();
        // join makes sure the byte is fed before the test waits for the drop.
        peerSide.join();
        await("dropped", () -> last() == ConnectionState.DISCONNECTED);

        // A new socket is made ready for the reconnect, and the five-second advance of the main
        // looper's clock lets delayed reconnect work run.
        newPeerSocket();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await("reconnected", () -> last() == ConnectionState.CONNECTED);
    }

    @Test
    public void clientScreenOffStopsSessionAndScreenOnStartsIt() throws Exception {
        connectClient();

        // holdAndLift checks that screen-off stops the session with the screen message shown and
        // that screen-on brings it back to CONNECTED.
        holdAndLift(() -> app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)), R.string.session_paused_screen_off,
                () -> app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON)));
    }

    @Test
    public void clientKnownWifiNearbyStopsSessionAndWifiOffStartsIt() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on, a network named Home is configured, and the next scan lists Home.
        wifi.setWifiEnabled(true);
        WifiConfiguration home = new WifiConfiguration();
        // A configured network's SSID carries quotes while a ScanResult's does not, as on Android.
        home.SSID = "\"Home\"";
        wifi.addNetwork(home);
        ScanResult nearby = new ScanResult();
        nearby.SSID = "Home";
        shadowOf(wifi).setScanResults(Collections.singletonList(nearby));
        connectClient();

        // the scan finds Home; the task then has Wi-Fi join it, so only Wi-Fi off lets the session run again
        holdAndLift(() -> app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)), R.string.session_paused_wifi, () -> {
            wifi.setWifiEnabled(false);
            app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        });
    }

    @Test
    public void clientTetheringSendsHotspotCredentialsAndJoinsThatNetwork() throws Exception {
        BluetoothSocket socket = connectClient();
        // the connected client's notification offers the switch to the other tethering
        assertEquals(app.getString(R.string.action_turn_wifi_tether), lastButton());

        // Turning tethering on swaps the last button to the Bluetooth tethering action.
        service.setTethering(true);
        idle();
        assertEquals(app.getString(R.string.action_turn_bt_tether), lastButton());

        byte[] sent = sentBy(socket);
        // The last 13 bytes written are the hotspot message: one id byte, then big-endian ints
        // read with DataInputStream; 2 is the id, 1 means enabled, and the next int is the number
        // in the SSID.
        DataInputStream last = new DataInputStream(new ByteArrayInputStream(sent, sent.length - 13, 13));
        assertEquals(2, last.read());
        assertEquals(1, last.readInt());
        // Quoted, because it is compared with configured networks' SSIDs.
        String ssid = "\"BTMHotSpot" + last.readInt() + "\"";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Network id of the last enableNetwork call, the network Wi-Fi was told to join.
        int joined = shadowOf(wifi).getLastEnabledNetwork().first;
        boolean found = false;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            // The |= keeps found true once any configured network has both that id and that SSID.
            found |= c.networkId == joined && ssid.equals(c.SSID);
        }
        assertTrue(found);
    }

    // ---- helpers ----

    private Intent command(ServiceCommand command) {
        // A service intent carrying the command under the key the service reads it from.
        return new Intent(app, BluetoothTetheringManagerService.class)
                .putExtra(ServiceConnector.SERVICE_COMMAND_KEY, command);
    }

    /**
     * Creates the service, then adds the state listener before the start command runs, so the
     * first states START causes are recorded too.
     */
    private void start(DeviceRole role) {
        AppPreferences.setEnumValue(PreferenceKey.DEVICE_ROLE, role);
        controller = Robolectric.buildService(BluetoothTetheringManagerService.class, command(ServiceCommand.START)).create();
        service = controller.get();
        service.addStateListener(new Callback() {
            @Override
            public void onConnectionStateChanged(ConnectionState state) {
                states.add(state);
            }
        });
        controller.startCommand(0, 1);
    }

    private BluetoothSocket connectPeerToServer() throws Exception {
        start(DeviceRole.SERVER);
        await("listening", () -> serverSocket() != null);
        // deviceConnected makes the peer's connection and returns the server-side socket; bytes
        // fed into its input stream reach the app as if the peer sent them.
        BluetoothSocket socket = shadowOf(serverSocket()).deviceConnected(peer);
        await("connected", () -> last() == ConnectionState.CONNECTED);
        return socket;
    }

    /** A field of the service's session manager: its data exchange or a tethering controller. */
    private Object sessionPart(String name) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(service, "tetheringManager"), name);
    }

    private BluetoothServerSocket serverSocket() {
        Object thread = ReflectionHelpers.getField(sessionPart("dataExchange"), "serverThread");
        // serverThread is null until the data exchange starts listening, and then this returns
        // null too.
        return thread == null ? null : (BluetoothServerSocket) ReflectionHelpers.getField(thread, "serverSocket");
    }

    /** Pairs the peer, stores it as the device to connect to, and returns the socket the app will get for it. */
    private BluetoothSocket storePeer() throws IOException {
        // The peer must be bonded as well as stored.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(peer)));
        AppPreferences.setString(PreferenceKey.BLUETOOTH_DEVICE_MAC, PEER_MAC);
        return peer.createRfcommSocketToServiceRecord(SPP);
    }

    private BluetoothSocket connectClient() throws Exception {
        BluetoothSocket socket = storePeer();
        start(DeviceRole.CLIENT);
        await("connected", () -> last() == ConnectionState.CONNECTED);
        return socket;
    }

    /** Robolectric hands out one shared socket per process; a real phone makes a new one per connection. */
    private void newPeerSocket() {
        // Clearing the static field lets the next socket the app asks for be a new one.
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
    }

    private void holdAndLift(Runnable hold, int heldMessage, Runnable lift) throws Exception {
        hold.run();
        idle();
        // After the hold, idling and a one-second advance of the clock let the task act, and the
        // session must then reach DISCONNECTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await("stopped", () -> last() == ConnectionState.DISCONNECTED);
        // the state is shown with the condition that holds the session back
        assertEquals(app.getString(heldMessage), shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A fresh socket is made ready so the restarted session can connect.
        newPeerSocket();
        lift.run();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await("started again", () -> last() == ConnectionState.CONNECTED);
    }

    /** Waits without running the main looper until the app's reading thread has taken all fed bytes. */
    private static void readByApp(BluetoothSocket socket) throws Exception {
        // available() above zero means fed bytes are still unread.
        while (socket.getInputStream().available() > 0) {
            Thread.sleep(5);
        }
        // The extra wait gives the reading thread time to finish with what it just read.
        Thread.sleep(50);
    }

    private byte[] sentBy(BluetoothSocket socket) throws IOException {
        // Reads every byte the app has written to the socket so far.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        new DataInputStream(sink).readFully(bytes);
        return bytes;
    }

    private String lastButton() {
        Notification.Action[] actions = shadowOf(service).getLastForegroundNotification().actions;
        // Title of the last action; the notification must have at least one action.
        return actions[actions.length - 1].title.toString();
    }

    private ConnectionState last() {
        // null before any state is reported.
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 30 seconds from now.
        long end = System.currentTimeMillis() + 30000;
        // The main looper is idled before the first check and after every 20 ms pause, since the
        // session's threads post work to it that the condition depends on.
        idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // The failure message lists every state reported so far.
                fail("timed out waiting: " + what + ", states " + states);
            }
            Thread.sleep(20);
            idle();
        }
    }
}
