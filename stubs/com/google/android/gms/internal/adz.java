// Stand-in for the ad SDK's internal extension registry (obfuscated adz): plain, sends nothing.
package com.google.android.gms.internal;

public class adz {
}
