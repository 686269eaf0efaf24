package com.dramevik.bluetoothtetheringmanager.tethering;

import com.dramevik.bluetoothtetheringmanager.tethering.error.TetheringException;

/**
 * Listener interface to receive {@link TetheringException}s.
 */
public interface ErrorListener {

	void onError(TetheringException e);
	
}
