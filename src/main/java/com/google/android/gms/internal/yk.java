/*
 * Holds a nested ym message as field 1 and an int as field 2, and keeps one shared default
 * instance f. Every generic operation goes through a(int, Object, Object), where the yl table
 * turns an ael constant into a case that creates, merges, parses or returns a parser. a(adw)
 * writes the fields that are set and d() computes and caches their encoded size. Both use the same
 * presence tests, so a change to one must be made in the other.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class yk extends aed<yk, yk.a_2> implements afb {
	/**
	 * The parser is created lazily in case 8; the field is volatile so that the double-checked
	 * lock publishes it fully.
	 */
	private static volatile afd<yk> g;
	private static final yk f = new yk();
	private ym d;
	private int e;

	static {
		// ael.d maps to case 3, which returns null here. After that, c() on the inherited b runs
		// once for the default instance.
		f.a(ael.d, null, null);
		f.b.c();
	}

	public final ym a() {
		// An unset field reads as ym's default instance, never as null.
		return d == null ? ym.b() : d;
	}

	private yk() {
	}

	public static yk a(adj data) {
		return aed.a(f, data);
	}

	public static yk c() {
		return f;
	}

	@Override
	protected final Object a(int method, Object arg0, Object arg1) {
		boolean otherHasValue = true;
		// The index is method - 1 because yl stores each ael constant at that offset; a slot left
		// at 0 falls to default and throws UnsupportedOperationException.
		switch (yl.a[method - 1]) {
			case 1:
				return new yk();
			case 2:
				return f;
			case 3:
				return null;
			case 4:
				return new a_2();
			case 5:
				aem visitor = (aem) arg0;
				yk other = (yk) arg1;
				this.d = (ym) visitor.a(this.d, other.d);
				// Zero counts as unset on each side, so the visitor gets a presence flag as well
				// as each value.
				boolean hasValue = this.e != 0;
				int current = this.e;
				if (other.e == 0) {
					otherHasValue = false;
				}
				this.e = visitor.a(hasValue, current, otherHasValue, other.e);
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
						ym.a_2 builder;
						int tag = input.a();
						switch (tag) {
							case 0:
								done = true;
								break;
							case 10:
								// A repeated field 1 is merged rather than replaced: on a second
								// occurrence, a builder copied from the first message takes the
								// newly read one and c() builds the result.
								if (this.d != null) {
									ym existing = this.d;
									builder = (ym.a_2) existing.a(ael.f, null, null);
									builder.a(existing);
								} else {
									builder = null;
								}
								this.d = (ym) input.a(ym.b(), registry);
								if (builder == null) {
									break;
								}
								// merge the newly read message into the previous one
								builder.a(this.d);
								this.d = (ym) builder.c();
								break;
							case 16:
								this.e = input.g();
								break;
							default:
								// An unknown tag goes to the inherited a(tag, input); a false
								// result ends the loop.
								if (a(tag, input)) {
									break;
								}
								done = true;
								break;
						}
					} catch (aes e) {
						throw new RuntimeException(e.a(this));
					} catch (IOException e2) {
						throw new RuntimeException(new aes(e2.getMessage()).a(this));
					}
				}
			// When parsing ends, control falls through from case 6 and returns f.
			case 7:
				return f;
			case 8:
				if (g == null) {
					synchronized (yk.class) {
						if (g == null) {
							g = new aef<>(f);
						}
					}
				}
				return g;
			default:
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public final void a(adw output) throws adw.b_2, aet {
		// Field 1 is written only when non-null and field 2 only when non-zero; d() uses the same
		// tests.
		if (this.d != null) {
			output.a(1, this.d == null ? ym.b() : this.d);
		}
		if (this.e != 0) {
			output.c(2, this.e);
		}
		this.b.a(output);
	}

	public final int b() {
		return this.e;
	}

	@Override
	public final int d() {
		// The size is cached in c; any value other than -1 is returned as already computed.
		int size = this.c;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (this.d != null) {
			size = adw.b(1, this.d == null ? ym.b() : this.d);
		}
		if (this.e != 0) {
			size += adw.e(2, this.e);
		}
		size += this.b.d();
		this.c = size;
		return size;
	}

	public static final class a_2 extends aee<yk, a_2> implements afb {
		private a_2() {
			super(yk.f);
		}
	}
}
