/*
 * Keeps an int only as two encoded copies: setValue writes both, and getValue decodes both and
 * throws a RuntimeException when they disagree. Each encoding is one of 30 fixed nibble
 * permutations chosen by the per-instance strategy. The primary copy uses that strategy and is
 * then bit-inverted, while the shadow copy uses strategy plus 15 modulo 30. The round trip relies
 * on each unscrambleBits case inverting the same scrambleBits case, and hashCode, equals and
 * toString all read through getValue, so each can throw as well. generateCode emits source text
 * for such a pair of switch tables from random distinct permutations, and recordPermutation and
 * appendShiftTerm build the expression for each case.
 */
package cm.common.util.impl;

import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Integer kept in memory as two copies, each with its nibbles permuted by a strategy chosen at
 * random (the primary copy is also inverted). Reading the value throws when the two copies no
 * longer agree, i.e. when the memory has been changed from outside.
 */
public class ProtectedInt {
    
    
    
    /**
     * Must equal the number of explicit cases (0 to 29) in scrambleBits and unscrambleBits. The
     * shadow strategy is offset by the literal 15, so with 30 strategies the two copies always use
     * different case numbers.
     */
    public static final int STRATEGY_COUNT = 30;

    /**
     * Scrambled, then bit-inverted copy of the value; getValue applies ~ again before unscrambling
     * to undo the inversion.
     */
    private int             primaryValue;
    /**
     * Second copy, scrambled with (strategy + 15) % STRATEGY_COUNT and not inverted; getValue
     * decodes it and compares the result against the primary's decoding.
     */
    private int             shadowValue;
    /**
     * Drawn once per instance in this field initializer, which Java runs before any constructor
     * body, so the setValue calls in both constructors already encode with it. The byte is
     * promoted to int in the offset arithmetic, e.g. strategy 20 gives a shadow strategy of 35 %
     * 30 = 5.
     */
    private byte            strategy       = (byte) MathUtils.getRandom().nextInt(STRATEGY_COUNT);

    public ProtectedInt() {
        // Permuting the nibbles of zero gives zero, so whatever the strategy the primary becomes
        // ~0 = -1 (all bits set) and the shadow becomes 0.
        setValue(0);
    }

    /* not used */
    private int getPrimaryValue() {
        return this.primaryValue;
    }

    private int getShadowValue() {
        return this.shadowValue;
    }

    private byte getStrategy() {
        return this.strategy;
    }

    private void setPrimaryValue(int primaryValue) {
        this.primaryValue = primaryValue;
    }

    private void setShadowValue(int shadowValue) {
        this.shadowValue = shadowValue;
    }

    private void setStrategy(byte strategy) {
        this.strategy = strategy;
    }

    public ProtectedInt(int value) {
        // Encodes with the strategy the field initializer has already drawn.
        setValue(value);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because both use the decoded value; this also runs the tamper
        // check, so hashing a corrupted instance throws RuntimeException.
        return getValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ProtectedInt other = (ProtectedInt) obj;
        // Compares decoded numbers, not the stored fields: two instances holding the same number
        // usually have different strategies and therefore different primaryValue and shadowValue
        // bits. Either getValue call can throw.
        if (getValue() != other.getValue())
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints the decoded number, so this too throws when the copies disagree.
        return String.valueOf(getValue());
    }

    public final void setValue(int value) {
        // Worked example with strategy 0 and value 0x12345678: scrambleBits case 0 yields
        // 0x12473586, so primaryValue becomes 0xEDB8CA79. The shadow is encoded with strategy 15.
        // Neither assignment reads the other field, so their order does not affect the result.
        this.primaryValue = ~scrambleBits(value, this.strategy);
        this.shadowValue = scrambleBits(value, (this.strategy + 15) % STRATEGY_COUNT);
    }

    private void increment() {
        // Reads through getValue, so a mismatched instance throws before anything is written. The
        // sum wraps in int arithmetic, e.g. Integer.MAX_VALUE becomes Integer.MIN_VALUE.
        setValue(getValue() + 1);
    }

    private void incrementAlt() {
        // Same read, check and write steps as increment, with the same wrap at Integer.MAX_VALUE.
        setValue(getValue() + 1);
    }

    public final int getValue() {
        // Undo the inversion first, then the primary's permutation; reversing these two steps
        // gives the same bits, because NOT acts on every nibble alike.
        int value = unscrambleBits(~this.primaryValue, this.strategy);
        // Decode the shadow with the offset strategy. A mismatch means the two fields no longer
        // encode the same number.
        if (value != unscrambleBits(this.shadowValue, (this.strategy + 15) % STRATEGY_COUNT)) {
            throw new RuntimeException("Memory value cheated.");
        }
        return value;
    }

    private void decrement() {
        // Same path as increment; Integer.MIN_VALUE - 1 wraps to Integer.MAX_VALUE.
        setValue(getValue() - 1);
    }

    /**
     * Add value
     */
    private void addValue(int otherValue) {
        // getValue runs the check before the addition, and the sum wraps on overflow like any int
        // addition.
        setValue(getValue() + otherValue);
    }

    /**
     * Scrambles the bits of the integer <code>value</code>
     * 
     * @param value
     *            the value what bits will be scrambled
     * @return the scrambled bits of the value
     */
    private static int scrambleBits(int value, int strategy) {
        // A term (value >> 4a << 28 >>> (28 - 4b)) moves nibble a of the input into nibble b of
        // the result. The >> drops the lower nibbles, << 28 keeps only the chosen nibble at the
        // top (also discarding sign bits copied in by the arithmetic >>), and >>> lowers it with
        // zero fill. value << 28 selects nibble 0, and a term with no >>> lands in nibble 7.
        int result;

        // The eight terms of a case are ORed together, so a correct round trip needs them to hit
        // eight different target nibbles with no overlap. Any strategy outside 0 to 29 reaches
        // default.
        switch (strategy) {
            case 0:
                // Result nibbles 0 to 7 come from input nibbles 2, 0, 3, 5, 1, 4, 6, 7. For
                // 0x12345678, whose nibbles from the low end are 8,7,6,5,4,3,2,1, this gives
                // 0x12473586.
                result = (value >> 8 << 28 >>> 28) | (value << 28 >>> 24) | (value >> 12 << 28 >>> 20) | (value >> 20 << 28 >>> 16)
                        | (value >> 4 << 28 >>> 12) | (value >> 16 << 28 >>> 8) | (value >> 24 << 28 >>> 4) | (value >> 28 << 28);
                break;

            case 1:
                result = (value >> 16 << 28 >>> 28) | (value >> 8 << 28 >>> 24) | (value >> 20 << 28 >>> 20)
                        | (value >> 12 << 28 >>> 16) | (value >> 28 << 28 >>> 12) | (value >> 24 << 28 >>> 8) | (value << 28 >>> 4)
                        | (value >> 4 << 28);
                break;

            case 2:
                result = (value >> 16 << 28 >>> 28) | (value >> 20 << 28 >>> 24) | (value >> 24 << 28 >>> 20) | (value << 28 >>> 16)
                        | (value >> 4 << 28 >>> 12) | (value >> 28 << 28 >>> 8) | (value >> 8 << 28 >>> 4) | (value >> 12 << 28);
                break;

            case 3:
                result = (value >> 16 << 28 >>> 28) | (value >> 8 << 28 >>> 24) | (value >> 12 << 28 >>> 20) | (value << 28 >>> 16)
                        | (value >> 24 << 28 >>> 12) | (value >> 28 << 28 >>> 8) | (value >> 4 << 28 >>> 4) | (value >> 20 << 28);
                break;

            case 4:
                result = (value >> 28 << 28 >>> 28) | (value >> 4 << 28 >>> 24) | (value >> 8 << 28 >>> 20) | (value >> 20 << 28 >>> 16)
                        | (value << 28 >>> 12) | (value >> 16 << 28 >>> 8) | (value >> 24 << 28 >>> 4) | (value >> 12 << 28);
                break;

            case 5:
                result = (value >> 4 << 28 >>> 28) | (value >> 12 << 28 >>> 24) | (value >> 8 << 28 >>> 20)
                        | (value >> 28 << 28 >>> 16) | (value >> 24 << 28 >>> 12) | (value >> 16 << 28 >>> 8)
                        | (value >> 20 << 28 >>> 4) | (value << 28);
                break;

            case 6:
                result = (value >> 4 << 28 >>> 28) | (value << 28 >>> 24) | (value >> 16 << 28 >>> 20) | (value >> 24 << 28 >>> 16)
                        | (value >> 12 << 28 >>> 12) | (value >> 28 << 28 >>> 8) | (value >> 20 << 28 >>> 4) | (value >> 8 << 28);
                break;

            case 7:
                result = (value >> 16 << 28 >>> 28) | (value >> 12 << 28 >>> 24) | (value >> 20 << 28 >>> 20)
                        | (value >> 8 << 28 >>> 16) | (value >> 24 << 28 >>> 12) | (value >> 4 << 28 >>> 8) | (value << 28 >>> 4)
                        | (value >> 28 << 28);
                break;

            case 8:
                result = (value << 28 >>> 28) | (value >> 4 << 28 >>> 24) | (value >> 16 << 28 >>> 20) | (value >> 8 << 28 >>> 16)
                        | (value >> 20 << 28 >>> 12) | (value >> 24 << 28 >>> 8) | (value >> 12 << 28 >>> 4) | (value >> 28 << 28);
                break;

            case 9:
                result = (value << 28 >>> 28) | (value >> 8 << 28 >>> 24) | (value >> 20 << 28 >>> 20) | (value >> 12 << 28 >>> 16)
                        | (value >> 24 << 28 >>> 12) | (value >> 16 << 28 >>> 8) | (value >> 4 << 28 >>> 4) | (value >> 28 << 28);
                break;

            case 10:
                result = (value >> 24 << 28 >>> 28) | (value >> 8 << 28 >>> 24) | (value >> 4 << 28 >>> 20)
                        | (value >> 12 << 28 >>> 16) | (value >> 28 << 28 >>> 12) | (value >> 20 << 28 >>> 8) | (value << 28 >>> 4)
                        | (value >> 16 << 28);
                break;

            case 11:
                result = (value >> 8 << 28 >>> 28) | (value >> 20 << 28 >>> 24) | (value >> 24 << 28 >>> 20)
                        | (value << 28 >>> 16) | (value >> 12 << 28 >>> 12) | (value >> 28 << 28 >>> 8)
                        | (value >> 16 << 28 >>> 4) | (value >> 4 << 28);
                break;

            case 12:
                result = (value >> 28 << 28 >>> 28) | (value << 28 >>> 24) | (value >> 16 << 28 >>> 20)
                        | (value >> 20 << 28 >>> 16) | (value >> 4 << 28 >>> 12) | (value >> 12 << 28 >>> 8)
                        | (value >> 8 << 28 >>> 4) | (value >> 24 << 28);
                break;

            case 13:
                result = (value >> 12 << 28 >>> 28) | (value >> 24 << 28 >>> 24) | (value >> 20 << 28 >>> 20)
                        | (value >> 4 << 28 >>> 16) | (value >> 8 << 28 >>> 12) | (value >> 28 << 28 >>> 8) | (value << 28 >>> 4)
                        | (value >> 16 << 28);
                break;

            case 14:
                result = (value >> 12 << 28 >>> 28) | (value >> 8 << 28 >>> 24) | (value << 28 >>> 20)
                        | (value >> 28 << 28 >>> 16) | (value >> 16 << 28 >>> 12) | (value >> 24 << 28 >>> 8)
                        | (value >> 4 << 28 >>> 4) | (value >> 20 << 28);
                break;

            case 15:
                result = (value >> 8 << 28 >>> 28) | (value >> 16 << 28 >>> 24) | (value >> 4 << 28 >>> 20)
                        | (value >> 12 << 28 >>> 16) | (value >> 28 << 28 >>> 12) | (value >> 24 << 28 >>> 8) | (value << 28 >>> 4)
                        | (value >> 20 << 28);
                break;

            case 16:
                result = (value << 28 >>> 28) | (value >> 12 << 28 >>> 24) | (value >> 24 << 28 >>> 20)
                        | (value >> 16 << 28 >>> 16) | (value >> 8 << 28 >>> 12) | (value >> 28 << 28 >>> 8)
                        | (value >> 20 << 28 >>> 4) | (value >> 4 << 28);
                break;

            case 17:
                result = (value >> 16 << 28 >>> 28) | (value >> 24 << 28 >>> 24) | (value >> 12 << 28 >>> 20)
                        | (value >> 20 << 28 >>> 16) | (value << 28 >>> 12) | (value >> 28 << 28 >>> 8) | (value >> 8 << 28 >>> 4)
                        | (value >> 4 << 28);
                break;

            case 18:
                result = (value >> 28 << 28 >>> 28) | (value >> 24 << 28 >>> 24) | (value >> 8 << 28 >>> 20)
                        | (value >> 4 << 28 >>> 16) | (value << 28 >>> 12) | (value >> 16 << 28 >>> 8) | (value >> 20 << 28 >>> 4)
                        | (value >> 12 << 28);
                break;

            case 19:
                result = (value >> 24 << 28 >>> 28) | (value >> 8 << 28 >>> 24) | (value >> 4 << 28 >>> 20)
                        | (value >> 16 << 28 >>> 16) | (value >> 20 << 28 >>> 12) | (value >> 28 << 28 >>> 8)
                        | (value << 28 >>> 4) | (value >> 12 << 28);
                break;

            case 20:
                result = (value >> 12 << 28 >>> 28) | (value >> 28 << 28 >>> 24) | (value >> 16 << 28 >>> 20)
                        | (value >> 20 << 28 >>> 16) | (value >> 8 << 28 >>> 12) | (value >> 4 << 28 >>> 8) | (value << 28 >>> 4)
                        | (value >> 24 << 28);
                break;

            case 21:
                result = (value >> 24 << 28 >>> 28) | (value >> 20 << 28 >>> 24) | (value >> 28 << 28 >>> 20)
                        | (value >> 12 << 28 >>> 16) | (value << 28 >>> 12) | (value >> 4 << 28 >>> 8) | (value >> 16 << 28 >>> 4)
                        | (value >> 8 << 28);
                break;

            case 22:
                result = (value << 28 >>> 28) | (value >> 8 << 28 >>> 24) | (value >> 20 << 28 >>> 20) | (value >> 24 << 28 >>> 16)
                        | (value >> 12 << 28 >>> 12) | (value >> 4 << 28 >>> 8) | (value >> 16 << 28 >>> 4) | (value >> 28 << 28);
                break;

            case 23:
                result = (value >> 28 << 28 >>> 28) | (value >> 24 << 28 >>> 24) | (value >> 16 << 28 >>> 20)
                        | (value >> 8 << 28 >>> 16) | (value >> 12 << 28 >>> 12) | (value >> 20 << 28 >>> 8)
                        | (value >> 4 << 28 >>> 4) | (value << 28);
                break;

            case 24:
                result = (value >> 12 << 28 >>> 28) | (value >> 16 << 28 >>> 24) | (value >> 4 << 28 >>> 20)
                        | (value >> 20 << 28 >>> 16) | (value >> 8 << 28 >>> 12) | (value >> 24 << 28 >>> 8)
                        | (value >> 28 << 28 >>> 4) | (value << 28);
                break;

            case 25:
                result = (value >> 8 << 28 >>> 28) | (value >> 4 << 28 >>> 24) | (value >> 24 << 28 >>> 20)
                        | (value << 28 >>> 16) | (value >> 28 << 28 >>> 12) | (value >> 16 << 28 >>> 8)
                        | (value >> 12 << 28 >>> 4) | (value >> 20 << 28);
                break;

            case 26:
                result = (value >> 12 << 28 >>> 28) | (value << 28 >>> 24) | (value >> 16 << 28 >>> 20)
                        | (value >> 28 << 28 >>> 16) | (value >> 24 << 28 >>> 12) | (value >> 20 << 28 >>> 8)
                        | (value >> 4 << 28 >>> 4) | (value >> 8 << 28);
                break;

            case 27:
                result = (value >> 20 << 28 >>> 28) | (value >> 4 << 28 >>> 24) | (value >> 8 << 28 >>> 20)
                        | (value << 28 >>> 16) | (value >> 16 << 28 >>> 12) | (value >> 28 << 28 >>> 8)
                        | (value >> 12 << 28 >>> 4) | (value >> 24 << 28);
                break;

            case 28:
                result = (value >> 4 << 28 >>> 28) | (value >> 12 << 28 >>> 24) | (value >> 24 << 28 >>> 20)
                        | (value >> 16 << 28 >>> 16) | (value << 28 >>> 12) | (value >> 8 << 28 >>> 8)
                        | (value >> 28 << 28 >>> 4) | (value >> 20 << 28);
                break;

            case 29:
                result = (value >> 12 << 28 >>> 28) | (value >> 24 << 28 >>> 24) | (value >> 8 << 28 >>> 20)
                        | (value << 28 >>> 16) | (value >> 16 << 28 >>> 12) | (value >> 4 << 28 >>> 8)
                        | (value >> 28 << 28 >>> 4) | (value >> 20 << 28);
                break;

            // Same expression as case 0, and the default of unscrambleBits matches its case 0, so
            // an out-of-range strategy still round-trips.
            default:
                result = (value >> 8 << 28 >>> 28) | (value << 28 >>> 24) | (value >> 12 << 28 >>> 20) | (value >> 20 << 28 >>> 16)
                        | (value >> 4 << 28 >>> 12) | (value >> 16 << 28 >>> 8) | (value >> 24 << 28 >>> 4) | (value >> 28 << 28);
        }

        return result;
    }

    /**
     * Unscrambles the bits of the integer <code>value</code>
     * 
     * @param value
     *            the value what bits will be unscrambled
     * @return the unscrambled bits of the value
     */
    private static int unscrambleBits(int value, int strategy) {
        // These terms are listed by source nibble 0 to 7. The term for input nibble c sends it
        // back to the position from which the matching scrambleBits case took it, so
        // unscrambleBits(scrambleBits(v, s), s) equals v whenever the two cases are inverses.
        int result;

        switch (strategy) {
            case 0:
                // Undoes scramble case 0: nibble 0 goes to 2, 1 to 0, 2 to 3, 3 to 5, 4 to 1, 5 to
                // 4, and 6 and 7 stay put. So 0x12473586 returns to 0x12345678.
                result = (value << 28 >>> 20) | (value >> 4 << 28 >>> 28) | (value >> 8 << 28 >>> 16) | (value >> 12 << 28 >>> 8)
                        | (value >> 16 << 28 >>> 24) | (value >> 20 << 28 >>> 12) | (value >> 24 << 28 >>> 4) | (value >> 28 << 28);
                break;

            case 1:
                result = (value << 28 >>> 12) | (value >> 4 << 28 >>> 20) | (value >> 8 << 28 >>> 8) | (value >> 12 << 28 >>> 16)
                        | (value >> 16 << 28) | (value >> 20 << 28 >>> 4) | (value >> 24 << 28 >>> 28) | (value >> 28 << 28 >>> 24);
                break;

            case 2:
                result = (value << 28 >>> 12) | (value >> 4 << 28 >>> 8) | (value >> 8 << 28 >>> 4) | (value >> 12 << 28 >>> 28)
                        | (value >> 16 << 28 >>> 24) | (value >> 20 << 28) | (value >> 24 << 28 >>> 20) | (value >> 28 << 28 >>> 16);
                break;

            case 3:
                result = (value << 28 >>> 12) | (value >> 4 << 28 >>> 20) | (value >> 8 << 28 >>> 16) | (value >> 12 << 28 >>> 28)
                        | (value >> 16 << 28 >>> 4) | (value >> 20 << 28) | (value >> 24 << 28 >>> 24) | (value >> 28 << 28 >>> 8);
                break;

            case 4:
                result = (value << 28) | (value >> 4 << 28 >>> 24) | (value >> 8 << 28 >>> 20) | (value >> 12 << 28 >>> 8)
                        | (value >> 16 << 28 >>> 28) | (value >> 20 << 28 >>> 12) | (value >> 24 << 28 >>> 4) | (value >> 28 << 28 >>> 16);
                break;

            case 5:
                result = (value << 28 >>> 24) | (value >> 4 << 28 >>> 16) | (value >> 8 << 28 >>> 20) | (value >> 12 << 28)
                        | (value >> 16 << 28 >>> 4) | (value >> 20 << 28 >>> 12) | (value >> 24 << 28 >>> 8) | (value >> 28 << 28 >>> 28);
                break;

            case 6:
                result = (value << 28 >>> 24) | (value >> 4 << 28 >>> 28) | (value >> 8 << 28 >>> 12) | (value >> 12 << 28 >>> 4)
                        | (value >> 16 << 28 >>> 16) | (value >> 20 << 28) | (value >> 24 << 28 >>> 8) | (value >> 28 << 28 >>> 20);
                break;

            case 7:
                result = (value << 28 >>> 12) | (value >> 4 << 28 >>> 16) | (value >> 8 << 28 >>> 8) | (value >> 12 << 28 >>> 20)
                        | (value >> 16 << 28 >>> 4) | (value >> 20 << 28 >>> 24) | (value >> 24 << 28 >>> 28) | (value >> 28 << 28);
                break;

            case 8:
                result = (value << 28 >>> 28) | (value >> 4 << 28 >>> 24) | (value >> 8 << 28 >>> 12) | (value >> 12 << 28 >>> 20)
                        | (value >> 16 << 28 >>> 8) | (value >> 20 << 28 >>> 4) | (value >> 24 << 28 >>> 16) | (value >> 28 << 28);
                break;

            case 9:
                result = (value << 28 >>> 28) | (value >> 4 << 28 >>> 20) | (value >> 8 << 28 >>> 8) | (value >> 12 << 28 >>> 16)
                        | (value >> 16 << 28 >>> 4) | (value >> 20 << 28 >>> 12) | (value >> 24 << 28 >>> 24) | (value >> 28 << 28);
                break;

            case 10:
                result = (value << 28 >>> 4) | (value >> 4 << 28 >>> 20) | (value >> 8 << 28 >>> 24) | (value >> 12 << 28 >>> 16)
                        | (value >> 16 << 28) | (value >> 20 << 28 >>> 8) | (value >> 24 << 28 >>> 28) | (value >> 28 << 28 >>> 12);
                break;

            case 11:
                result = (value << 28 >>> 20) | (value >> 4 << 28 >>> 8) | (value >> 8 << 28 >>> 4) | (value >> 12 << 28 >>> 28)
                        | (value >> 16 << 28 >>> 16) | (value >> 20 << 28) | (value >> 24 << 28 >>> 12) | (value >> 28 << 28 >>> 24);
                break;

            case 12:
                result = (value << 28) | (value >> 4 << 28 >>> 28) | (value >> 8 << 28 >>> 12) | (value >> 12 << 28 >>> 8)
                        | (value >> 16 << 28 >>> 24) | (value >> 20 << 28 >>> 16) | (value >> 24 << 28 >>> 20)
                        | (value >> 28 << 28 >>> 4);
                break;

            case 13:
                result = (value << 28 >>> 16) | (value >> 4 << 28 >>> 4) | (value >> 8 << 28 >>> 8) | (value >> 12 << 28 >>> 24)
                        | (value >> 16 << 28 >>> 20) | (value >> 20 << 28) | (value >> 24 << 28 >>> 28)
                        | (value >> 28 << 28 >>> 12);
                break;

            case 14:
                result = (value << 28 >>> 16) | (value >> 4 << 28 >>> 20) | (value >> 8 << 28 >>> 28) | (value >> 12 << 28)
                        | (value >> 16 << 28 >>> 12) | (value >> 20 << 28 >>> 4) | (value >> 24 << 28 >>> 24) | (value >> 28 << 28 >>> 8);
                break;

            case 15:
                result = (value << 28 >>> 20) | (value >> 4 << 28 >>> 12) | (value >> 8 << 28 >>> 24) | (value >> 12 << 28 >>> 16)
                        | (value >> 16 << 28) | (value >> 20 << 28 >>> 4) | (value >> 24 << 28 >>> 28) | (value >> 28 << 28 >>> 8);
                break;

            case 16:
                result = (value << 28 >>> 28) | (value >> 4 << 28 >>> 16) | (value >> 8 << 28 >>> 4) | (value >> 12 << 28 >>> 12)
                        | (value >> 16 << 28 >>> 20) | (value >> 20 << 28) | (value >> 24 << 28 >>> 8) | (value >> 28 << 28 >>> 24);
                break;

            case 17:
                result = (value << 28 >>> 12) | (value >> 4 << 28 >>> 4) | (value >> 8 << 28 >>> 16) | (value >> 12 << 28 >>> 8)
                        | (value >> 16 << 28 >>> 28) | (value >> 20 << 28) | (value >> 24 << 28 >>> 20) | (value >> 28 << 28 >>> 24);
                break;

            case 18:
                result = (value << 28) | (value >> 4 << 28 >>> 4) | (value >> 8 << 28 >>> 20) | (value >> 12 << 28 >>> 24)
                        | (value >> 16 << 28 >>> 28) | (value >> 20 << 28 >>> 12) | (value >> 24 << 28 >>> 8)
                        | (value >> 28 << 28 >>> 16);
                break;

            case 19:
                result = (value << 28 >>> 4) | (value >> 4 << 28 >>> 20) | (value >> 8 << 28 >>> 24) | (value >> 12 << 28 >>> 12)
                        | (value >> 16 << 28 >>> 8) | (value >> 20 << 28) | (value >> 24 << 28 >>> 28) | (value >> 28 << 28 >>> 16);
                break;

            case 20:
                result = (value << 28 >>> 16) | (value >> 4 << 28) | (value >> 8 << 28 >>> 12) | (value >> 12 << 28 >>> 8)
                        | (value >> 16 << 28 >>> 20) | (value >> 20 << 28 >>> 24) | (value >> 24 << 28 >>> 28)
                        | (value >> 28 << 28 >>> 4);
                break;

            case 21:
                result = (value << 28 >>> 4) | (value >> 4 << 28 >>> 8) | (value >> 8 << 28) | (value >> 12 << 28 >>> 16)
                        | (value >> 16 << 28 >>> 28) | (value >> 20 << 28 >>> 24) | (value >> 24 << 28 >>> 12)
                        | (value >> 28 << 28 >>> 20);
                break;

            case 22:
                result = (value << 28 >>> 28) | (value >> 4 << 28 >>> 20) | (value >> 8 << 28 >>> 8) | (value >> 12 << 28 >>> 4)
                        | (value >> 16 << 28 >>> 16) | (value >> 20 << 28 >>> 24) | (value >> 24 << 28 >>> 12) | (value >> 28 << 28);
                break;

            case 23:
                result = (value << 28) | (value >> 4 << 28 >>> 4) | (value >> 8 << 28 >>> 12) | (value >> 12 << 28 >>> 20)
                        | (value >> 16 << 28 >>> 16) | (value >> 20 << 28 >>> 8) | (value >> 24 << 28 >>> 24)
                        | (value >> 28 << 28 >>> 28);
                break;

            case 24:
                result = (value << 28 >>> 16) | (value >> 4 << 28 >>> 12) | (value >> 8 << 28 >>> 24) | (value >> 12 << 28 >>> 8)
                        | (value >> 16 << 28 >>> 20) | (value >> 20 << 28 >>> 4) | (value >> 24 << 28) | (value >> 28 << 28 >>> 28);
                break;

            case 25:
                result = (value << 28 >>> 20) | (value >> 4 << 28 >>> 24) | (value >> 8 << 28 >>> 4) | (value >> 12 << 28 >>> 28)
                        | (value >> 16 << 28) | (value >> 20 << 28 >>> 12) | (value >> 24 << 28 >>> 16) | (value >> 28 << 28 >>> 8);
                break;

            case 26:
                result = (value << 28 >>> 16) | (value >> 4 << 28 >>> 28) | (value >> 8 << 28 >>> 12) | (value >> 12 << 28)
                        | (value >> 16 << 28 >>> 4) | (value >> 20 << 28 >>> 8) | (value >> 24 << 28 >>> 24)
                        | (value >> 28 << 28 >>> 20);
                break;

            case 27:
                result = (value << 28 >>> 8) | (value >> 4 << 28 >>> 24) | (value >> 8 << 28 >>> 20) | (value >> 12 << 28 >>> 28)
                        | (value >> 16 << 28 >>> 12) | (value >> 20 << 28) | (value >> 24 << 28 >>> 16) | (value >> 28 << 28 >>> 4);
                break;

            case 28:
                result = (value << 28 >>> 24) | (value >> 4 << 28 >>> 16) | (value >> 8 << 28 >>> 4) | (value >> 12 << 28 >>> 12)
                        | (value >> 16 << 28 >>> 28) | (value >> 20 << 28 >>> 20) | (value >> 24 << 28) | (value >> 28 << 28 >>> 8);
                break;

            case 29:
                result = (value << 28 >>> 16) | (value >> 4 << 28 >>> 4) | (value >> 8 << 28 >>> 20) | (value >> 12 << 28 >>> 28)
                        | (value >> 16 << 28 >>> 12) | (value >> 20 << 28 >>> 24) | (value >> 24 << 28) | (value >> 28 << 28 >>> 8);
                break;

            default:
                // Same expression as case 0, matching the default of scrambleBits.
                result = (value << 28 >>> 20) | (value >> 4 << 28 >>> 28) | (value >> 8 << 28 >>> 16) | (value >> 12 << 28 >>> 8)
                        | (value >> 16 << 28 >>> 24) | (value >> 20 << 28 >>> 12) | (value >> 24 << 28 >>> 4) | (value >> 28 << 28);
        }

        return result;
    }

    private static void setAll(final int value, ProtectedInt... arr) {
        // Re-encodes each element with its own strategy. An empty argument does nothing, and a
        // null element throws NullPointerException after the earlier elements have already taken
        // the new value.
        for (final ProtectedInt k : arr) {
            k.setValue(value);
        }
    }

    private static ProtectedInt[] fromValues(final int... val) {
        // One new instance per value, in order, each drawing its own strategy; an empty argument
        // list gives an empty array.
        ProtectedInt[] res = new ProtectedInt[val.length];
        for (int i = 0; i < res.length; i++) {
            res[i] = new ProtectedInt(val[i]);
        }
        return res;
    }

    /**
     * Generates a code for scrambling algorithm.
     * 
     * @param count
     *            count of scrambling variants that should be generated. Count must not exceed
     *            40320 (the number of nibble permutations)
     * @return string containing method of scrambling and unscrambling.
     */
    private StringBuilder generateCode(int count) {
        // Builds two method texts, codeValue and decodeValue, from count randomly chosen distinct
        // nibble permutations. Case k of decodeValue is the inverse of case k of codeValue because
        // both come from the same accepted array.
        int start;
        StringBuilder result;
        ArrayList<int[]> alreadyMet;
        ArrayList<String> coders;
        ArrayList<String> decoders;
        StringBuilder extendiator;

        // Compares candidates by content, since separate int[] objects holding the same order must
        // count as already seen.
        ArrayUtils.PairMatcher fast = new ArrayUtils.PairMatcher() {
            @Override
            public final boolean matches(Object o1, Object o2) {

                return Arrays.equals((int[]) o1, (int[]) o2);
            }

            @SuppressWarnings("unused")
            private static boolean arraysEqual(int[] o1, int[] o2) {
                return Arrays.equals(o1, o2);
            }
        };

        // First case number written; because it is 0, the default label is emitted in front of
        // case 0.
        start = 0;
        // Accepted permutations, checked against each new shuffle to reject repeats.
        alreadyMet = new ArrayList<int[]>();
        // Encoder and decoder expressions are appended in acceptance order, so index k of both
        // lists belongs to the same permutation.
        coders = new ArrayList<String>();
        decoders = new ArrayList<String>();
        // Scratch buffer, first used by recordPermutation for each expression and later reused for
        // each method text.
        extendiator = new StringBuilder();

        // count drops only when a new permutation is accepted, so a repeat from shuffling just
        // costs another draw. A count of zero or less skips the loop and leaves both switches
        // without cases.
        while (count > 0) {
            // заполняем массив перестановок
            int[] harder = new int[8];
            // fill
            for (int i = 0; i < harder.length; i++) {
                // Identity order, one entry per nibble position, before shuffling.
                harder[i] = i;
            }

            // shuffle
            ArrayUtils.shuffle(harder);

            // if it may be added
            if (ArrayUtils.find(alreadyMet, harder, fast) == null) {
                alreadyMet.add(harder);
                count--;
                // Gather form: result nibble c is taken from nibble harder[c].
                recordPermutation(harder, extendiator, coders, true);
                // Scatter form from the same array, which undoes the gather form.
                recordPermutation(harder, extendiator, decoders, false);
            }
        }

        result = new StringBuilder();
        // Clears the last expression that recordPermutation left in the scratch buffer.
        extendiator.setLength(0);

        extendiator.append("private int codeValue(int value, int strategy){\n");
        extendiator.append("switch(strategy) {\n");

        int ttt = start;
        for (String n : coders) {
            // The default label shares the case 0 body, the same arrangement that scrambleBits and
            // unscrambleBits use.
            if (ttt == 0) {
                extendiator.append("default: \n");
            }

            // Cases are numbered in list order, e.g. the third accepted permutation becomes case
            // 2.
            extendiator.append("case " + ttt++ + ": \n");
            extendiator.append("return ");
            extendiator.append(n).append(";\n");
        }
        // Closes the switch and the method. With a default label and every branch returning, the
        // emitted method needs no return after the switch.
        extendiator.append("}}");
        result.append(extendiator);

        // Reset so the codeValue text is not written a second time.
        extendiator.setLength(0);
        extendiator.append("private int decodeValue(int value, int strategy){\n");
        extendiator.append("switch(strategy) {\n");

        ttt = start;
        for (String n : decoders) {
            if (ttt == 0) {
                extendiator.append("default: \n");
            }

            extendiator.append("case " + ttt++ + ": \n");

            extendiator.append("return ");
            extendiator.append(n).append(";\n");

        }
        extendiator.append("}}");
        result.append(extendiator);

        // The two methods are concatenated directly, with the second declaration following the
        // first one's closing braces.
        return result;
    }

    /**
     * Writes one term moving nibble fromPos to nibble toPos, both in 0 to 7: fromPos << 2 is the
     * bit offset and 28 - 4·toPos is the final shift. For example, (5, 3) gives (value >> 20 << 28
     * >>> 16). Returns the same builder for chaining.
     */
    private static StringBuilder appendShiftTerm(StringBuilder stringBuilder, int fromPos, int toPos) {
        stringBuilder.append("(value >> ").append(fromPos << 2);
        stringBuilder.append(" << 28 >>> ").append(28 - (toPos << 2)).append(")");
        return stringBuilder;
    }

    /**
     * Renders one permutation as eight ORed terms and appends the text to the given list. value
     * true gives the gather form (nibble perm[c] to c) used for encoding, and false gives the
     * scatter form (nibble c to perm[c]). With perm[0] = 2 the first term is (value >> 8 << 28 >>>
     * 28) for true and (value >> 0 << 28 >>> 20) for false.
     */
    private static void recordPermutation(final int[] perm, StringBuilder extendiator, ArrayList<String> coders, boolean value) {

        // The shared buffer still holds the previous expression or method text, so it must be
        // emptied first.
        extendiator.setLength(0);

        // заполняем строку кодированными значениями
        for (int c = 0; c < 8; c++) {
            if (value) {
                appendShiftTerm(extendiator, perm[c], c);
            } else {
                appendShiftTerm(extendiator, c, perm[c]);
            }
            // Separator between terms only, giving eight terms and seven bars.
            if (c != 7) {
                extendiator.append(" | ");
            }
        }

        // добавляем...
        coders.add(extendiator.toString());
    }
}
