/*
 * Runs a fixed network of bitwise AND, OR, XOR and complement operations over the numbered words
 * of one CipherState, reading and rewriting those fields in place. There are no shifts, additions
 * or branches, so bit i of every word written depends only on bit i of the words read. Most fields
 * serve as temporaries that are overwritten many times. A smaller set, such as x28, x9, x27, x57,
 * x12, x24, x2, x4, x0 and x33, is updated by XOR-ing a newly built term into its old value, and
 * those new values drive the steps that follow. Because nearly every line reads a value an earlier
 * line produced, the order of statements is itself the computation.
 */
package com.google.android.gms.internal;

/**
 * Holds one CipherState and changes it on every call, so results depend on the state left by
 * earlier calls and by any other code sharing the same object. No locking is done here, so
 * concurrent calls on one state would interleave their reads and writes.
 */
final class StateBlockTransform implements BlockFunction {
    /**
     * The reference passed to the constructor. It is never replaced here, so all effects of
     * transformBlock land in the caller's object.
     */
    private CipherState state;

    /**
     * Stores the reference without checks. A null argument is accepted here and fails with
     * NullPointerException only at the first field access inside transformBlock.
     */
    StateBlockTransform(CipherState cipherState) {
        this.state = cipherState;
    }

    // One bitsliced mixing step over the shared state words; the arguments are not read.
    @Override
    public final void transformBlock(byte[] input, byte[] output) {
        // Here x ^ -1 flips every bit, so a & (b ^ -1) keeps the bits of a where b is clear:
        // 0b1100 & ~0b1010 = 0b0100. These four lines rebuild x63 from its own old value together
        // with x32, x130, x98 and x65.
        this.state.x63 = this.state.x63 & (this.state.x32 ^ -1);
        this.state.x63 = this.state.x130 ^ this.state.x63;
        this.state.x63 = this.state.x98 | this.state.x63;
        this.state.x63 = this.state.x65 ^ this.state.x63;
        // x60 takes the finished x63 first, and x41 then takes the updated x60, not its old value.
        // Moving either line would change both results.
        this.state.x60 = this.state.x63 ^ this.state.x60;
        this.state.x41 = this.state.x60 ^ this.state.x41;
        // x106 is rebuilt from its old value through x2, x87, x32 and x142, folded into x89, cut
        // down by AND with x10 and then mixed with x132 before reaching x40.
        this.state.x106 = this.state.x2 | this.state.x106;
        this.state.x106 = this.state.x87 ^ this.state.x106;
        this.state.x106 = this.state.x106 | this.state.x32;
        this.state.x106 = this.state.x142 ^ this.state.x106;
        this.state.x89 = this.state.x106 ^ this.state.x89;
        this.state.x89 = this.state.x10 & this.state.x89;
        this.state.x89 = this.state.x132 ^ this.state.x89;
        this.state.x40 = this.state.x89 ^ this.state.x40;
        // These two lines set the x28 that most of the rest of the method reads. x74 must absorb
        // x108 before it is added to x28, and it is overwritten only after that.
        this.state.x74 = this.state.x108 ^ this.state.x74;
        this.state.x28 = this.state.x74 ^ this.state.x28;
        // From here x74, x108, x89, x132, x106 and x142 lose their old contents and become masks
        // built from the new x28 together with x0, x58 and x50.
        this.state.x74 = this.state.x28 & this.state.x0;
        this.state.x108 = this.state.x58 & (this.state.x74 ^ -1);
        this.state.x89 = this.state.x58 & this.state.x74;
        this.state.x132 = this.state.x58 & this.state.x74;
        this.state.x132 = this.state.x50 & (this.state.x132 ^ -1);
        this.state.x106 = this.state.x50 & this.state.x74;
        // x142 becomes x0 & ~(x28 & x0), which equals x0 & ~x28. For x0=0b1100 and x28=0b1010 that
        // is 0b0100.
        this.state.x142 = this.state.x0 & (this.state.x74 ^ -1);
        this.state.x87 = this.state.x58 & (this.state.x142 ^ -1);
        this.state.x60 = this.state.x58 & (this.state.x142 ^ -1);
        this.state.x60 = this.state.x28 ^ this.state.x60;
        this.state.x63 = this.state.x58 & (this.state.x142 ^ -1);
        this.state.x63 = this.state.x74 ^ this.state.x63;
        this.state.x63 = this.state.x63 | this.state.x50;
        this.state.x142 = this.state.x58 & (this.state.x142 ^ -1);
        this.state.x65 = this.state.x28 | this.state.x149;
        this.state.x65 = this.state.x152 ^ this.state.x65;
        this.state.x65 = this.state.x65 ^ this.state.x36;
        // x101 and x149 are still their values from entry at this point. They are first written
        // much further down, so every earlier read sees the caller's values.
        this.state.x130 = this.state.x101 & (this.state.x28 ^ -1);
        this.state.x130 = this.state.x130 & this.state.x36;
        this.state.x130 = this.state.x152 ^ this.state.x130;
        this.state.x130 = this.state.x130 & (this.state.x6 ^ -1);
        this.state.x130 = this.state.x65 ^ this.state.x130;
        this.state.x65 = this.state.x149 & (this.state.x28 ^ -1);
        this.state.x65 = this.state.x55 ^ this.state.x65;
        this.state.x65 = this.state.x65 & this.state.x36;
        this.state.x90 = this.state.x28 | this.state.x0;
        this.state.x81 = this.state.x58 & (this.state.x90 ^ -1);
        // The two operands here share no set bits, so XOR acts like OR and gives x90 | x58. With
        // x90=0b0011 and x58=0b0101, x58 & ~x90 is 0b0100, and XOR with x90 gives 0b0111.
        this.state.x81 = this.state.x90 ^ this.state.x81;
        this.state.x81 = this.state.x50 & (this.state.x81 ^ -1);
        this.state.x103 = this.state.x58 & this.state.x90;
        this.state.x103 = this.state.x28 ^ this.state.x103;
        this.state.x106 = this.state.x103 ^ this.state.x106;
        this.state.x106 = this.state.x36 | this.state.x106;
        this.state.x103 = this.state.x50 & this.state.x103;
        // x151 stays x90 | x50 until a much later XOR reads it, so x90 must still hold x28 | x0
        // here.
        this.state.x151 = this.state.x90 | this.state.x50;
        this.state.x108 = this.state.x90 ^ this.state.x108;
        this.state.x90 = this.state.x108 ^ this.state.x50;
        // x18 = x28 & ~x0 is the complementary half of x138 = x0 & ~x28 built below. The two never
        // share a set bit.
        this.state.x18 = this.state.x28 & (this.state.x0 ^ -1);
        this.state.x142 = this.state.x18 ^ this.state.x142;
        this.state.x142 = this.state.x142 & (this.state.x50 ^ -1);
        this.state.x142 = this.state.x143 ^ this.state.x142;
        this.state.x121 = this.state.x18 ^ this.state.x58;
        this.state.x103 = this.state.x121 ^ this.state.x103;
        this.state.x121 = this.state.x18 & (this.state.x50 ^ -1);
        this.state.x121 = this.state.x108 ^ this.state.x121;
        this.state.x121 = this.state.x36 | this.state.x121;
        // x18 is x28 & ~x0 and x89 is x58 & x28 & x0, so the two never overlap and the XOR works
        // as an OR.
        this.state.x89 = this.state.x18 ^ this.state.x89;
        this.state.x108 = this.state.x58 & this.state.x18;
        this.state.x108 = this.state.x74 ^ this.state.x108;
        this.state.x108 = this.state.x50 & (this.state.x108 ^ -1);
        this.state.x108 = this.state.x89 ^ this.state.x108;
        this.state.x108 = this.state.x108 & (this.state.x36 ^ -1);
        this.state.x108 = this.state.x90 ^ this.state.x108;
        this.state.x18 = this.state.x58 & this.state.x18;
        this.state.x90 = this.state.x28 ^ this.state.x0;
        this.state.x18 = this.state.x90 ^ this.state.x18;
        // x63, built from the shared x58 & ~x142 start, now absorbs x18 and is then cleared
        // wherever x36 is set.
        this.state.x63 = this.state.x18 ^ this.state.x63;
        this.state.x63 = this.state.x63 & (this.state.x36 ^ -1);
        // x89 and x92 split x58 by x90. One keeps x58 & x90 and the other x58 & ~x90, and both are
        // XORed with x74.
        this.state.x89 = this.state.x58 & this.state.x90;
        this.state.x89 = this.state.x74 ^ this.state.x89;
        this.state.x92 = this.state.x58 & (this.state.x90 ^ -1);
        this.state.x92 = this.state.x74 ^ this.state.x92;
        // Taking a & ~b and then XORing with a leaves a & b. For x56=0b1100 and x28=0b1010, 0b0100
        // ^ 0b1100 = 0b1000. So x74 here becomes x56 & x28.
        this.state.x74 = this.state.x56 & (this.state.x28 ^ -1);
        this.state.x74 = this.state.x56 ^ this.state.x74;
        this.state.x74 = this.state.x74 & this.state.x36;
        this.state.x74 = this.state.x28 ^ this.state.x74;
        this.state.x74 = this.state.x74 & (this.state.x6 ^ -1);
        this.state.x74 = this.state.x28 ^ this.state.x74;
        // Because the complemented chain ends in x14 & ~x74, this x74 can only have bits where x14
        // is set.
        this.state.x74 = this.state.x14 & (this.state.x74 ^ -1);
        this.state.x138 = this.state.x0 & (this.state.x28 ^ -1);
        this.state.x135 = this.state.x58 & this.state.x138;
        this.state.x62 = this.state.x50 & (this.state.x135 ^ -1);
        this.state.x62 = this.state.x60 ^ this.state.x62;
        this.state.x62 = this.state.x36 | this.state.x62;
        // x62 is final for this branch here. It combines x60, x50, x135, x36 and x103 before being
        // XORed into x121 two steps later.
        this.state.x62 = this.state.x103 ^ this.state.x62;
        this.state.x135 = this.state.x50 & this.state.x135;
        this.state.x135 = this.state.x92 ^ this.state.x135;
        this.state.x92 = this.state.x58 & this.state.x138;
        this.state.x92 = this.state.x90 ^ this.state.x92;
        this.state.x132 = this.state.x92 ^ this.state.x132;
        this.state.x132 = this.state.x36 | this.state.x132;
        this.state.x92 = this.state.x58 & this.state.x138;
        this.state.x92 = this.state.x138 ^ this.state.x92;
        this.state.x92 = this.state.x50 & this.state.x92;
        this.state.x92 = this.state.x18 ^ this.state.x92;
        // x121 gathers x92 and is masked by x42 before x62 is added. It is then folded into x112,
        // which the next three lines read right away.
        this.state.x121 = this.state.x92 ^ this.state.x121;
        this.state.x121 = this.state.x42 & this.state.x121;
        this.state.x121 = this.state.x62 ^ this.state.x121;
        this.state.x112 = this.state.x121 ^ this.state.x112;
        this.state.x150 = this.state.x112 | this.state.x150;
        // x72 loses every bit set in the new x112. x121 is then reset to x112 | x146, where x146
        // is still the value from entry.
        this.state.x72 = this.state.x72 & (this.state.x112 ^ -1);
        this.state.x121 = this.state.x112 | this.state.x146;
        // A second x62 chain, from x50, x138, x143, x36, x135 and x42, ends by XOR into x9. The
        // new x9 drives the block that follows.
        this.state.x62 = this.state.x50 & this.state.x138;
        this.state.x62 = this.state.x143 ^ this.state.x62;
        this.state.x62 = this.state.x62 & (this.state.x36 ^ -1);
        this.state.x62 = this.state.x135 ^ this.state.x62;
        this.state.x62 = this.state.x42 & (this.state.x62 ^ -1);
        this.state.x62 = this.state.x108 ^ this.state.x62;
        this.state.x9 = this.state.x62 ^ this.state.x9;
        // x62 = x9 & x125. x108 and x135 both take x62 & ~x107 from it, and x128 absorbs it before
        // x62 is replaced by x9 & ~x125.
        this.state.x62 = this.state.x9 & this.state.x125;
        this.state.x108 = this.state.x62 & (this.state.x107 ^ -1);
        this.state.x135 = this.state.x62 & (this.state.x107 ^ -1);
        this.state.x128 = this.state.x62 ^ this.state.x128;
        this.state.x62 = this.state.x9 & (this.state.x125 ^ -1);
        // This repeats the a & ~b then XOR a pattern, so x143 becomes x62 & x107, where x62 is now
        // x9 & ~x125.
        this.state.x143 = this.state.x62 & (this.state.x107 ^ -1);
        this.state.x143 = this.state.x62 ^ this.state.x143;
        // x92 = x62 ^ x107 is split by x83 into x18 (bits outside x83) and x90 (bits inside x83),
        // and x90 also absorbs x128.
        this.state.x92 = this.state.x62 ^ this.state.x107;
        this.state.x18 = this.state.x83 & (this.state.x92 ^ -1);
        this.state.x90 = this.state.x83 & this.state.x92;
        this.state.x90 = this.state.x128 ^ this.state.x90;
        this.state.x62 = this.state.x62 & this.state.x83;
        this.state.x62 = this.state.x143 ^ this.state.x62;
        // x143 = x125 ^ x9 is added to x141, and the new x141 is then split by x83 into x103 and
        // the term that gives x60.
        this.state.x143 = this.state.x125 ^ this.state.x9;
        this.state.x128 = this.state.x143 & (this.state.x83 ^ -1);
        this.state.x141 = this.state.x143 ^ this.state.x141;
        this.state.x103 = this.state.x83 & this.state.x141;
        this.state.x60 = this.state.x83 & (this.state.x141 ^ -1);
        this.state.x60 = this.state.x9 ^ this.state.x60;
        this.state.x70 = this.state.x125 | this.state.x9;
        // (x125 | x9) & ~x9 reduces to x125 & ~x9. With x125=0b0110 and x9=0b0011: 0b0111 & 0b1100
        // = 0b0100.
        this.state.x115 = this.state.x70 & (this.state.x9 ^ -1);
        this.state.x134 = this.state.x83 | this.state.x115;
        this.state.x134 = this.state.x92 ^ this.state.x134;
        this.state.x153 = this.state.x115 ^ this.state.x153;
        this.state.x115 = this.state.x153 & this.state.x83;
        this.state.x115 = this.state.x9 ^ this.state.x115;
        this.state.x153 = this.state.x153 & this.state.x83;
        this.state.x108 = this.state.x70 ^ this.state.x108;
        this.state.x153 = this.state.x108 ^ this.state.x153;
        this.state.x80 = this.state.x70 ^ this.state.x80;
        this.state.x80 = this.state.x80 & (this.state.x83 ^ -1);
        this.state.x108 = this.state.x9 & (this.state.x107 ^ -1);
        this.state.x108 = this.state.x125 ^ this.state.x108;
        this.state.x108 = this.state.x108 & (this.state.x83 ^ -1);
        this.state.x108 = this.state.x141 ^ this.state.x108;
        this.state.x141 = this.state.x125 & (this.state.x9 ^ -1);
        this.state.x135 = this.state.x141 ^ this.state.x135;
        this.state.x18 = this.state.x135 ^ this.state.x18;
        this.state.x135 = this.state.x141 & (this.state.x107 ^ -1);
        this.state.x135 = this.state.x70 ^ this.state.x135;
        this.state.x103 = this.state.x135 ^ this.state.x103;
        this.state.x128 = this.state.x135 ^ this.state.x128;
        this.state.x141 = this.state.x141 & (this.state.x107 ^ -1);
        this.state.x141 = this.state.x9 ^ this.state.x141;
        this.state.x147 = this.state.x141 ^ this.state.x147;
        // x141 is rebuilt as x143 ^ (x83 | (x9 ^ x107)). Its earlier value has already been
        // consumed by x103 and x60.
        this.state.x141 = this.state.x9 ^ this.state.x107;
        this.state.x141 = this.state.x83 | this.state.x141;
        this.state.x141 = this.state.x143 ^ this.state.x141;
        // x87 still holds x58 & ~x142 from the start of the method. Here it gains x138, is masked
        // by x50 and takes x89 before being folded into x63.
        this.state.x87 = this.state.x138 ^ this.state.x87;
        this.state.x87 = this.state.x50 & this.state.x87;
        this.state.x87 = this.state.x89 ^ this.state.x87;
        this.state.x63 = this.state.x87 ^ this.state.x63;
        // x87 is reused from this point: (x117 ^ x28) has x36 cleared, x117 is XORed back in, and
        // x6 is ORed in.
        this.state.x87 = this.state.x117 ^ this.state.x28;
        this.state.x87 = this.state.x87 & (this.state.x36 ^ -1);
        this.state.x87 = this.state.x117 ^ this.state.x87;
        this.state.x87 = this.state.x6 | this.state.x87;
        // x117 = x56 & ~x28 feeds both x61 and the x89 chain. x56 is still its value from entry
        // here.
        this.state.x117 = this.state.x56 & (this.state.x28 ^ -1);
        this.state.x61 = this.state.x117 ^ this.state.x61;
        this.state.x61 = this.state.x6 | this.state.x61;
        this.state.x89 = this.state.x117 & this.state.x36;
        this.state.x89 = this.state.x152 ^ this.state.x89;
        this.state.x89 = this.state.x6 | this.state.x89;
        this.state.x89 = this.state.x117 ^ this.state.x89;
        this.state.x89 = this.state.x14 & this.state.x89;
        this.state.x89 = this.state.x130 ^ this.state.x89;
        // The x89 finished here, after XOR with the x31 value from entry, drives the x39/x53/x3
        // network and the masking of many earlier temporaries below.
        this.state.x89 = this.state.x89 ^ this.state.x31;
        this.state.x153 = this.state.x153 & (this.state.x89 ^ -1);
        this.state.x153 = this.state.x128 ^ this.state.x153;
        // x128 = x89 & ~x39 is used for x130 before x53 is added and the result folded into x13,
        // so x130 sees the smaller value.
        this.state.x128 = this.state.x89 & (this.state.x39 ^ -1);
        this.state.x130 = this.state.x53 & this.state.x128;
        this.state.x128 = this.state.x128 ^ this.state.x53;
        this.state.x13 = this.state.x128 ^ this.state.x13;
        this.state.x147 = this.state.x147 | this.state.x89;
        // x128 now becomes x39 | x89, and the x53 masks below refer to that value.
        this.state.x128 = this.state.x39 | this.state.x89;
        this.state.x117 = this.state.x53 & (this.state.x128 ^ -1);
        this.state.x117 = this.state.x89 ^ this.state.x117;
        this.state.x117 = this.state.x117 & this.state.x3;
        this.state.x152 = this.state.x53 & this.state.x128;
        this.state.x138 = this.state.x53 & (this.state.x128 ^ -1);
        this.state.x143 = this.state.x3 & (this.state.x138 ^ -1);
        // x119 still holds its value from entry. It is read here and only then replaced on the
        // next line by (x39 | x89) & ~x89, which equals x39 & ~x89.
        this.state.x143 = this.state.x119 ^ this.state.x143;
        this.state.x119 = this.state.x128 & (this.state.x89 ^ -1);
        this.state.x135 = this.state.x128 ^ this.state.x53;
        this.state.x70 = this.state.x3 | this.state.x135;
        this.state.x122 = this.state.x128 ^ this.state.x122;
        this.state.x117 = this.state.x122 ^ this.state.x117;
        this.state.x122 = this.state.x89 & this.state.x39;
        this.state.x92 = this.state.x3 | this.state.x122;
        this.state.x93 = this.state.x122 ^ this.state.x53;
        this.state.x93 = this.state.x93 ^ this.state.x3;
        // x89 & ~(x89 & x39) equals x89 & ~x39. For x89=0b1100 and x39=0b1010 that is 0b0100.
        this.state.x129 = this.state.x89 & (this.state.x122 ^ -1);
        this.state.x130 = this.state.x129 ^ this.state.x130;
        this.state.x68 = this.state.x129 ^ this.state.x68;
        this.state.x68 = this.state.x3 | this.state.x68;
        this.state.x68 = this.state.x53 ^ this.state.x68;
        this.state.x140 = this.state.x129 ^ this.state.x140;
        this.state.x129 = this.state.x3 & (this.state.x140 ^ -1);
        this.state.x99 = this.state.x39 ^ this.state.x89;
        this.state.x152 = this.state.x99 ^ this.state.x152;
        this.state.x152 = this.state.x3 | this.state.x152;
        this.state.x145 = this.state.x53 & this.state.x99;
        this.state.x145 = this.state.x122 ^ this.state.x145;
        this.state.x145 = this.state.x145 & (this.state.x3 ^ -1);
        this.state.x145 = this.state.x140 ^ this.state.x145;
        this.state.x140 = this.state.x53 & this.state.x99;
        this.state.x140 = this.state.x119 ^ this.state.x140;
        this.state.x140 = this.state.x3 & (this.state.x140 ^ -1);
        this.state.x99 = this.state.x53 & (this.state.x99 ^ -1);
        this.state.x99 = this.state.x128 ^ this.state.x99;
        this.state.x99 = this.state.x3 | this.state.x99;
        this.state.x99 = this.state.x138 ^ this.state.x99;
        // x75 takes x89 and then passes it on to both x152 and x118, so those two gain the same
        // term.
        this.state.x75 = this.state.x89 ^ this.state.x75;
        this.state.x152 = this.state.x75 ^ this.state.x152;
        this.state.x118 = this.state.x75 ^ this.state.x118;
        // These lines finish x115, x62, x18, x60, x141, x140, x103 and x80 by masking or ORing
        // each with x89 and then XORing in a partner computed earlier.
        this.state.x115 = this.state.x89 | this.state.x115;
        this.state.x115 = this.state.x62 ^ this.state.x115;
        this.state.x62 = this.state.x3 & (this.state.x89 ^ -1);
        this.state.x62 = this.state.x130 ^ this.state.x62;
        this.state.x18 = this.state.x18 & (this.state.x89 ^ -1);
        this.state.x18 = this.state.x90 ^ this.state.x18;
        this.state.x60 = this.state.x60 & (this.state.x89 ^ -1);
        this.state.x60 = this.state.x141 ^ this.state.x60;
        this.state.x141 = this.state.x53 & (this.state.x89 ^ -1);
        this.state.x141 = this.state.x89 ^ this.state.x141;
        this.state.x140 = this.state.x141 ^ this.state.x140;
        this.state.x141 = this.state.x3 | this.state.x141;
        this.state.x103 = this.state.x103 & (this.state.x89 ^ -1);
        this.state.x103 = this.state.x108 ^ this.state.x103;
        this.state.x80 = this.state.x89 | this.state.x80;
        this.state.x80 = this.state.x134 ^ this.state.x80;
        this.state.x134 = this.state.x71 & (this.state.x28 ^ -1);
        this.state.x134 = this.state.x55 ^ this.state.x134;
        this.state.x55 = this.state.x134 & this.state.x36;
        this.state.x67 = this.state.x134 ^ this.state.x67;
        this.state.x134 = this.state.x101 & (this.state.x28 ^ -1);
        this.state.x134 = this.state.x149 ^ this.state.x134;
        this.state.x55 = this.state.x134 ^ this.state.x55;
        this.state.x55 = this.state.x6 | this.state.x55;
        this.state.x71 = this.state.x71 & (this.state.x28 ^ -1);
        this.state.x71 = this.state.x101 ^ this.state.x71;
        this.state.x71 = this.state.x71 & this.state.x36;
        // x149 = x28 ^ x58 is added to both x151 (x90 | x50 from earlier) and x81. The two results
        // then flow into x132 and x106.
        this.state.x149 = this.state.x28 ^ this.state.x58;
        this.state.x151 = this.state.x149 ^ this.state.x151;
        this.state.x132 = this.state.x151 ^ this.state.x132;
        this.state.x81 = this.state.x149 ^ this.state.x81;
        this.state.x106 = this.state.x81 ^ this.state.x106;
        this.state.x106 = this.state.x42 & (this.state.x106 ^ -1);
        this.state.x106 = this.state.x63 ^ this.state.x106;
        // x11 absorbs a chain that mixed x149, x81, x42 and x63, so it depends on the entire upper
        // half of the method.
        this.state.x11 = this.state.x106 ^ this.state.x11;
        this.state.x106 = this.state.x28 | this.state.x56;
        this.state.x106 = this.state.x85 ^ this.state.x106;
        this.state.x65 = this.state.x106 ^ this.state.x65;
        this.state.x71 = this.state.x106 ^ this.state.x71;
        this.state.x55 = this.state.x71 ^ this.state.x55;
        this.state.x71 = this.state.x28 | this.state.x56;
        this.state.x71 = this.state.x21 ^ this.state.x71;
        this.state.x71 = this.state.x71 & (this.state.x36 ^ -1);
        this.state.x71 = this.state.x6 | this.state.x71;
        this.state.x71 = this.state.x65 ^ this.state.x71;
        // x71 ends as x14 & ~(...), using the x14 from entry. x14 itself is updated only much
        // later.
        this.state.x71 = this.state.x14 & (this.state.x71 ^ -1);
        // x65 is rebuilt from x28 | x101 and x36. It joins x87, then x74, and finally updates x27.
        this.state.x65 = this.state.x28 | this.state.x101;
        this.state.x65 = this.state.x36 & this.state.x65;
        this.state.x65 = this.state.x134 ^ this.state.x65;
        this.state.x87 = this.state.x65 ^ this.state.x87;
        this.state.x74 = this.state.x87 ^ this.state.x74;
        this.state.x27 = this.state.x74 ^ this.state.x27;
        // The new x27 drives everything down to the x57 block. x74 = x41 ^ x27 uses the x41 that
        // was updated near the top.
        this.state.x74 = this.state.x41 ^ this.state.x27;
        this.state.x88 = this.state.x27 | this.state.x88;
        // x69 is still its value from entry when it is read here. It is then reused for the half
        // of x88 that lies outside x112.
        this.state.x88 = this.state.x69 ^ this.state.x88;
        this.state.x69 = this.state.x88 & (this.state.x112 ^ -1);
        this.state.x88 = this.state.x112 & (this.state.x88 ^ -1);
        // x105 is built from its value from entry and x102, then XORed into both halves of the
        // split. The halves then go to x32 and x139.
        this.state.x105 = this.state.x105 & (this.state.x27 ^ -1);
        this.state.x105 = this.state.x102 ^ this.state.x105;
        this.state.x69 = this.state.x105 ^ this.state.x69;
        this.state.x32 = this.state.x69 ^ this.state.x32;
        this.state.x88 = this.state.x105 ^ this.state.x88;
        this.state.x139 = this.state.x88 ^ this.state.x139;
        // This uses the same split pattern with x136 and x79. Each half later gains x100 and goes
        // to x58 and x48.
        this.state.x136 = this.state.x136 & (this.state.x27 ^ -1);
        this.state.x136 = this.state.x79 ^ this.state.x136;
        this.state.x79 = this.state.x136 & (this.state.x112 ^ -1);
        this.state.x136 = this.state.x112 & (this.state.x136 ^ -1);
        this.state.x88 = this.state.x41 & (this.state.x27 ^ -1);
        // x105 and x69 both become (x41 & ~x27) & ~x35 and are later extended in different ways.
        this.state.x105 = this.state.x88 & (this.state.x35 ^ -1);
        this.state.x69 = this.state.x88 & (this.state.x35 ^ -1);
        this.state.x102 = this.state.x41 & this.state.x27;
        // x27 & ~(x41 & x27) equals x27 & ~x41. For x27=0b1100 and x41=0b1010 this is 0b0100.
        this.state.x87 = this.state.x27 & (this.state.x102 ^ -1);
        this.state.x65 = this.state.x35 | this.state.x87;
        // (x27 | x41) & ~x27 reduces to x41 & ~x27, the mirror of x136 = x27 & ~x41 set a few
        // lines below.
        this.state.x134 = this.state.x27 | this.state.x41;
        this.state.x134 = this.state.x134 & (this.state.x27 ^ -1);
        this.state.x100 = this.state.x27 | this.state.x100;
        this.state.x100 = this.state.x111 ^ this.state.x100;
        this.state.x79 = this.state.x100 ^ this.state.x79;
        this.state.x58 = this.state.x79 ^ this.state.x58;
        this.state.x136 = this.state.x100 ^ this.state.x136;
        this.state.x48 = this.state.x136 ^ this.state.x48;
        this.state.x136 = this.state.x27 & (this.state.x41 ^ -1);
        // x113 and x64 take x28 first. The chain then uses x36, x142, x42 and x132 to build the
        // term added to x57.
        this.state.x113 = this.state.x28 ^ this.state.x113;
        this.state.x64 = this.state.x113 ^ this.state.x64;
        this.state.x64 = this.state.x64 & (this.state.x36 ^ -1);
        this.state.x64 = this.state.x142 ^ this.state.x64;
        this.state.x64 = this.state.x42 & this.state.x64;
        this.state.x64 = this.state.x132 ^ this.state.x64;
        this.state.x57 = this.state.x64 ^ this.state.x57;
        // The new x57 is combined with x29, x15, x22, x7 and x37 in many masks. Note that x15 &
        // ~x57 and x15 & x57 recur because their registers keep getting reused.
        this.state.x64 = this.state.x29 | this.state.x57;
        this.state.x132 = this.state.x15 & (this.state.x57 ^ -1);
        this.state.x142 = this.state.x15 & (this.state.x57 ^ -1);
        this.state.x113 = this.state.x15 & this.state.x57;
        this.state.x113 = this.state.x29 & (this.state.x113 ^ -1);
        this.state.x124 = this.state.x57 ^ this.state.x124;
        this.state.x100 = this.state.x57 & (this.state.x22 ^ -1);
        this.state.x79 = this.state.x15 & this.state.x100;
        this.state.x111 = this.state.x57 & (this.state.x100 ^ -1);
        this.state.x106 = this.state.x29 & (this.state.x111 ^ -1);
        // x15 & ~x100 and x100 do not overlap, so XOR acts as OR and gives x15 | x100.
        this.state.x85 = this.state.x15 & (this.state.x100 ^ -1);
        this.state.x85 = this.state.x100 ^ this.state.x85;
        this.state.x63 = this.state.x57 & this.state.x22;
        this.state.x81 = this.state.x63 ^ this.state.x15;
        this.state.x64 = this.state.x81 ^ this.state.x64;
        this.state.x81 = this.state.x81 & this.state.x29;
        this.state.x149 = this.state.x15 & this.state.x57;
        this.state.x151 = this.state.x15 & (this.state.x57 ^ -1);
        this.state.x151 = this.state.x151 & this.state.x29;
        this.state.x151 = this.state.x131 ^ this.state.x151;
        this.state.x151 = this.state.x7 & (this.state.x151 ^ -1);
        this.state.x131 = this.state.x15 & (this.state.x57 ^ -1);
        this.state.x131 = this.state.x100 ^ this.state.x131;
        this.state.x100 = this.state.x15 & this.state.x57;
        this.state.x100 = this.state.x63 ^ this.state.x100;
        this.state.x108 = this.state.x100 & this.state.x29;
        // x100 & ~x29 XOR x100 leaves x100 & x29, the same as x108 one line earlier. x90 then
        // narrows it with x7 and ORs in x37.
        this.state.x90 = this.state.x100 & (this.state.x29 ^ -1);
        this.state.x90 = this.state.x100 ^ this.state.x90;
        this.state.x90 = this.state.x7 & this.state.x90;
        this.state.x90 = this.state.x37 | this.state.x90;
        this.state.x100 = this.state.x15 & this.state.x57;
        this.state.x130 = this.state.x15 & (this.state.x57 ^ -1);
        this.state.x130 = this.state.x63 ^ this.state.x130;
        this.state.x130 = this.state.x130 & this.state.x29;
        this.state.x130 = this.state.x124 ^ this.state.x130;
        this.state.x130 = this.state.x7 & this.state.x130;
        this.state.x124 = this.state.x22 ^ this.state.x57;
        this.state.x100 = this.state.x124 ^ this.state.x100;
        this.state.x100 = this.state.x100 & (this.state.x29 ^ -1);
        this.state.x100 = this.state.x131 ^ this.state.x100;
        this.state.x63 = this.state.x15 & (this.state.x124 ^ -1);
        this.state.x63 = this.state.x63 & this.state.x29;
        this.state.x132 = this.state.x124 ^ this.state.x132;
        this.state.x108 = this.state.x132 ^ this.state.x108;
        this.state.x108 = this.state.x7 & this.state.x108;
        this.state.x108 = this.state.x64 ^ this.state.x108;
        this.state.x81 = this.state.x124 ^ this.state.x81;
        this.state.x127 = this.state.x81 ^ this.state.x127;
        // x81 is reused once x127 has taken its previous value. x102 is still x41 & x27 here.
        this.state.x81 = this.state.x57 & (this.state.x102 ^ -1);
        this.state.x124 = this.state.x22 & (this.state.x57 ^ -1);
        this.state.x64 = this.state.x29 & (this.state.x124 ^ -1);
        this.state.x64 = this.state.x131 ^ this.state.x64;
        this.state.x64 = this.state.x7 & this.state.x64;
        this.state.x142 = this.state.x124 ^ this.state.x142;
        this.state.x131 = this.state.x29 & (this.state.x142 ^ -1);
        this.state.x131 = this.state.x111 ^ this.state.x131;
        this.state.x64 = this.state.x131 ^ this.state.x64;
        this.state.x64 = this.state.x64 & (this.state.x37 ^ -1);
        this.state.x64 = this.state.x108 ^ this.state.x64;
        this.state.x46 = this.state.x64 ^ this.state.x46;
        this.state.x142 = this.state.x29 & (this.state.x142 ^ -1);
        this.state.x142 = this.state.x85 ^ this.state.x142;
        this.state.x151 = this.state.x142 ^ this.state.x151;
        // x124 is x22 & ~x57 here, so ORing in x57 gives x22 | x57.
        this.state.x142 = this.state.x124 | this.state.x57;
        this.state.x149 = this.state.x142 ^ this.state.x149;
        this.state.x113 = this.state.x149 ^ this.state.x113;
        this.state.x113 = this.state.x7 & this.state.x113;
        this.state.x113 = this.state.x106 ^ this.state.x113;
        this.state.x113 = this.state.x113 | this.state.x37;
        this.state.x113 = this.state.x127 ^ this.state.x113;
        this.state.x113 = this.state.x113 ^ this.state.x26;
        this.state.x79 = this.state.x142 ^ this.state.x79;
        this.state.x63 = this.state.x79 ^ this.state.x63;
        this.state.x130 = this.state.x63 ^ this.state.x130;
        this.state.x130 = this.state.x130 & (this.state.x37 ^ -1);
        this.state.x130 = this.state.x151 ^ this.state.x130;
        // x50 and x30 are updated here. Later lines that mask with x50, such as x50 & ~x0, see
        // this new value.
        this.state.x50 = this.state.x130 ^ this.state.x50;
        this.state.x130 = this.state.x15 & this.state.x124;
        this.state.x130 = this.state.x124 ^ this.state.x130;
        this.state.x130 = this.state.x7 & (this.state.x130 ^ -1);
        this.state.x130 = this.state.x100 ^ this.state.x130;
        this.state.x90 = this.state.x130 ^ this.state.x90;
        this.state.x30 = this.state.x90 ^ this.state.x30;
        // x101 is first written here, from its value from entry, x56, x36, x6 and x67. It then
        // adds into x71 and then x51.
        this.state.x101 = this.state.x101 & (this.state.x28 ^ -1);
        this.state.x101 = this.state.x56 ^ this.state.x101;
        this.state.x101 = this.state.x101 & this.state.x36;
        this.state.x101 = this.state.x6 | this.state.x101;
        this.state.x101 = this.state.x67 ^ this.state.x101;
        this.state.x71 = this.state.x101 ^ this.state.x71;
        this.state.x51 = this.state.x71 ^ this.state.x51;
        // x44 and x84 are masked by the new x51 in opposite directions: x44 & ~x51 and x51 & ~x84.
        this.state.x44 = this.state.x44 & (this.state.x51 ^ -1);
        this.state.x84 = this.state.x51 & (this.state.x84 ^ -1);
        // x71 is restarted as x36 & ~(x28 | x56). Through x61 it reaches x47, and x47 then updates
        // x133.
        this.state.x71 = this.state.x28 | this.state.x56;
        this.state.x71 = this.state.x36 & (this.state.x71 ^ -1);
        this.state.x61 = this.state.x71 ^ this.state.x61;
        this.state.x61 = this.state.x14 & this.state.x61;
        this.state.x61 = this.state.x55 ^ this.state.x61;
        this.state.x47 = this.state.x61 ^ this.state.x47;
        this.state.x133 = this.state.x47 ^ this.state.x133;
        // x61 = x5 | x47. x25 | x61 is formed twice: first into x55 (which also takes x112), and
        // then into x61 itself.
        this.state.x61 = this.state.x5 | this.state.x47;
        this.state.x55 = this.state.x25 | this.state.x61;
        this.state.x55 = this.state.x112 | this.state.x55;
        this.state.x61 = this.state.x25 | this.state.x61;
        this.state.x71 = this.state.x47 & (this.state.x5 ^ -1);
        this.state.x101 = this.state.x71 & (this.state.x25 ^ -1);
        this.state.x67 = this.state.x71 & (this.state.x112 ^ -1);
        this.state.x90 = this.state.x71 ^ this.state.x25;
        this.state.x90 = this.state.x90 ^ this.state.x112;
        this.state.x130 = this.state.x47 & (this.state.x71 ^ -1);
        this.state.x100 = this.state.x112 | this.state.x130;
        this.state.x100 = this.state.x47 ^ this.state.x100;
        this.state.x124 = this.state.x130 ^ this.state.x25;
        this.state.x124 = this.state.x124 & (this.state.x112 ^ -1);
        this.state.x124 = this.state.x146 ^ this.state.x124;
        this.state.x61 = this.state.x130 ^ this.state.x61;
        this.state.x61 = this.state.x61 & (this.state.x112 ^ -1);
        this.state.x61 = this.state.x47 ^ this.state.x61;
        this.state.x130 = this.state.x71 & (this.state.x25 ^ -1);
        // x72, already stripped of x112 bits, now takes x25 | x71.
        this.state.x146 = this.state.x25 | this.state.x71;
        this.state.x72 = this.state.x146 ^ this.state.x72;
        this.state.x146 = this.state.x47 & (this.state.x25 ^ -1);
        // x151 = x47 & x5 and x63 = x5 ^ x47 together form x79, which is added to x150 (x112 |
        // x150 from earlier).
        this.state.x151 = this.state.x47 & this.state.x5;
        this.state.x63 = this.state.x5 ^ this.state.x47;
        this.state.x79 = this.state.x63 & (this.state.x25 ^ -1);
        this.state.x79 = this.state.x151 ^ this.state.x79;
        this.state.x150 = this.state.x79 ^ this.state.x150;
        this.state.x79 = this.state.x63 & (this.state.x25 ^ -1);
        this.state.x79 = this.state.x71 ^ this.state.x79;
        this.state.x146 = this.state.x63 ^ this.state.x146;
        this.state.x146 = this.state.x112 | this.state.x146;
        // x71 switches from x47 & ~x5 to x5 & ~x47. Lines that read x71 after this point use the
        // new value.
        this.state.x71 = this.state.x5 & (this.state.x47 ^ -1);
        this.state.x151 = this.state.x25 | this.state.x71;
        this.state.x151 = this.state.x63 ^ this.state.x151;
        this.state.x146 = this.state.x151 ^ this.state.x146;
        this.state.x151 = this.state.x25 | this.state.x71;
        this.state.x151 = this.state.x5 ^ this.state.x151;
        this.state.x142 = this.state.x112 | this.state.x151;
        this.state.x67 = this.state.x151 ^ this.state.x67;
        // (x5 & ~x47) | x47 equals x5 | x47. x151 & ~x25 is then taken three times, because each
        // result is consumed before the next is formed.
        this.state.x151 = this.state.x71 | this.state.x47;
        this.state.x127 = this.state.x151 & (this.state.x25 ^ -1);
        this.state.x121 = this.state.x127 ^ this.state.x121;
        this.state.x55 = this.state.x127 ^ this.state.x55;
        this.state.x127 = this.state.x151 & (this.state.x25 ^ -1);
        this.state.x127 = this.state.x47 ^ this.state.x127;
        this.state.x142 = this.state.x127 ^ this.state.x142;
        this.state.x127 = this.state.x151 & (this.state.x25 ^ -1);
        this.state.x127 = this.state.x63 ^ this.state.x127;
        this.state.x127 = this.state.x112 | this.state.x127;
        // x130 still holds the old x71 & ~x25, from when x71 was x47 & ~x5. This mixes both x71
        // values into x127.
        this.state.x130 = this.state.x151 ^ this.state.x130;
        this.state.x127 = this.state.x130 ^ this.state.x127;
        this.state.x130 = this.state.x71 & (this.state.x25 ^ -1);
        this.state.x130 = this.state.x63 ^ this.state.x130;
        this.state.x130 = this.state.x112 | this.state.x130;
        this.state.x130 = this.state.x133 ^ this.state.x130;
        // x101 likewise joins the old x71 & ~x25 with the new x71 and with x112.
        this.state.x101 = this.state.x71 ^ this.state.x101;
        this.state.x101 = this.state.x101 ^ this.state.x112;
        // x1, x17, x23, x31, x76, x59 and x96 are all read here with their values from entry. Each
        // of them is first written in this chain or later.
        this.state.x1 = this.state.x17 & (this.state.x1 ^ -1);
        this.state.x23 = this.state.x1 & (this.state.x23 ^ -1);
        this.state.x23 = this.state.x31 & (this.state.x23 ^ -1);
        this.state.x76 = this.state.x23 ^ this.state.x76;
        this.state.x76 = this.state.x76 | this.state.x59;
        this.state.x76 = this.state.x96 ^ this.state.x76;
        this.state.x12 = this.state.x76 ^ this.state.x12;
        // x94 and x34 are still their values from entry, so x76 keeps only the bits of x12 that
        // lie outside both of them.
        this.state.x76 = this.state.x12 & (this.state.x94 ^ -1);
        this.state.x76 = this.state.x76 & (this.state.x34 ^ -1);
        this.state.x96 = this.state.x12 & this.state.x4;
        this.state.x96 = this.state.x20 ^ this.state.x96;
        this.state.x23 = this.state.x4 ^ this.state.x12;
        this.state.x31 = this.state.x12 & (this.state.x104 ^ -1);
        this.state.x31 = this.state.x104 ^ this.state.x31;
        this.state.x31 = this.state.x31 | this.state.x34;
        this.state.x1 = this.state.x12 & this.state.x4;
        this.state.x1 = this.state.x66 ^ this.state.x1;
        this.state.x66 = this.state.x12 & (this.state.x137 ^ -1);
        this.state.x66 = this.state.x104 ^ this.state.x66;
        // x66 | x34 is formed twice. The first copy goes into x17 and the second extends x66
        // itself, which then takes x1 and x26.
        this.state.x17 = this.state.x66 | this.state.x34;
        this.state.x17 = this.state.x23 ^ this.state.x17;
        this.state.x66 = this.state.x66 | this.state.x34;
        this.state.x66 = this.state.x1 ^ this.state.x66;
        this.state.x66 = this.state.x26 | this.state.x66;
        this.state.x1 = this.state.x12 & (this.state.x20 ^ -1);
        this.state.x1 = this.state.x91 ^ this.state.x1;
        this.state.x31 = this.state.x1 ^ this.state.x31;
        this.state.x97 = this.state.x12 & this.state.x97;
        this.state.x97 = this.state.x34 | this.state.x97;
        this.state.x1 = this.state.x12 & (this.state.x4 ^ -1);
        this.state.x1 = this.state.x137 ^ this.state.x1;
        this.state.x97 = this.state.x1 ^ this.state.x97;
        this.state.x66 = this.state.x97 ^ this.state.x66;
        this.state.x120 = this.state.x12 & (this.state.x120 ^ -1);
        this.state.x120 = this.state.x94 ^ this.state.x120;
        this.state.x76 = this.state.x120 ^ this.state.x76;
        this.state.x120 = this.state.x12 & (this.state.x137 ^ -1);
        this.state.x120 = this.state.x120 & (this.state.x34 ^ -1);
        this.state.x120 = this.state.x96 ^ this.state.x120;
        this.state.x120 = this.state.x120 & (this.state.x26 ^ -1);
        this.state.x120 = this.state.x17 ^ this.state.x120;
        this.state.x137 = this.state.x12 & this.state.x137;
        this.state.x137 = this.state.x104 ^ this.state.x137;
        this.state.x73 = this.state.x137 ^ this.state.x73;
        this.state.x73 = this.state.x26 | this.state.x73;
        this.state.x73 = this.state.x31 ^ this.state.x73;
        this.state.x31 = this.state.x54 & (this.state.x73 ^ -1);
        this.state.x31 = this.state.x66 ^ this.state.x31;
        this.state.x59 = this.state.x31 ^ this.state.x59;
        this.state.x31 = this.state.x29 & (this.state.x59 ^ -1);
        this.state.x104 = this.state.x37 & (this.state.x31 ^ -1);
        this.state.x17 = this.state.x31 ^ this.state.x37;
        this.state.x17 = this.state.x17 & (this.state.x51 ^ -1);
        this.state.x96 = this.state.x37 & this.state.x31;
        this.state.x96 = this.state.x96 & (this.state.x51 ^ -1);
        this.state.x96 = this.state.x31 ^ this.state.x96;
        this.state.x94 = this.state.x29 & (this.state.x31 ^ -1);
        this.state.x97 = this.state.x37 & (this.state.x94 ^ -1);
        this.state.x97 = this.state.x94 ^ this.state.x97;
        this.state.x94 = this.state.x37 & (this.state.x94 ^ -1);
        this.state.x94 = this.state.x51 | this.state.x94;
        this.state.x1 = this.state.x37 & (this.state.x31 ^ -1);
        this.state.x91 = this.state.x59 ^ this.state.x29;
        this.state.x23 = this.state.x37 & this.state.x91;
        this.state.x23 = this.state.x31 ^ this.state.x23;
        this.state.x133 = this.state.x37 & this.state.x91;
        this.state.x63 = this.state.x91 ^ this.state.x37;
        this.state.x63 = this.state.x63 & (this.state.x51 ^ -1);
        this.state.x104 = this.state.x91 ^ this.state.x104;
        this.state.x94 = this.state.x104 ^ this.state.x94;
        this.state.x91 = this.state.x37 & (this.state.x91 ^ -1);
        this.state.x91 = this.state.x31 ^ this.state.x91;
        this.state.x44 = this.state.x91 ^ this.state.x44;
        this.state.x44 = this.state.x43 & (this.state.x44 ^ -1);
        this.state.x91 = this.state.x59 & this.state.x29;
        this.state.x91 = this.state.x37 & this.state.x91;
        this.state.x91 = this.state.x29 ^ this.state.x91;
        this.state.x91 = this.state.x51 | this.state.x91;
        this.state.x31 = this.state.x37 & (this.state.x59 ^ -1);
        this.state.x91 = this.state.x31 ^ this.state.x91;
        // x115 (from the x89 block) and x60 combine with x59 to give x12 its second update.
        this.state.x115 = this.state.x59 & (this.state.x115 ^ -1);
        this.state.x115 = this.state.x60 ^ this.state.x115;
        this.state.x12 = this.state.x115 ^ this.state.x12;
        this.state.x153 = this.state.x153 & (this.state.x59 ^ -1);
        this.state.x153 = this.state.x80 ^ this.state.x153;
        // x28's second update. Lines after this, such as the x56 masks and the x21 block, see the
        // new x28, while everything above used the first value.
        this.state.x28 = this.state.x153 ^ this.state.x28;
        this.state.x153 = this.state.x59 | this.state.x29;
        this.state.x109 = this.state.x153 ^ this.state.x109;
        this.state.x115 = this.state.x51 & (this.state.x109 ^ -1);
        this.state.x115 = this.state.x97 ^ this.state.x115;
        this.state.x115 = this.state.x43 & (this.state.x115 ^ -1);
        this.state.x109 = this.state.x51 | this.state.x109;
        this.state.x60 = this.state.x51 & (this.state.x153 ^ -1);
        this.state.x60 = this.state.x104 ^ this.state.x60;
        this.state.x60 = this.state.x43 & this.state.x60;
        this.state.x104 = this.state.x37 & this.state.x59;
        this.state.x103 = this.state.x59 & (this.state.x103 ^ -1);
        this.state.x103 = this.state.x80 ^ this.state.x103;
        // x24 is updated here. The next lines split it against x32: x80 is x32 ^ x24, x31 is x32 &
        // x24, x149 is x24 & ~x32, and x106 and x85 are x24 | x32.
        this.state.x24 = this.state.x103 ^ this.state.x24;
        this.state.x103 = this.state.x46 & this.state.x24;
        this.state.x80 = this.state.x32 ^ this.state.x24;
        this.state.x31 = this.state.x32 & this.state.x24;
        this.state.x151 = this.state.x32 & (this.state.x24 ^ -1);
        // x24 | (x32 & ~x24) equals x24 | x32. For x24=0b1010 and x32=0b0110 this gives 0b1110,
        // the same value as x85 two lines below.
        this.state.x106 = this.state.x24 | this.state.x151;
        this.state.x149 = this.state.x24 & (this.state.x32 ^ -1);
        this.state.x85 = this.state.x24 | this.state.x32;
        // x37 & ~x59 and x59 do not overlap, so this gives x37 | x59.
        this.state.x64 = this.state.x37 & (this.state.x59 ^ -1);
        this.state.x64 = this.state.x59 ^ this.state.x64;
        this.state.x108 = this.state.x64 & (this.state.x51 ^ -1);
        // x38 takes x18, plus the part of x147 inside x59.
        this.state.x147 = this.state.x59 & this.state.x147;
        this.state.x147 = this.state.x18 ^ this.state.x147;
        this.state.x38 = this.state.x147 ^ this.state.x38;
        // x114 takes x59 and is then added to both x84 and x63.
        this.state.x114 = this.state.x59 ^ this.state.x114;
        this.state.x84 = this.state.x114 ^ this.state.x84;
        this.state.x63 = this.state.x114 ^ this.state.x63;
        this.state.x63 = this.state.x43 & this.state.x63;
        this.state.x63 = this.state.x84 ^ this.state.x63;
        this.state.x84 = this.state.x59 & (this.state.x29 ^ -1);
        this.state.x133 = this.state.x84 ^ this.state.x133;
        this.state.x17 = this.state.x133 ^ this.state.x17;
        this.state.x44 = this.state.x17 ^ this.state.x44;
        this.state.x116 = this.state.x84 ^ this.state.x116;
        this.state.x116 = this.state.x116 & (this.state.x51 ^ -1);
        this.state.x116 = this.state.x23 ^ this.state.x116;
        this.state.x116 = this.state.x43 & this.state.x116;
        this.state.x116 = this.state.x96 ^ this.state.x116;
        this.state.x116 = this.state.x83 | this.state.x116;
        this.state.x104 = this.state.x84 ^ this.state.x104;
        this.state.x104 = this.state.x43 & (this.state.x104 ^ -1);
        this.state.x104 = this.state.x94 ^ this.state.x104;
        this.state.x116 = this.state.x104 ^ this.state.x116;
        // x8 gets its only update in this method here.
        this.state.x8 = this.state.x116 ^ this.state.x8;
        this.state.x116 = this.state.x37 & this.state.x84;
        this.state.x116 = this.state.x84 ^ this.state.x116;
        this.state.x116 = this.state.x116 & (this.state.x51 ^ -1);
        this.state.x116 = this.state.x153 ^ this.state.x116;
        this.state.x115 = this.state.x116 ^ this.state.x115;
        this.state.x115 = this.state.x115 & (this.state.x83 ^ -1);
        this.state.x115 = this.state.x44 ^ this.state.x115;
        // x115 ends by XOR with the x54 value from entry.
        this.state.x115 = this.state.x115 ^ this.state.x54;
        this.state.x1 = this.state.x84 ^ this.state.x1;
        this.state.x108 = this.state.x1 ^ this.state.x108;
        this.state.x60 = this.state.x108 ^ this.state.x60;
        this.state.x84 = this.state.x29 | this.state.x84;
        this.state.x108 = this.state.x84 ^ this.state.x37;
        this.state.x108 = this.state.x108 & (this.state.x51 ^ -1);
        this.state.x108 = this.state.x64 ^ this.state.x108;
        this.state.x108 = this.state.x43 & (this.state.x108 ^ -1);
        this.state.x108 = this.state.x91 ^ this.state.x108;
        this.state.x108 = this.state.x83 | this.state.x108;
        this.state.x108 = this.state.x63 ^ this.state.x108;
        // x56 is updated here, and the masks that follow combine it with the new x28. Three of
        // them store the same x56 & ~x28.
        this.state.x56 = this.state.x108 ^ this.state.x56;
        this.state.x108 = this.state.x28 | this.state.x56;
        // x56 ^ (x28 | x56) equals x28 & ~x56. For x28=0b1010 and x56=0b0110: 0b1110 ^ 0b0110 =
        // 0b1000.
        this.state.x108 = this.state.x56 ^ this.state.x108;
        this.state.x63 = this.state.x56 & (this.state.x28 ^ -1);
        this.state.x91 = this.state.x56 & (this.state.x113 ^ -1);
        this.state.x64 = this.state.x56 & (this.state.x28 ^ -1);
        this.state.x1 = this.state.x28 | this.state.x56;
        this.state.x44 = this.state.x56 & (this.state.x28 ^ -1);
        this.state.x84 = this.state.x37 & this.state.x84;
        this.state.x84 = this.state.x153 ^ this.state.x84;
        this.state.x109 = this.state.x84 ^ this.state.x109;
        this.state.x109 = this.state.x43 & this.state.x109;
        this.state.x84 = this.state.x51 | this.state.x84;
        this.state.x84 = this.state.x97 ^ this.state.x84;
        this.state.x109 = this.state.x84 ^ this.state.x109;
        this.state.x109 = this.state.x109 & (this.state.x83 ^ -1);
        this.state.x109 = this.state.x60 ^ this.state.x109;
        // x10 is updated here. Before this point it was read only with its value from entry, at
        // the top of the method.
        this.state.x10 = this.state.x109 ^ this.state.x10;
        // x73 is masked by the x54 from entry and then takes x66, giving x49's update. x49 drives
        // the block that follows.
        this.state.x73 = this.state.x73 & (this.state.x54 ^ -1);
        this.state.x73 = this.state.x66 ^ this.state.x73;
        this.state.x49 = this.state.x73 ^ this.state.x49;
        this.state.x73 = this.state.x27 ^ this.state.x49;
        this.state.x73 = this.state.x73 & (this.state.x35 ^ -1);
        this.state.x66 = this.state.x49 & this.state.x102;
        this.state.x66 = this.state.x66 & (this.state.x35 ^ -1);
        this.state.x109 = this.state.x49 & this.state.x136;
        this.state.x109 = this.state.x74 ^ this.state.x109;
        this.state.x109 = this.state.x109 & (this.state.x35 ^ -1);
        // x49 & x74 XOR x74 equals x74 & ~x49, where x74 is x41 ^ x27.
        this.state.x60 = this.state.x49 & this.state.x74;
        this.state.x60 = this.state.x74 ^ this.state.x60;
        this.state.x84 = this.state.x49 & (this.state.x27 ^ -1);
        this.state.x84 = this.state.x84 & this.state.x35;
        this.state.x97 = this.state.x49 & (this.state.x41 ^ -1);
        this.state.x105 = this.state.x97 ^ this.state.x105;
        this.state.x105 = this.state.x57 & this.state.x105;
        this.state.x97 = this.state.x49 & (this.state.x41 ^ -1);
        this.state.x97 = this.state.x87 ^ this.state.x97;
        this.state.x109 = this.state.x97 ^ this.state.x109;
        this.state.x105 = this.state.x109 ^ this.state.x105;
        this.state.x105 = this.state.x105 | this.state.x7;
        this.state.x109 = this.state.x88 ^ this.state.x49;
        this.state.x109 = this.state.x109 ^ this.state.x35;
        // x49 & ~x27 XOR x27 equals x49 | x27. This value becomes x153 and also, through x35, part
        // of x97.
        this.state.x97 = this.state.x49 & (this.state.x27 ^ -1);
        this.state.x97 = this.state.x27 ^ this.state.x97;
        this.state.x153 = this.state.x97 & (this.state.x35 ^ -1);
        this.state.x153 = this.state.x74 ^ this.state.x153;
        this.state.x97 = this.state.x35 | this.state.x97;
        this.state.x97 = this.state.x49 ^ this.state.x97;
        this.state.x97 = this.state.x57 & this.state.x97;
        this.state.x97 = this.state.x153 ^ this.state.x97;
        this.state.x105 = this.state.x97 ^ this.state.x105;
        // x2 is updated here. The following lines mask it with x139, x151, x80, x149 and x10.
        this.state.x2 = this.state.x105 ^ this.state.x2;
        this.state.x105 = this.state.x2 & (this.state.x139 ^ -1);
        this.state.x97 = this.state.x2 & (this.state.x139 ^ -1);
        this.state.x153 = this.state.x151 & this.state.x2;
        this.state.x153 = this.state.x10 | this.state.x153;
        this.state.x116 = this.state.x2 & (this.state.x139 ^ -1);
        // x2 & ~x139 XOR x2 leaves x2 & x139 in x116.
        this.state.x116 = this.state.x2 ^ this.state.x116;
        this.state.x104 = this.state.x80 & (this.state.x2 ^ -1);
        this.state.x94 = this.state.x2 & (this.state.x149 ^ -1);
        this.state.x94 = this.state.x94 & (this.state.x10 ^ -1);
        this.state.x96 = this.state.x49 & (this.state.x27 ^ -1);
        this.state.x96 = this.state.x102 ^ this.state.x96;
        this.state.x69 = this.state.x96 ^ this.state.x69;
        this.state.x69 = this.state.x57 & this.state.x69;
        this.state.x96 = this.state.x49 & this.state.x102;
        this.state.x96 = this.state.x74 ^ this.state.x96;
        this.state.x23 = this.state.x49 & this.state.x41;
        this.state.x84 = this.state.x23 ^ this.state.x84;
        this.state.x84 = this.state.x57 & this.state.x84;
        this.state.x84 = this.state.x66 ^ this.state.x84;
        this.state.x84 = this.state.x7 | this.state.x84;
        this.state.x23 = this.state.x35 | this.state.x23;
        this.state.x23 = this.state.x60 ^ this.state.x23;
        this.state.x69 = this.state.x23 ^ this.state.x69;
        this.state.x88 = this.state.x49 & this.state.x88;
        this.state.x88 = this.state.x27 ^ this.state.x88;
        this.state.x65 = this.state.x88 ^ this.state.x65;
        this.state.x65 = this.state.x57 & (this.state.x65 ^ -1);
        this.state.x136 = this.state.x136 ^ this.state.x49;
        this.state.x88 = this.state.x49 & (this.state.x102 ^ -1);
        this.state.x88 = this.state.x134 ^ this.state.x88;
        this.state.x88 = this.state.x35 & (this.state.x88 ^ -1);
        this.state.x88 = this.state.x96 ^ this.state.x88;
        this.state.x81 = this.state.x88 ^ this.state.x81;
        this.state.x84 = this.state.x81 ^ this.state.x84;
        // x4 is updated here. It is then split against x24 and x46 to make many of the masks used
        // in the x98 block.
        this.state.x4 = this.state.x84 ^ this.state.x4;
        this.state.x84 = this.state.x12 & this.state.x4;
        this.state.x81 = this.state.x4 & this.state.x24;
        this.state.x88 = this.state.x46 & this.state.x81;
        this.state.x103 = this.state.x81 ^ this.state.x103;
        this.state.x134 = this.state.x4 & (this.state.x24 ^ -1);
        this.state.x23 = this.state.x4 & (this.state.x134 ^ -1);
        this.state.x60 = this.state.x46 & (this.state.x23 ^ -1);
        this.state.x66 = this.state.x46 & (this.state.x134 ^ -1);
        // x46 & x134 is taken four times. Each copy is combined differently: x17 keeps it as is,
        // while x133, x114 and x147 each add a different term.
        this.state.x17 = this.state.x46 & this.state.x134;
        this.state.x133 = this.state.x46 & this.state.x134;
        this.state.x114 = this.state.x46 & this.state.x134;
        this.state.x114 = this.state.x24 ^ this.state.x114;
        this.state.x88 = this.state.x134 ^ this.state.x88;
        this.state.x147 = this.state.x46 & this.state.x134;
        this.state.x134 = this.state.x46 & (this.state.x134 ^ -1);
        this.state.x134 = this.state.x24 ^ this.state.x134;
        this.state.x18 = this.state.x46 & (this.state.x4 ^ -1);
        this.state.x18 = this.state.x4 ^ this.state.x18;
        this.state.x131 = this.state.x24 ^ this.state.x4;
        this.state.x66 = this.state.x131 ^ this.state.x66;
        this.state.x111 = this.state.x46 & (this.state.x131 ^ -1);
        this.state.x111 = this.state.x81 ^ this.state.x111;
        this.state.x81 = this.state.x46 & this.state.x131;
        this.state.x81 = this.state.x23 ^ this.state.x81;
        this.state.x23 = this.state.x24 | this.state.x4;
        this.state.x147 = this.state.x23 ^ this.state.x147;
        this.state.x60 = this.state.x23 ^ this.state.x60;
        this.state.x132 = this.state.x46 & (this.state.x4 ^ -1);
        this.state.x132 = this.state.x131 ^ this.state.x132;
        this.state.x75 = this.state.x46 & (this.state.x4 ^ -1);
        this.state.x75 = this.state.x23 ^ this.state.x75;
        this.state.x23 = this.state.x24 & (this.state.x4 ^ -1);
        this.state.x138 = this.state.x46 & this.state.x23;
        this.state.x133 = this.state.x23 ^ this.state.x133;
        // x23 here is x24 & ~x4, so ORing in x4 gives x24 | x4.
        this.state.x128 = this.state.x23 | this.state.x4;
        this.state.x119 = this.state.x46 & this.state.x128;
        this.state.x119 = this.state.x131 ^ this.state.x119;
        this.state.x122 = this.state.x46 & this.state.x128;
        this.state.x122 = this.state.x24 ^ this.state.x122;
        // x87 still holds x27 & ~x41 from the x27 block. x144 combines it with x49, x74, x35 and
        // x96, then joins x65.
        this.state.x144 = this.state.x49 & (this.state.x87 ^ -1);
        this.state.x144 = this.state.x74 ^ this.state.x144;
        this.state.x144 = this.state.x35 | this.state.x144;
        this.state.x144 = this.state.x96 ^ this.state.x144;
        this.state.x65 = this.state.x144 ^ this.state.x65;
        this.state.x65 = this.state.x65 & (this.state.x7 ^ -1);
        this.state.x65 = this.state.x69 ^ this.state.x65;
        // x16 is updated here. The next four lines give every combination of x16 and x30: OR, x16
        // & ~x30, XOR and AND.
        this.state.x16 = this.state.x65 ^ this.state.x16;
        this.state.x65 = this.state.x16 & (this.state.x30 ^ -1);
        // x16 & ~x30 XOR x30 equals x16 | x30.
        this.state.x65 = this.state.x30 ^ this.state.x65;
        this.state.x69 = this.state.x16 & (this.state.x30 ^ -1);
        this.state.x144 = this.state.x30 ^ this.state.x16;
        this.state.x96 = this.state.x16 & this.state.x30;
        // x87 is masked by x49 and XORed with x102. The x73 chain then updates x21.
        this.state.x87 = this.state.x49 & (this.state.x87 ^ -1);
        this.state.x87 = this.state.x102 ^ this.state.x87;
        this.state.x73 = this.state.x87 ^ this.state.x73;
        this.state.x87 = this.state.x57 & (this.state.x73 ^ -1);
        this.state.x87 = this.state.x109 ^ this.state.x87;
        this.state.x73 = this.state.x57 & this.state.x73;
        this.state.x109 = this.state.x41 ^ this.state.x49;
        this.state.x109 = this.state.x109 & (this.state.x35 ^ -1);
        this.state.x109 = this.state.x136 ^ this.state.x109;
        this.state.x73 = this.state.x109 ^ this.state.x73;
        this.state.x73 = this.state.x73 & (this.state.x7 ^ -1);
        this.state.x73 = this.state.x87 ^ this.state.x73;
        this.state.x21 = this.state.x73 ^ this.state.x21;
        // x21 is combined with the updated x56 and x28 in masks that produce x44, x87, x136, x102,
        // x74, x123, x64, x78, x77, x95, x52, x110 and x73.
        this.state.x73 = this.state.x56 | this.state.x21;
        this.state.x44 = this.state.x73 ^ this.state.x44;
        this.state.x87 = this.state.x73 & (this.state.x56 ^ -1);
        this.state.x87 = this.state.x28 | this.state.x87;
        this.state.x109 = this.state.x21 & this.state.x56;
        this.state.x136 = this.state.x28 | this.state.x109;
        this.state.x136 = this.state.x73 ^ this.state.x136;
        this.state.x102 = this.state.x28 | this.state.x109;
        // x56 & ~(x21 & x56) equals x56 & ~x21.
        this.state.x74 = this.state.x56 & (this.state.x109 ^ -1);
        this.state.x123 = this.state.x74 ^ this.state.x28;
        this.state.x64 = this.state.x21 ^ this.state.x64;
        this.state.x78 = this.state.x21 ^ this.state.x56;
        this.state.x77 = this.state.x28 | this.state.x78;
        this.state.x77 = this.state.x109 ^ this.state.x77;
        this.state.x95 = this.state.x78 & (this.state.x28 ^ -1);
        this.state.x95 = this.state.x73 ^ this.state.x95;
        this.state.x73 = this.state.x21 & (this.state.x56 ^ -1);
        this.state.x102 = this.state.x73 ^ this.state.x102;
        this.state.x52 = this.state.x73 & (this.state.x28 ^ -1);
        this.state.x52 = this.state.x56 ^ this.state.x52;
        this.state.x110 = this.state.x73 & (this.state.x28 ^ -1);
        this.state.x73 = this.state.x73 & (this.state.x28 ^ -1);
        this.state.x73 = this.state.x78 ^ this.state.x73;
        this.state.x82 = this.state.x137 ^ this.state.x82;
        this.state.x82 = this.state.x26 | this.state.x82;
        this.state.x82 = this.state.x76 ^ this.state.x82;
        this.state.x76 = this.state.x54 & (this.state.x82 ^ -1);
        this.state.x76 = this.state.x120 ^ this.state.x76;
        this.state.x45 = this.state.x76 ^ this.state.x45;
        // x45 is ORed into, or cleared from, temporaries left by the x89 block. They then combine
        // with x125, which is still its value from entry, to update x14 and x0.
        this.state.x129 = this.state.x45 | this.state.x129;
        this.state.x129 = this.state.x92 ^ this.state.x129;
        this.state.x129 = this.state.x125 | this.state.x129;
        this.state.x68 = this.state.x45 | this.state.x68;
        this.state.x68 = this.state.x118 ^ this.state.x68;
        this.state.x140 = this.state.x45 | this.state.x140;
        this.state.x140 = this.state.x62 ^ this.state.x140;
        this.state.x140 = this.state.x140 & (this.state.x125 ^ -1);
        this.state.x135 = this.state.x135 & (this.state.x45 ^ -1);
        this.state.x135 = this.state.x93 ^ this.state.x135;
        this.state.x70 = this.state.x45 | this.state.x70;
        this.state.x70 = this.state.x99 ^ this.state.x70;
        this.state.x70 = this.state.x125 | this.state.x70;
        this.state.x70 = this.state.x135 ^ this.state.x70;
        this.state.x14 = this.state.x70 ^ this.state.x14;
        this.state.x70 = this.state.x14 | this.state.x28;
        // x1 is x28 | x56 at this point, so x135 keeps only the bits of that value lying outside
        // the new x14.
        this.state.x135 = this.state.x1 & (this.state.x14 ^ -1);
        this.state.x145 = this.state.x45 | this.state.x145;
        this.state.x145 = this.state.x152 ^ this.state.x145;
        this.state.x129 = this.state.x145 ^ this.state.x129;
        // x0 is updated here, and the next lines mask x50 with it. x50 & ~x0 is stored five times,
        // into x145, x152, x62, x118 and x92.
        this.state.x0 = this.state.x129 ^ this.state.x0;
        this.state.x129 = this.state.x30 & (this.state.x0 ^ -1);
        this.state.x129 = this.state.x8 & (this.state.x129 ^ -1);
        this.state.x145 = this.state.x50 & (this.state.x0 ^ -1);
        this.state.x152 = this.state.x50 & (this.state.x0 ^ -1);
        this.state.x99 = this.state.x50 & this.state.x0;
        this.state.x93 = this.state.x50 & this.state.x0;
        this.state.x93 = this.state.x28 & (this.state.x93 ^ -1);
        this.state.x62 = this.state.x50 & (this.state.x0 ^ -1);
        // x69 still holds x16 & ~x30, and x144 holds x30 ^ x16, so both get masked by the new x0.
        this.state.x69 = this.state.x0 & this.state.x69;
        this.state.x144 = this.state.x144 & (this.state.x0 ^ -1);
        this.state.x118 = this.state.x50 & (this.state.x0 ^ -1);
        this.state.x118 = this.state.x118 & this.state.x28;
        this.state.x92 = this.state.x50 & (this.state.x0 ^ -1);
        this.state.x13 = this.state.x13 & (this.state.x45 ^ -1);
        this.state.x13 = this.state.x143 ^ this.state.x13;
        this.state.x13 = this.state.x125 | this.state.x13;
        this.state.x13 = this.state.x68 ^ this.state.x13;
        // x34 is updated here, from x13 masked by x45, x143, x125 and x68.
        this.state.x34 = this.state.x13 ^ this.state.x34;
        this.state.x141 = this.state.x141 & (this.state.x45 ^ -1);
        this.state.x141 = this.state.x117 ^ this.state.x141;
        this.state.x140 = this.state.x141 ^ this.state.x140;
        // x98 is updated here. It was last read at the top of the method with its value from
        // entry.
        this.state.x98 = this.state.x140 ^ this.state.x98;
        this.state.x140 = this.state.x98 & this.state.x149;
        this.state.x140 = this.state.x140 & (this.state.x2 ^ -1);
        this.state.x141 = this.state.x149 ^ this.state.x98;
        this.state.x141 = this.state.x2 | this.state.x141;
        // x31 is x32 & x24 here, so x117 takes the bits of x98 & x32 before x31 is replaced by
        // x117 & ~x2.
        this.state.x117 = this.state.x98 & this.state.x32;
        this.state.x117 = this.state.x31 ^ this.state.x117;
        this.state.x31 = this.state.x117 & (this.state.x2 ^ -1);
        this.state.x13 = this.state.x98 & this.state.x106;
        this.state.x13 = this.state.x2 | this.state.x13;
        this.state.x68 = this.state.x98 & (this.state.x85 ^ -1);
        this.state.x68 = this.state.x80 ^ this.state.x68;
        this.state.x104 = this.state.x68 ^ this.state.x104;
        this.state.x104 = this.state.x104 & (this.state.x10 ^ -1);
        this.state.x104 = this.state.x140 ^ this.state.x104;
        this.state.x140 = this.state.x98 & (this.state.x32 ^ -1);
        this.state.x140 = this.state.x80 ^ this.state.x140;
        this.state.x13 = this.state.x140 ^ this.state.x13;
        // x98 & x32 XOR x32 equals x32 & ~x98, which is then ORed with x2.
        this.state.x140 = this.state.x98 & this.state.x32;
        this.state.x140 = this.state.x32 ^ this.state.x140;
        this.state.x140 = this.state.x2 | this.state.x140;
        this.state.x151 = this.state.x98 & this.state.x151;
        this.state.x141 = this.state.x151 ^ this.state.x141;
        this.state.x141 = this.state.x141 | this.state.x10;
        this.state.x151 = this.state.x98 & this.state.x32;
        this.state.x151 = this.state.x149 ^ this.state.x151;
        this.state.x151 = this.state.x151 & (this.state.x2 ^ -1);
        this.state.x151 = this.state.x117 ^ this.state.x151;
        this.state.x151 = this.state.x151 & (this.state.x10 ^ -1);
        this.state.x151 = this.state.x13 ^ this.state.x151;
        this.state.x13 = this.state.x2 | this.state.x98;
        this.state.x13 = this.state.x10 & this.state.x13;
        this.state.x117 = this.state.x98 & (this.state.x80 ^ -1);
        this.state.x117 = this.state.x32 ^ this.state.x117;
        this.state.x143 = this.state.x2 | this.state.x117;
        this.state.x76 = this.state.x98 & (this.state.x32 ^ -1);
        this.state.x76 = this.state.x2 | this.state.x76;
        this.state.x76 = this.state.x117 ^ this.state.x76;
        this.state.x85 = this.state.x98 & (this.state.x85 ^ -1);
        this.state.x85 = this.state.x149 ^ this.state.x85;
        this.state.x117 = this.state.x98 & this.state.x149;
        this.state.x117 = this.state.x24 ^ this.state.x117;
        this.state.x117 = this.state.x2 | this.state.x117;
        this.state.x117 = this.state.x68 ^ this.state.x117;
        this.state.x94 = this.state.x117 ^ this.state.x94;
        this.state.x117 = this.state.x98 & (this.state.x24 ^ -1);
        this.state.x117 = this.state.x80 ^ this.state.x117;
        // x140 takes x117 and then passes into x13 before x140 itself is rebuilt with x10 and x76.
        // This order gives x13 the earlier value.
        this.state.x140 = this.state.x117 ^ this.state.x140;
        this.state.x13 = this.state.x140 ^ this.state.x13;
        this.state.x140 = this.state.x10 | this.state.x140;
        this.state.x140 = this.state.x76 ^ this.state.x140;
        this.state.x31 = this.state.x117 ^ this.state.x31;
        this.state.x31 = this.state.x31 | this.state.x10;
        this.state.x31 = this.state.x85 ^ this.state.x31;
        this.state.x85 = this.state.x98 & (this.state.x149 ^ -1);
        this.state.x85 = this.state.x32 ^ this.state.x85;
        this.state.x85 = this.state.x85 & (this.state.x2 ^ -1);
        this.state.x141 = this.state.x85 ^ this.state.x141;
        this.state.x106 = this.state.x98 & this.state.x106;
        this.state.x106 = this.state.x149 ^ this.state.x106;
        this.state.x143 = this.state.x106 ^ this.state.x143;
        // x153 gathers x143 and the x10 | (x151 & x2) term built earlier from the x2 masks.
        this.state.x153 = this.state.x143 ^ this.state.x153;
        this.state.x54 = this.state.x82 & (this.state.x54 ^ -1);
        this.state.x54 = this.state.x120 ^ this.state.x54;
        this.state.x33 = this.state.x54 ^ this.state.x33;
        // x33 drives the rest of the method. x150, x61, x71 and x146 each gain or lose bits of
        // x33.
        this.state.x150 = this.state.x33 | this.state.x150;
        this.state.x150 = this.state.x124 ^ this.state.x150;
        this.state.x150 = this.state.x150 & this.state.x40;
        this.state.x61 = this.state.x61 & (this.state.x33 ^ -1);
        this.state.x61 = this.state.x101 ^ this.state.x61;
        this.state.x71 = this.state.x33 | this.state.x71;
        this.state.x71 = this.state.x90 ^ this.state.x71;
        this.state.x90 = this.state.x19 & (this.state.x33 ^ -1);
        this.state.x101 = this.state.x19 & (this.state.x90 ^ -1);
        this.state.x124 = this.state.x3 | this.state.x101;
        // x25 | x101 is formed twice. One copy stays as x54 and the other is narrowed by x53 into
        // x101.
        this.state.x54 = this.state.x25 | this.state.x101;
        this.state.x101 = this.state.x25 | this.state.x101;
        this.state.x101 = this.state.x53 & this.state.x101;
        // x90 & ~x25 XOR x90 equals x90 & x25.
        this.state.x120 = this.state.x90 & (this.state.x25 ^ -1);
        this.state.x120 = this.state.x90 ^ this.state.x120;
        this.state.x120 = this.state.x53 & this.state.x120;
        this.state.x146 = this.state.x146 & (this.state.x33 ^ -1);
        this.state.x146 = this.state.x142 ^ this.state.x146;
        this.state.x150 = this.state.x146 ^ this.state.x150;
        // x6 is updated here. x6 & ~x113, which is x113 ^ (x6 | x113), then feeds two identical
        // copies masked by x56.
        this.state.x6 = this.state.x150 ^ this.state.x6;
        this.state.x150 = this.state.x6 | this.state.x113;
        this.state.x150 = this.state.x113 ^ this.state.x150;
        this.state.x146 = this.state.x150 & this.state.x56;
        this.state.x150 = this.state.x150 & this.state.x56;
        this.state.x142 = this.state.x56 & (this.state.x6 ^ -1);
        this.state.x142 = this.state.x48 & (this.state.x142 ^ -1);
        this.state.x82 = this.state.x6 | this.state.x113;
        this.state.x143 = this.state.x82 & (this.state.x56 ^ -1);
        this.state.x82 = this.state.x56 | this.state.x82;
        this.state.x106 = this.state.x33 ^ this.state.x25;
        this.state.x106 = this.state.x53 & this.state.x106;
        this.state.x149 = this.state.x33 & (this.state.x25 ^ -1);
        this.state.x149 = this.state.x19 ^ this.state.x149;
        this.state.x149 = this.state.x53 & (this.state.x149 ^ -1);
        this.state.x149 = this.state.x19 ^ this.state.x149;
        this.state.x149 = this.state.x3 | this.state.x149;
        this.state.x149 = this.state.x120 ^ this.state.x149;
        // x149 keeps only the bits outside x11, where x11 is the value updated by the x57-era
        // chain.
        this.state.x149 = this.state.x149 & (this.state.x11 ^ -1);
        this.state.x121 = this.state.x33 | this.state.x121;
        this.state.x121 = this.state.x55 ^ this.state.x121;
        this.state.x121 = this.state.x40 & (this.state.x121 ^ -1);
        this.state.x121 = this.state.x61 ^ this.state.x121;
        // x126 is updated here. The next lines clear x126 bits from several x98-block temporaries,
        // or OR it into others, to update x37, x41 (its second update) and x125.
        this.state.x126 = this.state.x121 ^ this.state.x126;
        this.state.x141 = this.state.x141 & (this.state.x126 ^ -1);
        this.state.x141 = this.state.x13 ^ this.state.x141;
        this.state.x37 = this.state.x141 ^ this.state.x37;
        this.state.x94 = this.state.x94 & (this.state.x126 ^ -1);
        this.state.x94 = this.state.x153 ^ this.state.x94;
        this.state.x41 = this.state.x94 ^ this.state.x41;
        this.state.x94 = this.state.x2 & (this.state.x126 ^ -1);
        this.state.x104 = this.state.x126 | this.state.x104;
        this.state.x104 = this.state.x151 ^ this.state.x104;
        this.state.x125 = this.state.x104 ^ this.state.x125;
        this.state.x31 = this.state.x126 | this.state.x31;
        this.state.x31 = this.state.x140 ^ this.state.x31;
        // x31's last value also takes the x40 that was updated at the top of the method.
        this.state.x31 = this.state.x31 ^ this.state.x40;
        this.state.x116 = this.state.x116 & (this.state.x126 ^ -1);
        this.state.x72 = this.state.x33 | this.state.x72;
        this.state.x72 = this.state.x100 ^ this.state.x72;
        this.state.x72 = this.state.x72 & this.state.x40;
        // x100 = x33 ^ x19 updates x148. x140 is read from the new x148 before x148 is ORed with
        // x53.
        this.state.x100 = this.state.x33 ^ this.state.x19;
        this.state.x148 = this.state.x100 ^ this.state.x148;
        this.state.x140 = this.state.x148 ^ this.state.x53;
        this.state.x148 = this.state.x53 | this.state.x148;
        // x33 & ~x19 updates x86, x54 and x141. x33 & ~x25 is formed three times because each copy
        // is consumed before the next is built.
        this.state.x104 = this.state.x33 & (this.state.x19 ^ -1);
        this.state.x151 = this.state.x104 ^ this.state.x25;
        this.state.x151 = this.state.x151 ^ this.state.x53;
        this.state.x86 = this.state.x104 ^ this.state.x86;
        this.state.x101 = this.state.x86 ^ this.state.x101;
        this.state.x101 = this.state.x101 & (this.state.x3 ^ -1);
        this.state.x153 = this.state.x104 & (this.state.x25 ^ -1);
        this.state.x141 = this.state.x104 & (this.state.x25 ^ -1);
        this.state.x141 = this.state.x90 ^ this.state.x141;
        this.state.x54 = this.state.x104 ^ this.state.x54;
        this.state.x13 = this.state.x53 & (this.state.x54 ^ -1);
        this.state.x13 = this.state.x141 ^ this.state.x13;
        this.state.x101 = this.state.x13 ^ this.state.x101;
        this.state.x54 = this.state.x53 & this.state.x54;
        this.state.x13 = this.state.x33 & (this.state.x25 ^ -1);
        this.state.x13 = this.state.x90 ^ this.state.x13;
        this.state.x106 = this.state.x13 ^ this.state.x106;
        this.state.x106 = this.state.x106 & (this.state.x3 ^ -1);
        this.state.x13 = this.state.x33 & (this.state.x25 ^ -1);
        this.state.x13 = this.state.x53 & (this.state.x13 ^ -1);
        this.state.x141 = this.state.x25 | this.state.x33;
        this.state.x141 = this.state.x90 ^ this.state.x141;
        // The method's last write. It returns nothing, so a call's whole effect is the set of
        // field values it leaves in the shared CipherState.
        this.state.x121 = this.state.x141 | this.state.x53;
    }
}
