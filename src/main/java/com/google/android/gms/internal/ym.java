/*
 * Holds a single int field 1 and a shared default instance e, and follows the same dispatch as its
 * sibling messages. The yn table maps an ael constant to a case in a(int, Object, Object) that
 * creates, merges, parses or supplies a parser. a(adw) and d() both skip the field when it is
 * zero.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class ym extends aed<ym, ym.a_2> implements afb {
	private static volatile afd<ym> f;
	private static final ym e = new ym();
	private int d;

	static {
		e.a(ael.d, null, null);
		e.b.c();
	}

	private ym() {
	}

	public static ym b() {
		return e;
	}

	@Override
	protected final Object a(int method, Object arg0, Object arg1) {
		boolean otherHasValue = true;
		switch (yn.a[method - 1]) {
			case 1:
				return new ym();
			case 2:
				return e;
			case 3:
				return null;
			case 4:
				return new a_2();
			case 5:
				aem visitor = (aem) arg0;
				ym other = (ym) arg1;
				// Zero stands for unset on both sides when the values are handed to the visitor.
				boolean hasValue = this.d != 0;
				int current = this.d;
				if (other.d == 0) {
					otherHasValue = false;
				}
				this.d = visitor.a(hasValue, current, otherHasValue, other.d);
				return this;
			case 6:
				ads input = (ads) arg0;
				adz registry = (adz) arg1;
				if (registry == null) {
					throw new NullPointerException();
				}
				boolean done = false;
				while (!done) {
					try {
						int tag = input.a();
						switch (tag) {
							case 0:
								done = true;
								break;
							// Tag 8 carries field 1: the field number 1 shifted left three bits,
							// matching output.c(1, d) in a(adw).
							case 8:
								this.d = input.g();
								break;
							default:
								// False from the inherited a(tag, input) stops the loop; otherwise
								// the tag is consumed and reading continues.
								if (a(tag, input)) {
									break;
								}
								done = true;
								break;
						}
					} catch (aes ex) {
						throw new RuntimeException(ex.a(this));
					} catch (IOException e2) {
						throw new RuntimeException(new aes(e2.getMessage()).a(this));
					}
				}
			// After the loop, control falls through here and returns e.
			case 7:
				return e;
			case 8:
				if (f == null) {
					synchronized (ym.class) {
						if (f == null) {
							f = new aef<>(e);
						}
					}
				}
				return f;
			default:
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public final void a(adw output) throws adw.b_2, aet {
		if (this.d != 0) {
			output.c(1, this.d);
		}
		this.b.a(output);
	}

	public final int a() {
		return this.d;
	}

	@Override
	public final int d() {
		// A cached size in c other than -1 is reused; when d is 0, only b's size is counted.
		int size = this.c;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (this.d != 0) {
			size = adw.e(1, this.d);
		}
		size += this.b.d();
		this.c = size;
		return size;
	}

	public static final class a_2 extends aee<ym, a_2> implements afb {
		private a_2() {
			super(ym.e);
		}
	}
}
