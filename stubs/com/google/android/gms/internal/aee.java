// Stand-in for the ad SDK's internal generated-message builder (obfuscated aee): plain, sends
// nothing. Only the members the vendored messages' builders use.
package com.google.android.gms.internal;

public abstract class aee<MessageType extends aed<MessageType, BuilderType>, BuilderType extends aee<MessageType, BuilderType>> implements afb {

    protected MessageType a;

    protected aee(MessageType defaultInstance) {
        this.a = defaultInstance;
    }

    protected void b() {
        throw new UnsupportedOperationException("stand-in");
    }

    public BuilderType a(MessageType other) {
        throw new UnsupportedOperationException("stand-in");
    }

    public MessageType c() {
        throw new UnsupportedOperationException("stand-in");
    }
}
