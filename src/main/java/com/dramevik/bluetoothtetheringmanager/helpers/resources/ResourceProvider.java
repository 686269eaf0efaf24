/*
 * Turns a map of task statuses into the text shown while a session is held back. It walks the
 * fixed task-to-string table below, picks the tasks whose status failed while its value is true,
 * and joins their strings with newlines.
 */
package com.dramevik.bluetoothtetheringmanager.helpers.resources;

import android.content.res.Resources;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.session.tasks.BluetoothAdapterTask;
import com.dramevik.bluetoothtetheringmanager.session.tasks.NetworkTask;
import com.dramevik.bluetoothtetheringmanager.session.tasks.SessionTask;
import com.dramevik.bluetoothtetheringmanager.session.tasks.TaskStatus;
import com.dramevik.bluetoothtetheringmanager.session.tasks.WifiTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceProvider {

    // The message each task gives while its condition holds the session back, in display order.
    private static final Map<Class<? extends SessionTask>, Integer> TASK_MESSAGES = new LinkedHashMap<>();

    static {
        // The order of these puts is the order of the lines in the result, because TASK_MESSAGES
        // is a LinkedHashMap walked from first to last, whatever order the caller's map has.
        TASK_MESSAGES.put(BluetoothAdapterTask.class, R.string.session_paused_wifi);
        TASK_MESSAGES.put(WifiTask.class, R.string.session_paused_screen_off);
        TASK_MESSAGES.put(NetworkTask.class, R.string.session_paused_locked);
    }

    private final Resources resources;

    public ResourceProvider(Resources resources) {
        this.resources = resources;
    }

    /**
     * One line for each enabled task (TaskStatus value) whose condition fails (TaskStatus success);
     * empty when nothing holds the session back.
     */
    public String formatTaskStatuses(Map<Class<? extends SessionTask>, TaskStatus> taskStatuses) {
        StringBuilder message = new StringBuilder();
        for (Map.Entry<Class<? extends SessionTask>, Integer> entry : TASK_MESSAGES.entrySet()) {
            TaskStatus status = taskStatuses.get(entry.getKey());
            // A task missing from taskStatuses adds nothing, and so does a successful one or one
            // whose value is false or null.
            if (status != null && !status.success && Boolean.TRUE.equals(status.value)) {
                // The newline goes only between lines, so two failing tasks give two lines joined
                // by one break, with no trailing break.
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(resources.getString(entry.getValue()));
            }
        }
        return message.toString();
    }
}
