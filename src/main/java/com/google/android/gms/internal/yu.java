/*
 * Builds a lookup from each ael constant to yt's switch case, sized by ael.a().length. A
 * NoSuchFieldError leaves that slot 0, which reaches yt's default branch and throws.
 */
package com.google.android.gms.internal;

// Maps the ael method constants to the case numbers used by yt
final class yu {
	static final int[] a = new int[ael.a().length];

	static {
		try {
			a[ael.e - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			a[ael.a - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			a[ael.d - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			a[ael.f - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			a[ael.b - 1] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			a[ael.c - 1] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			a[ael.g - 1] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			a[ael.h - 1] = 8;
		} catch (NoSuchFieldError e) {
		}
	}
}
