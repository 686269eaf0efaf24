// Stand-in for the ad SDK's internal message-or-builder marker (obfuscated afb): plain, sends nothing.
package com.google.android.gms.internal;

public interface afb {
}
