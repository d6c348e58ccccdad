/*
 * Stores one int only in encoded form and checks on every read that its two encodings still agree.
 * setValue writes the bitwise complement of a nibble shuffle chosen by a per-instance random key,
 * plus a checksum shuffled by a second case derived from that key; getValue reverses both and
 * throws a RuntimeException when the results differ. The shuffles are the matching switches in
 * scramble and unscramble, so a case changed in one must be changed in the other. hashCode, equals
 * and toString all read through getValue, so they work on the decoded number and can throw the
 * same exception.
 */
package com.cm.purchase.check;

import com.cm.purchase.check.support.RandomValues;

/**
 * Keeps an int value scrambled in memory and detects when the stored copies no
 * longer match.
 */
final class ProtectedInt
{
    // ---------------------------------
    // FIELDS
    // ---------------------------------

    public static final int MODULUS = 3 * 10;

    /**
     * Holds ~scramble(value, key): the value's nibbles moved by the case that key selects, then
     * every bit flipped; getValue applies ~ again to restore the shuffled bits before
     * unscrambling. For value 0 every case yields 0, so this field holds -1 while checksum holds
     * 0.
     */
    private int scrambledValue;
    /**
     * Holds scramble(value, (key + 15) % MODULUS), not inverted. Because Java's % keeps the sign
     * of the left operand, the offset ranges from -29 to 29; only 1 to 29 pick their own case, and
     * 0 or any negative offset uses default. For key 20 the value is shuffled by case 20 and the
     * checksum by case 5 (35 % 30); for key -20 both use default, since -20 is outside 1 to 29 and
     * -5 % 30 is -5.
     */
    private int checksum;
    /**
     * Picked once per instance by the field initializer, which runs before either constructor body
     * calls setValue, so the first write already uses it; nothing else assigns it, so both fields
     * stay decodable for the object's lifetime. The byte cast keeps the low 8 bits of the random
     * int, giving -128 to 127.
     */
    private byte key = (byte) RandomValues.nextRandomInt();

    // ---------------------------------
    // CONSTRUCTORS
    // ---------------------------------

    /**
     * Create an instance with a neutral value of {@code 0}.
     */
    public ProtectedInt()
    {
        // Calls setValue instead of relying on the default field values: with both fields at 0,
        // getValue would decode ~0 = -1 to -1 and the checksum to 0, and throw.
        setValue(0);
    }

    /**
     * Create an instance with the specified {@code value} as protected memory
     * value.
     *
     * @param value the initial value to protect
     */
    public ProtectedInt(int value)
    {
        // Accepts any int, including negatives and Integer.MIN_VALUE, since the encoding only
        // moves and flips bits.
        setValue(value);
    }

    // ---------------------------------
    // UTILITY METHODS
    // ---------------------------------

    /**
     * Uses the protected value as hash code.
     */
    @Override
    public final int hashCode()
    {
        // Equal instances decode to the same number, so they share a hash even though their keys
        // and stored fields differ; the call throws if this instance's fields disagree.
        return getValue();
    }

    /**
     * Two instances are equal when they protect the same value.
     */
    @Override
    public final boolean equals(Object obj)
    {
        // Returns before decoding, so comparing an instance with itself never runs the consistency
        // check.
        if (this == obj)
        {
            return true;
        }
        else if (obj == null)
        {
            return false;
        }
        else if (getClass() != obj.getClass())
        {
            // Exact class match, so only other ProtectedInt objects reach the value comparison.
            return false;
        }
        else
        {
            ProtectedInt other = (ProtectedInt) obj;
            // Compares decoded numbers, not fields: two instances holding 5 with different random
            // keys have different scrambledValue and checksum yet are equal. Both getValue calls
            // can throw, so equals can end in an exception.
            return getValue() == other.getValue();
        }
    }

    /**
     * Returns the protected value as text.
     */
    @Override
    public final String toString()
    {
        // Prints the decoded number in decimal, never the stored fields, and throws exactly when
        // getValue does.
        return String.valueOf(getValue());
    }

    // ---------------------------------
    // PROTECTED MEMORY HOOKS
    // ---------------------------------

    /**
     * Replace the old protected value with the given new {@code value}.
     *
     * @param value the new value to protect
     */
    public final void setValue(int value)
    {
        // Store inverted.
        scrambledValue = ~scramble(value, key);

        // Write checksum.
        checksum = scramble(value, (key + 15) % MODULUS);
    }

    /**
     * Increments the protected values by {@code 1}.
     */
    private void increment()
    {
        // Without synchrozination, we neglegt parallel calls.
        setValue(getValue() + 1);
    }

    /**
     * Increments the protected values by {@code 1}.
     */
    private void increaseByOne()
    {
        // Without synchrozination, we neglegt parallel calls.
        setValue(getValue() + 1);
    }

    /**
     * Returns the current value.
     *
     * @return the internal value but unscrambled
     */
    public final int getValue()
    {
        // Reverse original value.
        int value = unscramble(~scrambledValue, key);

        // Validate value consistency.
        if (value != unscramble(checksum, (key + 15) % MODULUS))
        {
            // A direct write to either field that is not matched in the other makes the two
            // decodes differ and ends here. Without synchronization, a read that runs between the
            // two assignments of a setValue on another thread can see a new scrambledValue with an
            // old checksum and throw as well.
            throw new RuntimeException("Memory value tampered");
        }
        // Reached only when both encodings decoded to the same int. Callers that add to it, like
        // the private increment helpers, wrap around on overflow: Integer.MAX_VALUE + 1 is stored
        // as Integer.MIN_VALUE.
        return value;
    }

    /**
     * Decrements the protected values by {@code 1}.
     */
    private void decrement()
    {
        // Without synchrozination, we neglegt parallel calls.
        setValue(getValue() - 1);
    }

    /**
     * Adds another value to the protected values.
     *
     * @param value The value to add.
     */
    private void addToValue(int value)
    {
        // Without synchrozination, we neglegt parallel calls.
        setValue(getValue() + value);
    }

    // ---------------------------------
    // HELPERS
    // ---------------------------------

    /**
     * Scramble an intergers bits randomly but reversible.
     *
     * @param value     the original value
     * @param keyOffset the randomized key obfuscating the scrambling
     *
     * @return the scrambled value
     */
    private static int scramble(int value, int keyOffset)
    {
        // Each case is an OR of eight terms, one per 4-bit nibble. In a term like value >> 16 <<
        // 28 >>> 28, the right shift brings the wanted nibble (bits 16 to 19) to the bottom, << 28
        // moves it to bits 28 to 31 and drops everything else, and >>> 28 lowers it to its target
        // nibble, here bits 0 to 3. Because >>> fills with zeros, the eight terms never overlap;
        // every case must read each source nibble once and write each target nibble once, or bits
        // are lost and unscramble cannot undo it.
        switch (keyOffset)
        {
        case 1:
            // Worked case: for 0x12345678 this case writes nibble 4 to 0, 2 to 1, 5 to 2, 3 to 3,
            // 7 to 4, 6 to 5, 0 to 6 and 1 to 7, giving 0x78215364.
            return value >> 16 << 28 >>> 28 | value >> 8 << 28 >>> 24 | value >> 20 << 28 >>> 20 | value >> 12 << 28 >>> 16
                    | value >> 28 << 28 >>> 12 | value >> 24 << 28 >>> 8 | value << 28 >>> 4 | value >> 4 << 28;
        case 2:
            return value >> 16 << 28 >>> 28 | value >> 20 << 28 >>> 24 | value >> 24 << 28 >>> 20 | value << 28 >>> 16
                    | value >> 4 << 28 >>> 12 | value >> 28 << 28 >>> 8 | value >> 8 << 28 >>> 4 | value >> 12 << 28;
        case 3:
            return value >> 16 << 28 >>> 28 | value >> 8 << 28 >>> 24 | value >> 12 << 28 >>> 20 | value << 28 >>> 16
                    | value >> 24 << 28 >>> 12 | value >> 28 << 28 >>> 8 | value >> 4 << 28 >>> 4 | value >> 20 << 28;
        case 4:
            return value >> 28 << 28 >>> 28 | value >> 4 << 28 >>> 24 | value >> 8 << 28 >>> 20 | value >> 20 << 28 >>> 16
                    | value << 28 >>> 12 | value >> 16 << 28 >>> 8 | value >> 24 << 28 >>> 4 | value >> 12 << 28;
        case 5:
            return value >> 4 << 28 >>> 28 | value >> 12 << 28 >>> 24 | value >> 8 << 28 >>> 20 | value >> 28 << 28 >>> 16
                    | value >> 24 << 28 >>> 12 | value >> 16 << 28 >>> 8 | value >> 20 << 28 >>> 4 | value << 28;
        case 6:
            return value >> 4 << 28 >>> 28 | value << 28 >>> 24 | value >> 16 << 28 >>> 20 | value >> 24 << 28 >>> 16
                    | value >> 12 << 28 >>> 12 | value >> 28 << 28 >>> 8 | value >> 20 << 28 >>> 4 | value >> 8 << 28;
        case 7:
            return value >> 16 << 28 >>> 28 | value >> 12 << 28 >>> 24 | value >> 20 << 28 >>> 20 | value >> 8 << 28 >>> 16
                    | value >> 24 << 28 >>> 12 | value >> 4 << 28 >>> 8 | value << 28 >>> 4 | value >> 28 << 28;
        case 8:
            // Here nibbles 0, 1 and 7 keep their places: value << 28 >>> 28 needs no right shift
            // for nibble 0, and value >> 28 << 28 leaves nibble 7 on top; >> may copy the sign bit
            // downward, but << 28 discards those copies.
            return value << 28 >>> 28 | value >> 4 << 28 >>> 24 | value >> 16 << 28 >>> 20 | value >> 8 << 28 >>> 16
                    | value >> 20 << 28 >>> 12 | value >> 24 << 28 >>> 8 | value >> 12 << 28 >>> 4 | value >> 28 << 28;
        case 9:
            return value << 28 >>> 28 | value >> 8 << 28 >>> 24 | value >> 20 << 28 >>> 20 | value >> 12 << 28 >>> 16
                    | value >> 24 << 28 >>> 12 | value >> 16 << 28 >>> 8 | value >> 4 << 28 >>> 4 | value >> 28 << 28;
        case 10:
            return value >> 24 << 28 >>> 28 | value >> 8 << 28 >>> 24 | value >> 4 << 28 >>> 20 | value >> 12 << 28 >>> 16
                    | value >> 28 << 28 >>> 12 | value >> 20 << 28 >>> 8 | value << 28 >>> 4 | value >> 16 << 28;
        case 11:
            return value >> 8 << 28 >>> 28 | value >> 20 << 28 >>> 24 | value >> 24 << 28 >>> 20 | value << 28 >>> 16
                    | value >> 12 << 28 >>> 12 | value >> 28 << 28 >>> 8 | value >> 16 << 28 >>> 4 | value >> 4 << 28;
        case 12:
            return value >> 28 << 28 >>> 28 | value << 28 >>> 24 | value >> 16 << 28 >>> 20 | value >> 20 << 28 >>> 16
                    | value >> 4 << 28 >>> 12 | value >> 12 << 28 >>> 8 | value >> 8 << 28 >>> 4 | value >> 24 << 28;
        case 13:
            return value >> 12 << 28 >>> 28 | value >> 24 << 28 >>> 24 | value >> 20 << 28 >>> 20 | value >> 4 << 28 >>> 16
                    | value >> 8 << 28 >>> 12 | value >> 28 << 28 >>> 8 | value << 28 >>> 4 | value >> 16 << 28;
        case 14:
            return value >> 12 << 28 >>> 28 | value >> 8 << 28 >>> 24 | value << 28 >>> 20 | value >> 28 << 28 >>> 16
                    | value >> 16 << 28 >>> 12 | value >> 24 << 28 >>> 8 | value >> 4 << 28 >>> 4 | value >> 20 << 28;
        case 15:
            return value >> 8 << 28 >>> 28 | value >> 16 << 28 >>> 24 | value >> 4 << 28 >>> 20 | value >> 12 << 28 >>> 16
                    | value >> 28 << 28 >>> 12 | value >> 24 << 28 >>> 8 | value << 28 >>> 4 | value >> 20 << 28;
        case 16:
            return value << 28 >>> 28 | value >> 12 << 28 >>> 24 | value >> 24 << 28 >>> 20 | value >> 16 << 28 >>> 16
                    | value >> 8 << 28 >>> 12 | value >> 28 << 28 >>> 8 | value >> 20 << 28 >>> 4 | value >> 4 << 28;
        case 17:
            return value >> 16 << 28 >>> 28 | value >> 24 << 28 >>> 24 | value >> 12 << 28 >>> 20 | value >> 20 << 28 >>> 16
                    | value << 28 >>> 12 | value >> 28 << 28 >>> 8 | value >> 8 << 28 >>> 4 | value >> 4 << 28;
        case 18:
            return value >> 28 << 28 >>> 28 | value >> 24 << 28 >>> 24 | value >> 8 << 28 >>> 20 | value >> 4 << 28 >>> 16
                    | value << 28 >>> 12 | value >> 16 << 28 >>> 8 | value >> 20 << 28 >>> 4 | value >> 12 << 28;
        case 19:
            return value >> 24 << 28 >>> 28 | value >> 8 << 28 >>> 24 | value >> 4 << 28 >>> 20 | value >> 16 << 28 >>> 16
                    | value >> 20 << 28 >>> 12 | value >> 28 << 28 >>> 8 | value << 28 >>> 4 | value >> 12 << 28;
        case 20:
            return value >> 12 << 28 >>> 28 | value >> 28 << 28 >>> 24 | value >> 16 << 28 >>> 20 | value >> 20 << 28 >>> 16
                    | value >> 8 << 28 >>> 12 | value >> 4 << 28 >>> 8 | value << 28 >>> 4 | value >> 24 << 28;
        case 21:
            return value >> 24 << 28 >>> 28 | value >> 20 << 28 >>> 24 | value >> 28 << 28 >>> 20 | value >> 12 << 28 >>> 16
                    | value << 28 >>> 12 | value >> 4 << 28 >>> 8 | value >> 16 << 28 >>> 4 | value >> 8 << 28;
        case 22:
            return value << 28 >>> 28 | value >> 8 << 28 >>> 24 | value >> 20 << 28 >>> 20 | value >> 24 << 28 >>> 16
                    | value >> 12 << 28 >>> 12 | value >> 4 << 28 >>> 8 | value >> 16 << 28 >>> 4 | value >> 28 << 28;
        case 23:
            return value >> 28 << 28 >>> 28 | value >> 24 << 28 >>> 24 | value >> 16 << 28 >>> 20 | value >> 8 << 28 >>> 16
                    | value >> 12 << 28 >>> 12 | value >> 20 << 28 >>> 8 | value >> 4 << 28 >>> 4 | value << 28;
        case 24:
            return value >> 12 << 28 >>> 28 | value >> 16 << 28 >>> 24 | value >> 4 << 28 >>> 20 | value >> 20 << 28 >>> 16
                    | value >> 8 << 28 >>> 12 | value >> 24 << 28 >>> 8 | value >> 28 << 28 >>> 4 | value << 28;
        case 25:
            return value >> 8 << 28 >>> 28 | value >> 4 << 28 >>> 24 | value >> 24 << 28 >>> 20 | value << 28 >>> 16
                    | value >> 28 << 28 >>> 12 | value >> 16 << 28 >>> 8 | value >> 12 << 28 >>> 4 | value >> 20 << 28;
        case 26:
            return value >> 12 << 28 >>> 28 | value << 28 >>> 24 | value >> 16 << 28 >>> 20 | value >> 28 << 28 >>> 16
                    | value >> 24 << 28 >>> 12 | value >> 20 << 28 >>> 8 | value >> 4 << 28 >>> 4 | value >> 8 << 28;
        case 27:
            return value >> 20 << 28 >>> 28 | value >> 4 << 28 >>> 24 | value >> 8 << 28 >>> 20 | value << 28 >>> 16
                    | value >> 16 << 28 >>> 12 | value >> 28 << 28 >>> 8 | value >> 12 << 28 >>> 4 | value >> 24 << 28;
        case 28:
            return value >> 4 << 28 >>> 28 | value >> 12 << 28 >>> 24 | value >> 24 << 28 >>> 20 | value >> 16 << 28 >>> 16
                    | value << 28 >>> 12 | value >> 8 << 28 >>> 8 | value >> 28 << 28 >>> 4 | value >> 20 << 28;
        case 29:
            return value >> 12 << 28 >>> 28 | value >> 24 << 28 >>> 24 | value >> 8 << 28 >>> 20 | value << 28 >>> 16
                    | value >> 16 << 28 >>> 12 | value >> 4 << 28 >>> 8 | value >> 28 << 28 >>> 4 | value >> 20 << 28;
        default:
            // Taken for every offset outside 1 to 29; for the value's own offset that is 227 of
            // the 256 possible byte keys (0, the negatives and 30 to 127).
            return value >> 8 << 28 >>> 28 | value << 28 >>> 24 | value >> 12 << 28 >>> 20 | value >> 20 << 28 >>> 16
                    | value >> 4 << 28 >>> 12 | value >> 16 << 28 >>> 8 | value >> 24 << 28 >>> 4 | value >> 28 << 28;
        }
    }

    /**
     * Reverses the order of a scramble.
     *
     * @param value     the scrambled value to unscramble
     * @param keyOffset same random offset key used for scrambling
     * @return the original value before scrambling
     */
    private static int unscramble(int value, int keyOffset)
    {
        // Each case here must move every nibble back to where the same case of scramble took it
        // from, using the same shift pattern with source and target positions swapped; getValue
        // relies on this for both the key and the checksum offset. Both switches select by the
        // same rules, so this default pairs with scramble's default for every offset outside 1 to
        // 29.
        switch (keyOffset)
        {
        case 1:
            // Worked case: 0x78215364 from the scramble case 1 example comes back as 0x12345678,
            // since nibble 0 goes to 4, 1 to 2, 2 to 5, 3 to 3, 4 to 7, 5 to 6, 6 to 0 and 7 to 1.
            return value << 28 >>> 12 | value >> 4 << 28 >>> 20 | value >> 8 << 28 >>> 8 | value >> 12 << 28 >>> 16 | value >> 16 << 28
                    | value >> 20 << 28 >>> 4 | value >> 24 << 28 >>> 28 | value >> 28 << 28 >>> 24;
        case 2:
            return value << 28 >>> 12 | value >> 4 << 28 >>> 8 | value >> 8 << 28 >>> 4 | value >> 12 << 28 >>> 28
                    | value >> 16 << 28 >>> 24 | value >> 20 << 28 | value >> 24 << 28 >>> 20 | value >> 28 << 28 >>> 16;
        case 3:
            return value << 28 >>> 12 | value >> 4 << 28 >>> 20 | value >> 8 << 28 >>> 16 | value >> 12 << 28 >>> 28
                    | value >> 16 << 28 >>> 4 | value >> 20 << 28 | value >> 24 << 28 >>> 24 | value >> 28 << 28 >>> 8;
        case 4:
            return value << 28 | value >> 4 << 28 >>> 24 | value >> 8 << 28 >>> 20 | value >> 12 << 28 >>> 8 | value >> 16 << 28 >>> 28
                    | value >> 20 << 28 >>> 12 | value >> 24 << 28 >>> 4 | value >> 28 << 28 >>> 16;
        case 5:
            return value << 28 >>> 24 | value >> 4 << 28 >>> 16 | value >> 8 << 28 >>> 20 | value >> 12 << 28 | value >> 16 << 28 >>> 4
                    | value >> 20 << 28 >>> 12 | value >> 24 << 28 >>> 8 | value >> 28 << 28 >>> 28;
        case 6:
            return value << 28 >>> 24 | value >> 4 << 28 >>> 28 | value >> 8 << 28 >>> 12 | value >> 12 << 28 >>> 4
                    | value >> 16 << 28 >>> 16 | value >> 20 << 28 | value >> 24 << 28 >>> 8 | value >> 28 << 28 >>> 20;
        case 7:
            return value << 28 >>> 12 | value >> 4 << 28 >>> 16 | value >> 8 << 28 >>> 8 | value >> 12 << 28 >>> 20
                    | value >> 16 << 28 >>> 4 | value >> 20 << 28 >>> 24 | value >> 24 << 28 >>> 28 | value >> 28 << 28;
        case 8:
            // Mirror of scramble case 8: nibbles 0, 1 and 7 stay, 2 goes back to 4, 3 to 2, 4 to
            // 5, 5 to 6 and 6 to 3.
            return value << 28 >>> 28 | value >> 4 << 28 >>> 24 | value >> 8 << 28 >>> 12 | value >> 12 << 28 >>> 20
                    | value >> 16 << 28 >>> 8 | value >> 20 << 28 >>> 4 | value >> 24 << 28 >>> 16 | value >> 28 << 28;
        case 9:
            return value << 28 >>> 28 | value >> 4 << 28 >>> 20 | value >> 8 << 28 >>> 8 | value >> 12 << 28 >>> 16
                    | value >> 16 << 28 >>> 4 | value >> 20 << 28 >>> 12 | value >> 24 << 28 >>> 24 | value >> 28 << 28;
        case 10:
            return value << 28 >>> 4 | value >> 4 << 28 >>> 20 | value >> 8 << 28 >>> 24 | value >> 12 << 28 >>> 16 | value >> 16 << 28
                    | value >> 20 << 28 >>> 8 | value >> 24 << 28 >>> 28 | value >> 28 << 28 >>> 12;
        case 11:
            return value << 28 >>> 20 | value >> 4 << 28 >>> 8 | value >> 8 << 28 >>> 4 | value >> 12 << 28 >>> 28
                    | value >> 16 << 28 >>> 16 | value >> 20 << 28 | value >> 24 << 28 >>> 12 | value >> 28 << 28 >>> 24;
        case 12:
            return value << 28 | value >> 4 << 28 >>> 28 | value >> 8 << 28 >>> 12 | value >> 12 << 28 >>> 8 | value >> 16 << 28 >>> 24
                    | value >> 20 << 28 >>> 16 | value >> 24 << 28 >>> 20 | value >> 28 << 28 >>> 4;
        case 13:
            return value << 28 >>> 16 | value >> 4 << 28 >>> 4 | value >> 8 << 28 >>> 8 | value >> 12 << 28 >>> 24
                    | value >> 16 << 28 >>> 20 | value >> 20 << 28 | value >> 24 << 28 >>> 28 | value >> 28 << 28 >>> 12;
        case 14:
            return value << 28 >>> 16 | value >> 4 << 28 >>> 20 | value >> 8 << 28 >>> 28 | value >> 12 << 28 | value >> 16 << 28 >>> 12
                    | value >> 20 << 28 >>> 4 | value >> 24 << 28 >>> 24 | value >> 28 << 28 >>> 8;
        case 15:
            return value << 28 >>> 20 | value >> 4 << 28 >>> 12 | value >> 8 << 28 >>> 24 | value >> 12 << 28 >>> 16 | value >> 16 << 28
                    | value >> 20 << 28 >>> 4 | value >> 24 << 28 >>> 28 | value >> 28 << 28 >>> 8;
        case 16:
            return value << 28 >>> 28 | value >> 4 << 28 >>> 16 | value >> 8 << 28 >>> 4 | value >> 12 << 28 >>> 12
                    | value >> 16 << 28 >>> 20 | value >> 20 << 28 | value >> 24 << 28 >>> 8 | value >> 28 << 28 >>> 24;
        case 17:
            return value << 28 >>> 12 | value >> 4 << 28 >>> 4 | value >> 8 << 28 >>> 16 | value >> 12 << 28 >>> 8
                    | value >> 16 << 28 >>> 28 | value >> 20 << 28 | value >> 24 << 28 >>> 20 | value >> 28 << 28 >>> 24;
        case 18:
            return value << 28 | value >> 4 << 28 >>> 4 | value >> 8 << 28 >>> 20 | value >> 12 << 28 >>> 24 | value >> 16 << 28 >>> 28
                    | value >> 20 << 28 >>> 12 | value >> 24 << 28 >>> 8 | value >> 28 << 28 >>> 16;
        case 19:
            return value << 28 >>> 4 | value >> 4 << 28 >>> 20 | value >> 8 << 28 >>> 24 | value >> 12 << 28 >>> 12
                    | value >> 16 << 28 >>> 8 | value >> 20 << 28 | value >> 24 << 28 >>> 28 | value >> 28 << 28 >>> 16;
        case 20:
            return value << 28 >>> 16 | value >> 4 << 28 | value >> 8 << 28 >>> 12 | value >> 12 << 28 >>> 8 | value >> 16 << 28 >>> 20
                    | value >> 20 << 28 >>> 24 | value >> 24 << 28 >>> 28 | value >> 28 << 28 >>> 4;
        case 21:
            return value << 28 >>> 4 | value >> 4 << 28 >>> 8 | value >> 8 << 28 | value >> 12 << 28 >>> 16 | value >> 16 << 28 >>> 28
                    | value >> 20 << 28 >>> 24 | value >> 24 << 28 >>> 12 | value >> 28 << 28 >>> 20;
        case 22:
            return value << 28 >>> 28 | value >> 4 << 28 >>> 20 | value >> 8 << 28 >>> 8 | value >> 12 << 28 >>> 4
                    | value >> 16 << 28 >>> 16 | value >> 20 << 28 >>> 24 | value >> 24 << 28 >>> 12 | value >> 28 << 28;
        case 23:
            return value << 28 | value >> 4 << 28 >>> 4 | value >> 8 << 28 >>> 12 | value >> 12 << 28 >>> 20 | value >> 16 << 28 >>> 16
                    | value >> 20 << 28 >>> 8 | value >> 24 << 28 >>> 24 | value >> 28 << 28 >>> 28;
        case 24:
            return value << 28 >>> 16 | value >> 4 << 28 >>> 12 | value >> 8 << 28 >>> 24 | value >> 12 << 28 >>> 8
                    | value >> 16 << 28 >>> 20 | value >> 20 << 28 >>> 4 | value >> 24 << 28 | value >> 28 << 28 >>> 28;
        case 25:
            return value << 28 >>> 20 | value >> 4 << 28 >>> 24 | value >> 8 << 28 >>> 4 | value >> 12 << 28 >>> 28 | value >> 16 << 28
                    | value >> 20 << 28 >>> 12 | value >> 24 << 28 >>> 16 | value >> 28 << 28 >>> 8;
        case 26:
            return value << 28 >>> 16 | value >> 4 << 28 >>> 28 | value >> 8 << 28 >>> 12 | value >> 12 << 28 | value >> 16 << 28 >>> 4
                    | value >> 20 << 28 >>> 8 | value >> 24 << 28 >>> 24 | value >> 28 << 28 >>> 20;
        case 27:
            return value << 28 >>> 8 | value >> 4 << 28 >>> 24 | value >> 8 << 28 >>> 20 | value >> 12 << 28 >>> 28
                    | value >> 16 << 28 >>> 12 | value >> 20 << 28 | value >> 24 << 28 >>> 16 | value >> 28 << 28 >>> 4;
        case 28:
            return value << 28 >>> 24 | value >> 4 << 28 >>> 16 | value >> 8 << 28 >>> 4 | value >> 12 << 28 >>> 12
                    | value >> 16 << 28 >>> 28 | value >> 20 << 28 >>> 20 | value >> 24 << 28 | value >> 28 << 28 >>> 8;
        case 29:
            return value << 28 >>> 16 | value >> 4 << 28 >>> 4 | value >> 8 << 28 >>> 20 | value >> 12 << 28 >>> 28
                    | value >> 16 << 28 >>> 12 | value >> 20 << 28 >>> 24 | value >> 24 << 28 | value >> 28 << 28 >>> 8;
        default:
            // Inverse of scramble's default: nibble 0 goes to 2, 1 to 0, 2 to 3, 3 to 5, 4 to 1, 5
            // to 4, while 6 and 7 stay.
            return value << 28 >>> 20 | value >> 4 << 28 >>> 28 | value >> 8 << 28 >>> 16 | value >> 12 << 28 >>> 8
                    | value >> 16 << 28 >>> 24 | value >> 20 << 28 >>> 12 | value >> 24 << 28 >>> 4 | value >> 28 << 28;
        }
    }

    /**
     * Sets all protected values on a bunch of {@code ProtectedInt}s.
     * 
     * @param value           the new value to protect
     * @param protectedValues all values whose inner {@code value} to change
     */
    @SuppressWarnings("unused")
    private static void setAll(int value, ProtectedInt... protectedValues)
    {
        // An empty argument list does nothing; a null array or a null element throws
        // NullPointerException, and instances before a null element have already been changed.
        for (ProtectedInt protectedValue : protectedValues)
        {
            // Each instance keeps its own key, so equal values still end up with different stored
            // fields.
            protectedValue.setValue(value);
        }
    }

    /**
     * Creates multiple insances within a single call.
     *
     * @param values the initial values to protect
     *
     * @return an array of newly created {@code ProtectedInt}s with the
     *         respective values
     */
    @SuppressWarnings("unused")
    private static ProtectedInt[] createAll(int... values)
    {
        // An empty argument list gives an empty array; a null array throws NullPointerException
        // here.
        int count = values.length;
        ProtectedInt[] ints = new ProtectedInt[count];
        for (int i = 0; i < count; i++)
        {
            // Each new instance runs its own field initializer, so every element draws a separate
            // random key.
            ints[i] = new ProtectedInt(values[i]);
        }
        // Element i holds values[i], and a new array is built on each call.
        return ints;
    }

}
