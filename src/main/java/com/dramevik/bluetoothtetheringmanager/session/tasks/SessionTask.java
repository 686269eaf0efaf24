/*
 * Base for tasks that track one value and decide whether a connection condition holds, reporting
 * changes to a single listener. start computes the initial value. setValue and setEnabled notify
 * the listener when something changed, and shouldNotify lets subclasses mute those notifications.
 * Delayed enable changes go through a private Handler, and stop and every enable change cancel any
 * work still queued on it.
 */
package com.dramevik.bluetoothtetheringmanager.session.tasks;

import android.os.Handler;

public abstract class SessionTask<T> {

    protected T value;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so a task must be created
     * on a thread that has one, and delayed enable changes run on that thread.
     */
    private final Handler handler = new Handler();
    private TaskListener listener;
    protected boolean enabled = true;

    public SessionTask(TaskListener listener) {
        this.listener = listener;
    }

    public void start() {
        refreshValue();
    }

    public void stop() {
        cancelPending();
    }

    // A disabled task never blocks the connection.
    public boolean canStart() {
        return enabled? isConditionMet() : true;
    }

    protected void setValue(T value) {
        // Requires value to be non-null, which start ensures by computing it first. The comparison
        // uses equals, so a new value equal to the old one produces no notification.
        if (!this.value.equals(value)) {
            this.value = value;
            notifyListener();
        }
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Any earlier delayed enable is dropped, so the latest call wins. The value is refreshed
        // before the flag flips, and the notification comes after it, so the listener reads the
        // new canStart result.
        cancelPending();
        if (this.enabled != enabled) {
            refreshValue();
            this.enabled = enabled;
            notifyListener();
        }
    }

    public void setEnabled(final boolean enabled, long delay) {
        cancelPending();
        postEnabled(enabled, delay);
    }

    private void postEnabled(final boolean enabled, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEnabled(enabled);
            }
        }, delay);
    }

    private void refreshValue() {
        value = computeValue();
    }

    private void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    protected void notifyListener() {
        if(shouldNotify())
            listener.onStateChanged();
    }

    protected abstract T computeValue();

    protected abstract boolean isConditionMet();

    protected abstract boolean shouldNotify();

    public abstract String getName();
}
