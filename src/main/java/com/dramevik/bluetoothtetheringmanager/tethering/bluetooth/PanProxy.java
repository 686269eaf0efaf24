/*
 * Wraps an android.bluetooth.BluetoothPan instance through reflection. Its methods are looked up
 * once in the constructor and invoked on the profile object delivered later through setProfile.
 * Until a profile is stored, hasProfile is false and isTetheringOn and setTethering return false,
 * while getConnectionState reports disconnected. Reflective failures are logged to Crashlytics;
 * for connect, setTethering and isTetheringOn they are also reported to the ErrorListener as a
 * TetheringException, and a neutral value is returned.
 */
package com.dramevik.bluetoothtetheringmanager.tethering.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.crashlytics.android.Crashlytics;
import com.dramevik.bluetoothtetheringmanager.logging.Logger;
import com.dramevik.bluetoothtetheringmanager.tethering.ErrorListener;
import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy class to access the hidden BluetoothPan API through reflection.
 */
public class PanProxy {

    private Method getStateMethod;
    private Method connectMethod;
    private Method isTetheringOnMethod;
    private Method setTetheringMethod;
    private Method disconnectMethod;
    private Class<?> panClass;
    /**
     * Default profile id, kept only when BluetoothProfile.PAN exists but is not an int; otherwise
     * the constructor replaces it with that field's value.
     */
    private int panProfileId = 5;
    private final ErrorListener listener;
    /**
     * The BluetoothPan instance from the adapter, held as Object because its class is only known
     * reflectively; it is null until setProfile.
     */
    private Object profile;
    private boolean blocked = false;

    public PanProxy(ErrorListener listener) {
        this.listener = listener;
        // Any missing class, method or field is logged and rethrown as a RuntimeException. So a
        // constructed PanProxy has every Method resolved and made accessible.
        try {
            panClass = Class.forName("android.bluetooth.BluetoothPan");
            setTetheringMethod = panClass.getDeclaredMethod("setBluetoothTethering", boolean.class);
            setTetheringMethod.setAccessible(true);
            disconnectMethod = panClass.getDeclaredMethod("disconnect", BluetoothDevice.class);
            disconnectMethod.setAccessible(true);
            getStateMethod = panClass.getDeclaredMethod("getConnectionState", BluetoothDevice.class);
            getStateMethod.setAccessible(true);
            connectMethod = panClass.getDeclaredMethod("connect", BluetoothDevice.class);
            connectMethod.setAccessible(true);
            isTetheringOnMethod = panClass.getDeclaredMethod("isTetheringOn");
            isTetheringOnMethod.setAccessible(true);
            // A missing PAN field fails construction; getInt(null) reads it as a static field.
            Field panField = BluetoothProfile.class.getField("PAN");
            if(panField.getType() == Integer.TYPE) {
                panProfileId = panField.getInt(null);
            }
        } catch (ClassNotFoundException e) {
           Crashlytics.logException(e);
           throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            Crashlytics.logException(e);
            throw new RuntimeException(e);
        } catch (NoSuchFieldException e) {
            Crashlytics.logException(e);
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            Crashlytics.logException(e);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
            throw new RuntimeException(e);
        }
    }

    // returns -1 if the reflective call fails
    public int getConnectionState(BluetoothDevice device) {
        try {
            // With no profile the state is reported as disconnected rather than -1, so callers see
            // "not connected" before the proxy arrives.
            if(profile != null)
                return (Integer) getStateMethod.invoke(profile, device);
            return BluetoothProfile.STATE_DISCONNECTED;
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the connect result from BluetoothPan, or false after "PanConnect Failed" has been
     * sent to the listener when the reflective call throws.
     */
    public boolean connect(BluetoothDevice device) {
        Logger.getInstance().log("BluetoothPan connect: %b ", profile != null);
        try {
            if(blocked) {
                throw new IllegalAccessException("");
            } else {
                return (Boolean) connectMethod.invoke(profile, device);
            }
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
            listener.onError(new TetheringException("PanConnect Failed", e));
        } catch (InvocationTargetException e) {
            Crashlytics.logException(e);
            listener.onError(new TetheringException("PanConnect Failed", e));
        }
        return false;
    }

    public void setProfile(int profileId, BluetoothProfile profile) {
        // A profile with any other id is ignored. Class.cast throws ClassCastException if the
        // object is not a BluetoothPan.
        if(profileId == panProfileId) {
            this.profile = panClass.cast(profile);
        }
    }

    /**
     * Returns true only when the call was actually made. It returns false both while no profile is
     * set and after a reported failure.
     */
    public boolean setTethering(boolean state) {
        if(profile != null) {
            try {
                if(blocked) {
                    throw new IllegalAccessException("");
                } else {
                    setTetheringMethod.invoke(profile, state);
                    return true;
                }
            } catch (IllegalArgumentException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
                listener.onError(new TetheringException("SetBluetoothTethering Failed", e));
            } catch (IllegalAccessException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
                listener.onError(new TetheringException("SetBluetoothTethering Failed", e));
            } catch (InvocationTargetException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
                listener.onError(new TetheringException("SetBluetoothTethering Failed", e));
            }
        }
        return false;
    }

    /**
     * A false result cannot tell "tethering off" from "no profile" or a reported failure, so the
     * provider's enable will call setTethering(true) again in each case.
     */
    public boolean isTetheringOn() {
        try {
            if(blocked) {
                throw new IllegalAccessException("");
            } else {
                if(profile != null) {
                    return (Boolean) isTetheringOnMethod.invoke(profile);
                } else {
                    return false;
                }
            }
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            listener.onError(new TetheringException("IsTetheringOn Failed", e));
        } catch (InvocationTargetException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            listener.onError(new TetheringException("IsTetheringOn Failed", e));
        }
        return false;
    }

    /**
     * Unlike connect and setTethering, failures here are only logged and printed, not sent to the
     * listener.
     */
    public void disconnect(BluetoothDevice device) {
        try {
            disconnectMethod.invoke(profile, device);
        } catch (IllegalArgumentException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public Object getProfile() {
        return profile;
    }

    public int getProfileId() {
        return panProfileId;
    }

    /**
     * The provider uses this to decide between acting now and deferring enable until
     * onServiceConnected.
     */
    public boolean hasProfile() {
        return profile != null;
    }
}
