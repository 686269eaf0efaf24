/*
 * Keys of the manager's banner map; declaration order sets iteration order.
 */
package com.dramevik.ads;

public enum AdNetwork {
    APPODEAL,
    ADMOB
}
