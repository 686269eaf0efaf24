/*
 * Unchecked exception that carries only a message string.
 */
package com.dramevik.bluetoothtetheringmanager.util.exception;

public class MessageException extends RuntimeException {

    public MessageException(String message) {
        super(message);
    }
}
