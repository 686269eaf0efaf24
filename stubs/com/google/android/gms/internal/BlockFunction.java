// Stand-in for the ad SDK's internal block function interface: plain, sends nothing.
package com.google.android.gms.internal;

interface BlockFunction {
    void transformBlock(byte[] input, byte[] output);
}
