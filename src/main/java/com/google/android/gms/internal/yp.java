/*
 * Holds an int field 1, a nested yt message as field 2 and an adj as field 3, with a default
 * instance g whose adj starts as adj.a. Outside code sets values only through a_2, which e()
 * returns; its setters call b() and then the private setters on the message held in a. Parsing,
 * merging and parser lookup run through a(int, Object, Object) via the yq table, and a(adw) and
 * d() share their presence tests.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class yp extends aed<yp, yp.a_2> implements afb {
	private static volatile afd<yp> h;
	private static final yp g = new yp();
	private int d;
	private yt e;
	/**
	 * adj.a marks field 3 as unset; the merge compares against it by reference.
	 */
	private adj f = adj.a;

	static {
		g.a(ael.d, null, null);
		g.b.c();
	}

	private yp() {
	}

	public static yp a(adj data) {
		return aed.a(g, data);
	}

	private final void a(int value) {
		this.d = value;
	}

	/**
	 * The setters for fields 2 and 3 reject null, while field 1 takes any int, including 0, which
	 * then counts as unset.
	 */
	private final void a(yt value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.e = value;
	}

	private final void b(adj value) {
		if (value == null) {
			throw new NullPointerException();
		}
		this.f = value;
	}

	public static a_2 e() {
		// ael.f maps to case 4, a fresh a_2, which is then handed g through a(g) before it is
		// returned.
		a_2 builder = (a_2) g.a(ael.f, null, null);
		builder.a(g);
		return builder;
	}

	@Override
	protected final Object a(int method, Object arg0, Object arg1) {
		boolean otherHasValue = true;
		switch (yq.a[method - 1]) {
			case 1:
				return new yp();
			case 2:
				return g;
			case 3:
				return null;
			case 4:
				return new a_2();
			case 5:
				aem visitor = (aem) arg0;
				yp other = (yp) arg1;
				this.d = visitor.a(this.d != 0, this.d, other.d != 0, other.d);
				this.e = (yt) visitor.a(this.e, other.e);
				// Field 3 counts as present only when it is not the adj.a instance itself.
				this.f = visitor.a(this.f != adj.a, this.f, other.f == adj.a ? false : otherHasValue, other.f);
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
						yt.a_2 builder;
						int tag = input.a();
						switch (tag) {
							case 0:
								done = true;
								break;
							case 8:
								this.d = input.g();
								break;
							case 18:
								// A second field 2 is merged into the first through a copy-builder
								// instead of replacing it.
								if (this.e != null) {
									yt existing = this.e;
									builder = (yt.a_2) existing.a(ael.f, null, null);
									builder.a(existing);
								} else {
									builder = null;
								}
								this.e = (yt) input.a(yt.b(), registry);
								if (builder == null) {
									break;
								}
								// merge the newly read message into the previous one
								builder.a(this.e);
								this.e = (yt) builder.c();
								break;
							// Tag 26 carries field 3 (3 shifted left three bits is 24, plus 2) and
							// is read by input.f().
							case 26:
								this.f = input.f();
								break;
							default:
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
			case 7:
				return g;
			case 8:
				if (h == null) {
					synchronized (yp.class) {
						if (h == null) {
							h = new aef<>(g);
						}
					}
				}
				return h;
			default:
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public final void a(adw output) throws adw.b_2, aet {
		if (this.d != 0) {
			output.c(1, this.d);
		}
		if (this.e != null) {
			output.a(2, this.e == null ? yt.b() : this.e);
		}
		// Field 3 is skipped when f.b() is true; d() applies the same test so that the size
		// matches the output.
		if (!this.f.b()) {
			output.a(3, this.f);
		}
		this.b.a(output);
	}

	public final int a() {
		return this.d;
	}

	public final yt b() {
		return this.e == null ? yt.b() : this.e;
	}

	public final adj c() {
		return this.f;
	}

	@Override
	public final int d() {
		int size = this.c;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (this.d != 0) {
			size = adw.e(1, this.d);
		}
		if (this.e != null) {
			size += adw.b(2, this.e == null ? yt.b() : this.e);
		}
		if (!this.f.b()) {
			size += adw.b(3, this.f);
		}
		size += this.b.d();
		this.c = size;
		return size;
	}

	public static final class a_2 extends aee<yp, a_2> implements afb {
		private a_2() {
			super(yp.g);
		}

		public final a_2 a(int value) {
			// b() is called before each write into the message held in a, and the builder returns
			// itself for chaining.
			b();
			((yp) a).a(value);
			return this;
		}

		public final a_2 a(adj value) {
			b();
			((yp) a).b(value);
			return this;
		}

		public final a_2 a(yt value) {
			b();
			((yp) a).a(value);
			return this;
		}
	}
}
