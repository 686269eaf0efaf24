// Stand-in for the ad SDK's internal cipher state (com.google.android.gms.internal): plain, sends nothing.
// Only the fields the vendored BlockTransform, StateBlockTransform, pj and ur read and write.
package com.google.android.gms.internal;

/**
 * Holds only package-private long fields, each zero until set, with no methods, so every class
 * that uses it reads and writes the fields directly.
 */
class CipherState {
    long A, B, C, D, E, F, G, H, I, J, K, L;
    long M, N, O, P, Q, R, S, T, U, V, W, X;
    long Y, Z, a, aA, aB, aC, aD, aE, aF, aG, aH, aI;
    long aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU;
    long aV, aW, aX, aY, aZ, aa, ab, ac, ad, ae, af, ag;
    long ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as;
    long at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD;
    long bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP;
    long bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb;
    long bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
    long bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz;
    long c, cA, cB, cC, cD, cE, cF, cG, cH, cI, cJ, cK;
    long cL, cM, ca, cb, cc, cd, ce, cf, cg, ch, ci, cj;
    long ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu, cv;
    long cw, cx, cy, cz, d, e, f, g, h, i, j, k;
    long l, m, n, o, p, q, r, s, t, u, v, w;
    long x, y, z;

    long x0, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11;
    long x12, x13, x14, x15, x16, x17, x18, x19, x20, x21, x22, x23;
    long x24, x25, x26, x27, x28, x29, x30, x31, x32, x33, x34, x35;
    long x36, x37, x38, x39, x40, x41, x42, x43, x44, x45, x46, x47;
    long x48, x49, x50, x51, x52, x53, x54, x55, x56, x57, x58, x59;
    long x60, x61, x62, x63, x64, x65, x66, x67, x68, x69, x70, x71;
    long x72, x73, x74, x75, x76, x77, x78, x79, x80, x81, x82, x83;
    long x84, x85, x86, x87, x88, x89, x90, x91, x92, x93, x94, x95;
    long x96, x97, x98, x99, x100, x101, x102, x103, x104, x105, x106, x107;
    long x108, x109, x110, x111, x112, x113, x114, x115, x116, x117, x118, x119;
    long x120, x121, x122, x123, x124, x125, x126, x127, x128, x129, x130, x131;
    long x132, x133, x134, x135, x136, x137, x138, x139, x140, x141, x142, x143;
    long x144, x145, x146, x147, x148, x149, x150, x151, x152, x153;
}
