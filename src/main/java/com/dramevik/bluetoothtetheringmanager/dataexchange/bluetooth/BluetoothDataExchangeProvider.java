/*
 * Keeps one Bluetooth RFCOMM link and passes bytes in both directions. enable() dials a known
 * device as a client when the connection params name one, and otherwise listens as a server. Each
 * path runs on its own thread. On success it hands the socket to a ConnectedThread that reads in a
 * loop. Each read chunk travels as a Handler message to the main thread, where it reaches the
 * DataListener. The state lives in one field changed by setStatus, and every change is posted to
 * the main thread for the Callback. disable() must run on the main thread and stops every worker
 * thread.
 */
package com.dramevik.bluetoothtetheringmanager.dataexchange.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.connection.Callback;
import com.dramevik.bluetoothtetheringmanager.connection.ParamsRequestListener;
import com.dramevik.bluetoothtetheringmanager.dataexchange.DataExchangeProvider;
import com.dramevik.bluetoothtetheringmanager.dataexchange.DataListener;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.util.BluetoothAdapterProvider;
import com.dramevik.bluetoothtetheringmanager.util.ThreadUtils;
import com.dramevik.bluetoothtetheringmanager.tethering.ConnectionParams;
import com.dramevik.bluetoothtetheringmanager.tethering.bluetooth.BluetoothConnectionParams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.UUID;

public class BluetoothDataExchangeProvider implements DataExchangeProvider {
    /**
     * The listening server socket and the client socket both use this service UUID, so both ends
     * must use the same value.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("9b20df00-e649-11e2-a28f-0800200c9a66");

    /**
     * statusLock keeps each state transition atomic. threadLock guards the creation and teardown
     * of the server, client and connected threads.
     */
    private final Object statusLock = new Object();
    private final Object threadLock = new Object();
    /**
     * Only setStatus writes this field.
     */
    private ConnectionState status = ConnectionState.DISCONNECTED;
    private DataListener dataListener;
    private Callback connectionListener;
    private BluetoothConnectionParams connectionParams;

    /**
     * Posts state-change callbacks to the main looper, whichever worker thread changed the state.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter bluetoothAdapter;
    private ClientConnectThread clientThread;
    private ServerAcceptThread serverThread;

    private ConnectedThread connectedThread;
    /**
     * The implicit no-argument Handler constructor binds to the looper of the thread that builds
     * the provider. onDataReceived requires the main thread, so the provider must be built on it.
     */
    private ProviderHandler messageHandler;

    public BluetoothDataExchangeProvider(final Context context) {
        bluetoothAdapter = BluetoothAdapterProvider.getAdapter(context);
        messageHandler = new ProviderHandler(this);
    }

    @Override
    public void setConnectionParams(ConnectionParams connectionParams) {
        if (connectionParams == null) {
            this.connectionParams = null;
        } else if (connectionParams instanceof BluetoothConnectionParams){
            this.connectionParams = (BluetoothConnectionParams) connectionParams;
        } else {
            throw new IllegalArgumentException("conenctionParams must be an instance of BluetoothConnectionParams");
        }
    }

    @Override
    public void write(byte[] bytes) {
        // Bytes are silently dropped when no connected thread exists. Otherwise they are written
        // on the calling main thread.
        ThreadUtils.checkMainThread();
        if (connectedThread != null) {
            connectedThread.write(bytes);
        }
    }

    @Override
    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public void setCallback(Callback connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public ConnectionState getStatus() {
        return status;
    }

    /**
     * Setting the current state again does nothing, so duplicates produce no callback. Entering
     * CONNECTING forgets the old connected thread, so the next accept or connect makes a new one.
     */
    public void setStatus(final ConnectionState connectionState) {
        synchronized (statusLock) {
            final ConnectionState oldStatus = status;
            if (connectionState != oldStatus) {
                // A disconnect can come from many paths, so the stack of the caller is logged.
                if (connectionState == ConnectionState.DISCONNECTED) {
                    final StackTraceElement[] disconnectedStackTrace = Thread.currentThread().getStackTrace();
                    for (final StackTraceElement element: disconnectedStackTrace) {
                        Logger.getInstance().log("DisconnectedFrom: " + element.toString());
                    }
                }
                Logger.getInstance().log("-- ConnectionStatus changed -> was: %s is: %s --", status, connectionState);
                status = connectionState;
                if(connectionState == ConnectionState.CONNECTING) {
                    connectedThread = null;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (connectionListener != null) {
                            connectionListener.onConnectionStateChanged(connectionState);
                        }

                        // This reads the live field when the runnable runs, not the captured
                        // state. For example, if CONNECTED is quickly followed by DISCONNECTED,
                        // both states are delivered in order, but no params are requested.
                        if (status == ConnectionState.CONNECTED) {
                            if (connectionListener instanceof ParamsRequestListener) {
                                ((ParamsRequestListener)connectionListener)
                                        .onParamsRequested(new BluetoothConnectionParams(connectedThread.getDevice()));
                            }
                        }

                    }
                });

            }
        }
    }

    @Override
    public void disable() {
        ThreadUtils.checkMainThread();
        Logger.getInstance().log("BluetoothDataExchangeProvider - disconnect" +
                this + " | disconnect: " + clientThread);
        if (status != ConnectionState.CONNECTION_FAILED) {
            setStatus(ConnectionState.DISCONNECTED);
        }

        synchronized (threadLock) {
            if (serverThread != null) {
                serverThread.cancel();
                serverThread = null;
            }

            if (clientThread != null) {
                // The interrupt wakes a client thread out of its 2-second retry sleep. Closing its
                // socket makes a blocked connect throw.
                clientThread.interrupt();
                clientThread.cancel();
                clientThread = null;
            }
            if (connectedThread != null) {
                // Closing the socket makes the blocking read in the connected thread throw, which
                // ends its loop.
                connectedThread.close();
                connectedThread = null;
            }
        }
        // Drops any queued data messages, so no chunk reaches the listener after disable.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void enable() {
        ThreadUtils.checkMainThread();
        Logger.getInstance().log("BluetoothDataExchangeProvider - connect" +
                this + " | clientConnectThread: " + ((clientThread != null) ? Integer.toHexString(clientThread.hashCode()) : ""));
        Logger.getInstance().log("Stack: ---------- BluetoothDataExchangeProvider -------");
        for (final StackTraceElement el : Thread.currentThread().getStackTrace()) {
            Logger.getInstance().log("Stack: " + el.toString());
        }
        Logger.getInstance().log("Stack: ---------- BluetoothDataExchangeProvider -------");
        synchronized (threadLock) {
            if (connectionParams != null && connectionParams.getDevice() != null) {
                Logger.getInstance().log("BluetoothDataExchangeProvider - connect" +
                        this + " | clientConnectThread: " + ((clientThread != null) ? Integer.toHexString(clientThread.hashCode()) : ""));
                connectAsClient();
            } else {
                startServer();
            }
        }
    }

    private void connectAsClient() {
        // Only the previous socket is closed here. The old thread is not interrupted.
        if (clientThread != null) {
            clientThread.cancel();
        }
        clientThread = new ClientConnectThread(connectionParams.getDevice());
        clientThread.start();
    }

    private void startServer() {
        if (serverThread != null) {
            serverThread.cancel();
        }
        serverThread = new ServerAcceptThread();
        serverThread.start();
    }

    /**
     * Runs on the main thread through ProviderHandler. There is no null check, so a DataListener
     * must be set before data arrives.
     */
    private void onDataReceived(final byte[] bytes) {
        ThreadUtils.checkMainThread();
        dataListener.onDataReceived(bytes);
    }

    /**
     * Accepts incoming connections and turns the first one into the ConnectedThread.
     */
    private class ServerAcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;

        /**
         * The listening socket opens at once on the constructing thread. If that fails,
         * serverSocket stays null, and run() reports DISCONNECTED and exits.
         */
        public ServerAcceptThread() {
            setName(getClass().getSimpleName());
            BluetoothServerSocket socket = null;
            try {
                // Registers the listener under the name "BlueTethering" with SERVICE_UUID, so
                // clients can find it by that UUID.
                socket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("BlueTethering", SERVICE_UUID);
                Logger.getInstance().log("ServerAcceptThread - listenUsingRfcommWithServiceRecord - success");
            } catch (IOException e) {
                Crashlytics.logException(e);
                Logger.getInstance().log("ServerAcceptThread - listenUsingRfcommWithServiceRecord - exception: " + e);
            }
            serverSocket = socket;
        }

        @Override
        public void run() {
            BluetoothSocket socket = null;
            Logger.getInstance().log("-- SERVER LISTERNING --");
            setStatus(ConnectionState.CONNECTING);
            // The loop keeps accepting after a connection is made. While already CONNECTED, each
            // extra client is closed at once, so only one link is active.
            while (true) {
                try {
                    if (serverSocket == null) {
                        Crashlytics.logException(new IllegalStateException("mmServerSocket == null !!!!!"));
                        Logger.getInstance().log("ServerAcceptThread - IOException - status: " + status);
                        setStatus(ConnectionState.DISCONNECTED);
                        break;
                    }
                    socket = serverSocket.accept();
                    if (socket != null) {
                        if (status != ConnectionState.CONNECTED) {
                            connectedThread = new ConnectedThread(socket);
                            Logger.getInstance().log("STARTING CONNECTED THREAD");
                            connectedThread.start();
                        } else {
                            try {
                                socket.close();
                            } catch (IOException e) {}
                        }
                    }
                } catch (IOException e) {
                    // An IOException also happens when cancel() closes the socket. The listener is
                    // restarted only if this thread is still the current server and the state is
                    // CONNECTING. A cancelled or replaced thread just exits.
                    synchronized (threadLock) {
                        synchronized (statusLock) {
                            Logger.getInstance().log("ServerAcceptThread - IOException - status: " + status);
                            if (status == ConnectionState.CONNECTING && serverThread == this) {
                                Crashlytics.logException(new IllegalStateException("ServerAcceptThread - mmServerSocket - IOException !!!!!"));
                                startServer();
                            }
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Closing the server socket makes a blocked accept() throw, which ends the run loop.
         */
        public void cancel() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Dials one device and retries after failures before giving up.
     */
    private class ClientConnectThread extends Thread {
        private BluetoothSocket socket;
        private final BluetoothDevice device;
        /**
         * Counts connect tries, including the first. tryConnect raises it before each try.
         */
        int attempts = 0;

        public ClientConnectThread(final BluetoothDevice bluetoothDevice) {
            setName(getClass().getSimpleName());
            socket = null;

            device = bluetoothDevice;
            createSocket();
        }

        /**
         * Builds a fresh RFCOMM socket to the device. If creation fails, socket stays null, and
         * tryConnect then tries no connection.
         */
        private void createSocket() {
            BluetoothSocket tmpSocket = null;
            socket = null;

            try {
                tmpSocket = device.createRfcommSocketToServiceRecord(SERVICE_UUID);
            } catch (IOException e) {
                Crashlytics.logException(e);
            }

            socket = tmpSocket;
        }

        @Override
        public void run() {
            setStatus(ConnectionState.CONNECTING);
            tryConnect();
        }

        private void tryConnect() {
            // Any running device discovery is stopped before each try, because discovery slows
            // down connections.
            bluetoothAdapter.cancelDiscovery();
            attempts++;
            try{
                // Connect the device through the socket. This will block
                // until it succeeds or throws an exception
                if (socket != null) {
                    Logger.getInstance().log("Trying to connect: " + Integer.toHexString(hashCode()));
                    socket.connect();
                    Logger.getInstance().log("Client connected");
                }
            } catch (IOException e) {
                Logger.getInstance().log("Trying to connect - exception: " + Integer.toHexString(hashCode()));
                // A null socket here means cancel() closed it during the connect, so the thread
                // reports DISCONNECTED and stops.
                if (socket == null) {
                    setStatus(ConnectionState.DISCONNECTED);
                    return;
                }
                // A retry follows each failure while attempts is 8 or less. Trace: the 8th failure
                // sleeps and retries, and the 9th failure sets attempts to 9 and reports
                // CONNECTION_FAILED. That makes 9 tries in all, with 8 two-second waits between
                // them.
                if (attempts <= 8) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        Logger.getInstance().log("Trying to connect - exception - InterruptedException: " + Integer.toHexString(hashCode()));
                        // The interrupt from disable ends the retries without changing the state.
                        return;
                    }
                    // A new socket is made for each retry. If cancel() nulled the socket during
                    // the sleep, none is made, and the next call tries nothing.
                    if (socket != null) {
                        createSocket();
                    }
                    tryConnect();
                } else {
                    setStatus(ConnectionState.CONNECTION_FAILED);
                }
                return;
            }

            // A disable during a successful connect has already set DISCONNECTED, so the socket is
            // not handed to a reader in that case.
            if(status != ConnectionState.DISCONNECTED && socket != null) {
                connectedThread = new ConnectedThread(socket);
                Logger.getInstance().log("Starting connected thread");
                connectedThread.start();
            }
        }

        /**
         * Nulling the socket marks this thread as cancelled for the checks in tryConnect. Closing
         * it makes a blocked connect throw.
         */
        public void cancel() {
            try {
                Logger.getInstance().log("Trying to connect - cancel" + this);
                if (socket != null) {
                    socket.close();
                }
                socket = null;
            } catch (IOException e) {
                Logger.getInstance().log("Trying to connect - cancel - IOException: " + this);
                socket = null;
            }
        }
    }

    /**
     * Owns an established socket. It reads incoming data on its own thread and writes outgoing
     * data for its caller.
     */
    private class ConnectedThread extends Thread {
        private InputStream inputStream;
        private OutputStream outputStream;
        private BluetoothSocket socket;

        /**
         * If the streams cannot be fetched here, they stay null, and run() tries to fetch them
         * again.
         */
        public ConnectedThread(final BluetoothSocket socket) {
            setName(getClass().getSimpleName());
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        public BluetoothDevice getDevice() {
            return socket.getRemoteDevice();
        }

        @Override
        public void run()     {

            final int bytesLength = 1024;
            byte[] buffer = new byte[bytesLength];
            int bytes;
            // The state becomes CONNECTED only once this reader is running. The loop ends when
            // another path changes the state or a read fails.
            setStatus(ConnectionState.CONNECTED);
            Logger.getInstance().log("-- ConnectedThread running --");
            while (status == ConnectionState.CONNECTED) {
                try {
                    if (inputStream == null) {
                        InputStream inputStreamTmp = null;
                        OutputStream outputStreamTmp = null;
                        try {
                            inputStreamTmp = socket.getInputStream();
                            outputStreamTmp = socket.getOutputStream();
                        } catch (IOException e) {}
                        inputStream = inputStreamTmp;
                        outputStream = outputStreamTmp;

                    }

                    if (inputStream != null) {
                        // Each read returns up to 1024 bytes. The chunk is copied before sending,
                        // because the buffer is reused by the next read while the message waits on
                        // the main thread. For example, a 5-byte read sends arg1 5, arg2 the first
                        // byte, and a 5-byte copy.
                        bytes = inputStream.read(buffer);
                        messageHandler.obtainMessage(ProviderHandler.DATA_RECEIVED, bytes, buffer[0], Arrays.copyOf(buffer, bytes)).sendToTarget();
                    }
                } catch (IOException e) {
                    // In server mode (no device in the params), the state goes back to CONNECTING
                    // and this socket is closed. The accept loop is still running and can take a
                    // new client. In client mode, a lost link ends as DISCONNECTED with no
                    // reconnect.
                    if (connectionParams == null || connectionParams.getDevice() == null) {
                        setStatus(ConnectionState.CONNECTING);
                        close();
                    } else {
                        setStatus(ConnectionState.DISCONNECTED);
                    }
                    break;
                }
            }
        }

        /**
         * Runs on the caller's thread. A failed write is printed and swallowed, so the caller is
         * not told.
         */
        public void write(byte[] buffer) {
            try {
                outputStream.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Closes the streams before the socket and nulls each one. Closing the socket unblocks a
         * pending read with an IOException.
         */
        public void close() {
            closeStream(inputStream);
            inputStream = null;
            closeStream(outputStream);
            outputStream = null;
            closeSocket();
        }

        private void closeStream(final Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {}
            }
        }

        private void closeSocket() {

            try {
                if (socket != null)
                    socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a discarded
     * provider alive. Its messages are handled on the looper it was bound to.
     */
    private static class ProviderHandler extends Handler {

        private static final int DATA_RECEIVED = 27342653;
        private final WeakReference<BluetoothDataExchangeProvider> providerRef;

        ProviderHandler(final BluetoothDataExchangeProvider provider) {
            providerRef = new WeakReference<BluetoothDataExchangeProvider>(provider);
        }

        /**
         * The message code is not checked. Every message is passed on as a byte array, so only
         * DATA_RECEIVED messages carrying a byte[] may be sent here.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final BluetoothDataExchangeProvider provider = providerRef.get();
            if (provider != null) {
                provider.onDataReceived((byte[])msg.obj);
            }
        }
    }
}
