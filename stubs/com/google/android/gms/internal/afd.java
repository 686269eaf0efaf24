// Stand-in for the ad SDK's internal message parser type (obfuscated afd): plain, sends nothing.
package com.google.android.gms.internal;

public interface afd<MessageType> {
}
