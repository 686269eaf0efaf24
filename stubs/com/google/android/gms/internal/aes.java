// Stand-in for the ad SDK's internal invalid-message exception (obfuscated aes): plain, sends nothing.
package com.google.android.gms.internal;

import java.io.IOException;

public class aes extends IOException {

    public aes(String message) {
        super(message);
    }

    public aes a(aed<?, ?> unfinishedMessage) {
        return this;
    }
}
