// Stand-in for the ad SDK's internal generated-message base class (obfuscated aed): plain, sends
// nothing. Only the members the vendored messages yk, ym, yp, yr and yt use.
package com.google.android.gms.internal;

import java.io.IOException;

public abstract class aed<MessageType extends aed<MessageType, BuilderType>, BuilderType extends aee<MessageType, BuilderType>> implements afb {

    // Unknown fields kept beside the known ones
    protected UnknownFields b = new UnknownFields();

    // Serialized size, -1 until computed
    protected int c = -1;

    protected abstract Object a(int method, Object arg0, Object arg1);

    public abstract void a(adw output) throws IOException;

    public abstract int d();

    protected boolean a(int tag, ads input) throws IOException {
        throw new UnsupportedOperationException("stand-in");
    }

    protected static <T extends aed<T, ?>> T a(T defaultInstance, adj data) {
        throw new UnsupportedOperationException("stand-in");
    }

    protected static final class UnknownFields {

        public void a(adw output) throws adw.b_2 {
        }

        public int d() {
            return 0;
        }

        public void c() {
        }
    }
}
