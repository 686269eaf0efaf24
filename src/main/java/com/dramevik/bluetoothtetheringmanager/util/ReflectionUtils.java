package com.dramevik.bluetoothtetheringmanager.util;

import java.lang.reflect.Method;

public final class ReflectionUtils {

    // The public no-argument method of that name, or null when the class has none.
    public static Method getMethod(Class<?> clazz, String name) {
        try {
            return clazz.getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
