/*
 * Stand-in for the log library's logger type: plain, it holds nothing and logs nothing.
 */
package com.c.a.a;

public class c_2 {
}
