// Stand-in for the ad SDK's internal block function interface under its obfuscated name: plain,
// sends nothing. os and BlockFunction are one interface; pj and ur use this name.
package com.google.android.gms.internal;

interface os extends BlockFunction {
}
