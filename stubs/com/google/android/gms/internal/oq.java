// Stand-in for the ad SDK's internal cipher state under its obfuscated name: plain, sends nothing.
// oq and CipherState are one class; pj and ur use this name.
package com.google.android.gms.internal;

class oq extends CipherState {
}
