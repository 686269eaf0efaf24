// Stand-in for the ad SDK's internal message write exception (obfuscated aet): plain, sends nothing.
package com.google.android.gms.internal;

import java.io.IOException;

public class aet extends IOException {
}
