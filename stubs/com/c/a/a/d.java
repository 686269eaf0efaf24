/*
 * Stand-in for the log library's factory: hands out the one plain logger.
 */
package com.c.a.a;

public class d {

    private static final c_2 LOGGER = new c_2();

    public static c_2 a() {
        return LOGGER;
    }
}
