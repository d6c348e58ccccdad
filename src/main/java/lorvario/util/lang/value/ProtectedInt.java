/*
 * Keeps an int in memory only in scrambled form and checks it against a second scrambled copy on
 * every read. setValue writes both fields: encodedValue holds the bitwise complement of the value
 * with its eight nibbles reordered by the instance's strategy, and checkValue holds the value
 * reordered by a second strategy offset by STRATEGY_COUNT / 2. measure undoes both encodings and
 * throws a RuntimeException when they disagree, so every read path, including equals, hashCode and
 * toString, goes through that check. generateCode and its two helpers only build Java source text
 * for shift-based switch methods and touch no instance state.
 */
package lorvario.util.lang.value;

import java.util.ArrayList;
import java.util.Arrays;

import lorvario.util.array.ArrayUtils2;
import lorvario.util.math.MathUtils;

/**
 * Int value kept in memory in nibble-permuted form together with a second,
 * differently permuted copy; a mismatch between both is reported as
 * tampering.
 */
public class ProtectedInt implements Measurable {
	/**
	 * Number of nibble orders per switch; the strategy field is drawn below this bound, and the
	 * check copy uses (strategy + 15) % 30, so both stay in 0..29.
	 */
	public static final int STRATEGY_COUNT = 30;
	/**
	 * Complement of the nibble-permuted value under strategy; holds no plain copy of the int.
	 */
	private int encodedValue;
	/**
	 * Plain permutation of the same value under the offset strategy, compared against encodedValue
	 * on each read.
	 */
	private int checkValue;
	/**
	 * Picked once per instance and never changed, so two instances holding the same int usually
	 * store different bit patterns.
	 */
	private byte strategy;

	/**
	 * The strategy must be assigned before setValue, because setValue encodes with it; the value
	 * starts at 0.
	 */
	public ProtectedInt() {
		strategy = (byte) MathUtils.getRandom().nextInt(STRATEGY_COUNT);
		setValue(0);
	}

	/**
	 * Same ordering rule as the no-argument constructor: choose the strategy, then encode
	 * startValue.
	 */
	public ProtectedInt(int startValue) {
		strategy = (byte) MathUtils.getRandom().nextInt(STRATEGY_COUNT);
		setValue(startValue);
	}

	/**
	 * Hashes the decoded value, so instances with different strategies but the same int hash
	 * alike, matching equals; a failed check throws here too.
	 */
	@Override
	public int hashCode() {
		return measure();
	}

	/**
	 * Equality depends only on the decoded ints, not on the stored fields, because the stored bits
	 * differ between strategies.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ProtectedInt other = (ProtectedInt) obj;
		// Both measure calls can throw if either instance's two copies no longer match.
		if (measure() != other.measure()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return String.valueOf(measure());
	}

	/**
	 * Both fields must always be written together; if only one changed, the next measure would see
	 * a mismatch and throw.
	 */
	public final void setValue(int value) {
		// Example with strategy 0 and value 0x12345678: the default case of permuteBits gives
		// 0x12473586, and the complement of that is what gets stored.
		this.encodedValue = ~permuteBits(value, strategy);
		// With strategy 20 the check copy uses (20 + 15) % 30 = 5, so the two copies are scrambled
		// by different nibble orders.
		this.checkValue = permuteBits(value, (strategy + STRATEGY_COUNT / 2) % STRATEGY_COUNT);
	}

	/**
	 * Reads through measure, so a tampered value throws before the write; at Integer.MAX_VALUE the
	 * sum wraps to Integer.MIN_VALUE under Java int arithmetic.
	 */
	private void increment() {
		this.setValue(this.measure() + 1);
	}

	/**
	 * Reverses both encodings independently and returns the value only when they agree, so any
	 * change to one field alone is reported.
	 */
	@Override
	public final int measure() {
		// Complementing again restores the permuted bits, because ~~x == x, before the nibble
		// order is reversed.
		int decrypt = unpermuteBits(~this.encodedValue, strategy);
		// Must use the same offset formula as setValue; a different strategy here would decode to
		// a different int and throw on every read.
		int check = unpermuteBits(this.checkValue,
				(strategy + STRATEGY_COUNT / 2) % STRATEGY_COUNT);
		// Unchecked exception, so callers such as hashCode or toString pass it upward without
		// declaring it.
		if (decrypt != check)
			throw new RuntimeException("Memory value cheated.");
		return decrypt;
	}

	/**
	 * Same read-check-write path as increment; at Integer.MIN_VALUE the difference wraps to
	 * Integer.MAX_VALUE.
	 */
	private void decrement() {
		this.setValue(this.measure() - 1);
	}

	/**
	 * The operand is added to the checked value with ordinary int overflow, then both fields are
	 * re-encoded.
	 */
	private void add(int operand) {
		this.setValue(measure() + operand);
	}

	// Rearranges the eight 4-bit nibbles of the operand in the order chosen by the strategy.
	private static int permuteBits(int operand, int strategy) {

		int result;
		// Each term has the form operand >> 4a << 28 >>> (28 - 4b), which moves nibble a to nibble
		// b. The << 28 throws away every bit above the low four, so the sign bits that >> shifts
		// in never reach the result. The >>> then fills with zeros, so the eight terms never
		// overlap when they are ORed together.
		switch (strategy) {
		// Covers strategy 0 and any value outside 1..29, including negatives. Its order is: nibble
		// 2 to 0, 0 to 1, 3 to 2, 5 to 3, 1 to 4, 4 to 5, 6 to 6 and 7 to 7.
		default:
			// Terms with no trailing >>> place their nibble at the top position 7; a bare operand
			// << 28 >>> k moves nibble 0.
			result = operand >> 8 << 28 >>> 28 | (operand << 28 >>> 24)
					| operand >> 12 << 28 >>> 20 | (operand >> 20 << 28 >>> 16)
					| (operand >> 4 << 28 >>> 12) | (operand >> 16 << 28 >>> 8)
					| operand >> 24 << 28 >>> 4 | (operand >> 28 << 28);

			break;

		// Moves nibble 4 to 0, 2 to 1, 5 to 2, 3 to 3, 7 to 4, 6 to 5, 0 to 6 and 1 to 7; case 1
		// of unpermuteBits sends each of these positions back.
		case 1:
			result = operand >> 16 << 28 >>> 28 | (operand >> 8 << 28 >>> 24)
					| operand >> 20 << 28 >>> 20 | (operand >> 12 << 28 >>> 16)
					| (operand >> 28 << 28 >>> 12) | (operand >> 24 << 28 >>> 8)
					| operand << 28 >>> 4 | (operand >> 4 << 28);

			break;

		case 2:
			result = operand >> 16 << 28 >>> 28
					| (operand >> 20 << 28 >>> 24)
					| operand >> 24 << 28 >>> 20
					| (operand << 28 >>> 16)
					| (operand >> 4 << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand >> 8 << 28 >>> 4
					| (operand >> 12 << 28);

			break;

		case 3:
			result = operand >> 16 << 28 >>> 28 | operand >> 8 << 28 >>> 24
					| (operand >> 12 << 28 >>> 20)
					| (operand << 28 >>> 16)
					| (operand >> 24 << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand >> 4 << 28 >>> 4
					| (operand >> 20 << 28);

			break;

		case 4:
			result = operand >> 28 << 28 >>> 28
					| (operand >> 4 << 28 >>> 24)
					| operand >> 8 << 28 >>> 20
					| (operand >> 20 << 28 >>> 16)
					| (operand << 28 >>> 12)
					| (operand >> 16 << 28 >>> 8)
					| operand >> 24 << 28 >>> 4
					| (operand >> 12 << 28);

			break;

		case 5:
			result = operand >> 4 << 28 >>> 28 | operand >> 12 << 28 >>> 24
					| (operand >> 8 << 28 >>> 20)
					| (operand >> 28 << 28 >>> 16)
					| (operand >> 24 << 28 >>> 12)
					| (operand >> 16 << 28 >>> 8)
					| operand >> 20 << 28 >>> 4 | (operand << 28);

			break;

		case 6:
			result = operand >> 4 << 28 >>> 28
					| (operand << 28 >>> 24)
					| operand >> 16 << 28 >>> 20
					| (operand >> 24 << 28 >>> 16)
					| (operand >> 12 << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand >> 20 << 28 >>> 4
					| (operand >> 8 << 28);

			break;

		case 7:
			result = operand >> 16 << 28 >>> 28 | operand >> 12 << 28 >>> 24
					| (operand >> 20 << 28 >>> 20)
					| (operand >> 8 << 28 >>> 16)
					| (operand >> 24 << 28 >>> 12)
					| (operand >> 4 << 28 >>> 8)
					| operand << 28 >>> 4 | (operand >> 28 << 28);

			break;

		case 8:
			result = operand << 28 >>> 28 | operand >> 4 << 28 >>> 24
					| (operand >> 16 << 28 >>> 20)
					| (operand >> 8 << 28 >>> 16)
					| (operand >> 20 << 28 >>> 12)
					| (operand >> 24 << 28 >>> 8)
					| operand >> 12 << 28 >>> 4 | (operand >> 28 << 28);

			break;

		case 9:
			result = operand << 28 >>> 28 | operand >> 8 << 28 >>> 24
					| (operand >> 20 << 28 >>> 20)
					| (operand >> 12 << 28 >>> 16)
					| (operand >> 24 << 28 >>> 12)
					| (operand >> 16 << 28 >>> 8)
					| operand >> 4 << 28 >>> 4 | (operand >> 28 << 28);

			break;

		case 10:
			result = operand >> 24 << 28 >>> 28
					| (operand >> 8 << 28 >>> 24)
					| operand >> 4 << 28 >>> 20 | (operand >> 12 << 28 >>> 16)
					| (operand >> 28 << 28 >>> 12)
					| (operand >> 20 << 28 >>> 8)
					| operand << 28 >>> 4 | (operand >> 16 << 28);

			break;

		case 11:
			result = operand >> 8 << 28 >>> 28 | operand >> 20 << 28 >>> 24
					| (operand >> 24 << 28 >>> 20)
					| (operand << 28 >>> 16)
					| (operand >> 12 << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand >> 16 << 28 >>> 4 | (operand >> 4 << 28);

			break;

		case 12:
			result = operand >> 28 << 28 >>> 28
					| (operand << 28 >>> 24)
					| operand >> 16 << 28 >>> 20
					| (operand >> 20 << 28 >>> 16)
					| (operand >> 4 << 28 >>> 12)
					| (operand >> 12 << 28 >>> 8)
					| operand >> 8 << 28 >>> 4 | (operand >> 24 << 28);

			break;

		case 13:
			result = operand >> 12 << 28 >>> 28 | operand >> 24 << 28 >>> 24
					| (operand >> 20 << 28 >>> 20)
					| (operand >> 4 << 28 >>> 16)
					| (operand >> 8 << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand << 28 >>> 4 | (operand >> 16 << 28);

			break;

		case 14:
			result = operand >> 12 << 28 >>> 28 | operand >> 8 << 28 >>> 24
					| (operand << 28 >>> 20)
					| (operand >> 28 << 28 >>> 16)
					| (operand >> 16 << 28 >>> 12)
					| (operand >> 24 << 28 >>> 8)
					| operand >> 4 << 28 >>> 4 | (operand >> 20 << 28);

			break;

		case 15:
			result = operand >> 8 << 28 >>> 28 | operand >> 16 << 28 >>> 24
					| (operand >> 4 << 28 >>> 20)
					| (operand >> 12 << 28 >>> 16)
					| (operand >> 28 << 28 >>> 12)
					| (operand >> 24 << 28 >>> 8)
					| operand << 28 >>> 4 | (operand >> 20 << 28);

			break;

		case 16:
			result = operand << 28 >>> 28 | operand >> 12 << 28 >>> 24
					| (operand >> 24 << 28 >>> 20)
					| (operand >> 16 << 28 >>> 16)
					| (operand >> 8 << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand >> 20 << 28 >>> 4 | (operand >> 4 << 28);

			break;

		case 17:
			result = operand >> 16 << 28 >>> 28 | operand >> 24 << 28 >>> 24
					| (operand >> 12 << 28 >>> 20)
					| (operand >> 20 << 28 >>> 16)
					| (operand << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand >> 8 << 28 >>> 4 | (operand >> 4 << 28);

			break;

		case 18:
			result = operand >> 28 << 28 >>> 28
					| (operand >> 24 << 28 >>> 24)
					| operand >> 8 << 28 >>> 20 | (operand >> 4 << 28 >>> 16)
					| (operand << 28 >>> 12)
					| (operand >> 16 << 28 >>> 8)
					| operand >> 20 << 28 >>> 4 | (operand >> 12 << 28);

			break;

		case 19:
			result = operand >> 24 << 28 >>> 28 | operand >> 8 << 28 >>> 24
					| (operand >> 4 << 28 >>> 20)
					| (operand >> 16 << 28 >>> 16)
					| (operand >> 20 << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand << 28 >>> 4 | (operand >> 12 << 28);

			break;

		case 20:
			result = operand >> 12 << 28 >>> 28
					| (operand >> 28 << 28 >>> 24)
					| operand >> 16 << 28 >>> 20
					| (operand >> 20 << 28 >>> 16)
					| (operand >> 8 << 28 >>> 12)
					| (operand >> 4 << 28 >>> 8)
					| operand << 28 >>> 4 | (operand >> 24 << 28);

			break;

		case 21:
			result = operand >> 24 << 28 >>> 28
					| (operand >> 20 << 28 >>> 24)
					| operand >> 28 << 28 >>> 20
					| (operand >> 12 << 28 >>> 16)
					| (operand << 28 >>> 12)
					| (operand >> 4 << 28 >>> 8)
					| operand >> 16 << 28 >>> 4 | (operand >> 8 << 28);

			break;

		case 22:
			result = operand << 28 >>> 28 | operand >> 8 << 28 >>> 24
					| (operand >> 20 << 28 >>> 20)
					| (operand >> 24 << 28 >>> 16)
					| (operand >> 12 << 28 >>> 12)
					| (operand >> 4 << 28 >>> 8)
					| operand >> 16 << 28 >>> 4 | (operand >> 28 << 28);

			break;

		case 23:
			result = operand >> 28 << 28 >>> 28
					| (operand >> 24 << 28 >>> 24)
					| operand >> 16 << 28 >>> 20
					| (operand >> 8 << 28 >>> 16)
					| (operand >> 12 << 28 >>> 12)
					| (operand >> 20 << 28 >>> 8)
					| operand >> 4 << 28 >>> 4 | (operand << 28);

			break;

		case 24:
			result = operand >> 12 << 28 >>> 28 | operand >> 16 << 28 >>> 24
					| (operand >> 4 << 28 >>> 20)
					| (operand >> 20 << 28 >>> 16)
					| (operand >> 8 << 28 >>> 12)
					| (operand >> 24 << 28 >>> 8)
					| operand >> 28 << 28 >>> 4 | (operand << 28);

			break;

		case 25:
			result = operand >> 8 << 28 >>> 28 | operand >> 4 << 28 >>> 24
					| (operand >> 24 << 28 >>> 20)
					| (operand << 28 >>> 16)
					| (operand >> 28 << 28 >>> 12)
					| (operand >> 16 << 28 >>> 8)
					| operand >> 12 << 28 >>> 4 | (operand >> 20 << 28);

			break;

		case 26:
			result = operand >> 12 << 28 >>> 28
					| (operand << 28 >>> 24)
					| operand >> 16 << 28 >>> 20
					| (operand >> 28 << 28 >>> 16)
					| (operand >> 24 << 28 >>> 12)
					| (operand >> 20 << 28 >>> 8)
					| operand >> 4 << 28 >>> 4 | (operand >> 8 << 28);

			break;

		case 27:
			result = operand >> 20 << 28 >>> 28
					| (operand >> 4 << 28 >>> 24)
					| operand >> 8 << 28 >>> 20 | (operand << 28 >>> 16)
					| (operand >> 16 << 28 >>> 12)
					| (operand >> 28 << 28 >>> 8)
					| operand >> 12 << 28 >>> 4 | (operand >> 24 << 28);

			break;

		case 28:
			result = operand >> 4 << 28 >>> 28 | operand >> 12 << 28 >>> 24
					| (operand >> 24 << 28 >>> 20)
					| (operand >> 16 << 28 >>> 16)
					| (operand << 28 >>> 12)
					| (operand >> 8 << 28 >>> 8)
					| operand >> 28 << 28 >>> 4 | (operand >> 20 << 28);

			break;

		case 29:
			result = operand >> 12 << 28 >>> 28
					| (operand >> 24 << 28 >>> 24)
					| operand >> 8 << 28 >>> 20 | (operand << 28 >>> 16)
					| (operand >> 16 << 28 >>> 12)
					| (operand >> 4 << 28 >>> 8)
					| operand >> 28 << 28 >>> 4 | (operand >> 20 << 28);

			break;
		}
		// Every case assigns result before break, so the definite-assignment rule holds for any
		// strategy value.
		return result;

	}

	// Reverses permuteBits for the same strategy.
	private static int unpermuteBits(int permutatedOperand, int strategy) {
		int result;
		// Each case must carry the same label as its partner case in permuteBits; the pairing is
		// by label, not by position in the switch.
		switch (strategy) {
		// Here each term takes permuted nibble a and returns it to its original slot, e.g.
		// position 6 goes back to nibble 0 and position 4 back to nibble 7, undoing case 1 above.
		case 1:
			result = permutatedOperand << 28 >>> 12
					| (permutatedOperand >> 4 << 28 >>> 20)
					| permutatedOperand >> 8 << 28 >>> 8
					| (permutatedOperand >> 12 << 28 >>> 16)
					| (permutatedOperand >> 16 << 28)
					| permutatedOperand >> 20 << 28 >>> 4
					| (permutatedOperand >> 24 << 28 >>> 28)
					| (permutatedOperand >> 28 << 28 >>> 24);

			break;

		case 2:
			result = permutatedOperand << 28 >>> 12
					| (permutatedOperand >> 4 << 28 >>> 8)
					| permutatedOperand >> 8 << 28 >>> 4
					| (permutatedOperand >> 12 << 28 >>> 28)
					| (permutatedOperand >> 16 << 28 >>> 24)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 20)
					| (permutatedOperand >> 28 << 28 >>> 16);

			break;

		case 3:
			result = permutatedOperand << 28 >>> 12
					| (permutatedOperand >> 4 << 28 >>> 20)
					| permutatedOperand >> 8 << 28 >>> 16
					| (permutatedOperand >> 12 << 28 >>> 28)
					| (permutatedOperand >> 16 << 28 >>> 4)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 24)
					| (permutatedOperand >> 28 << 28 >>> 8);

			break;

		case 4:
			result = permutatedOperand << 28
					| (permutatedOperand >> 4 << 28 >>> 24)
					| permutatedOperand >> 8 << 28 >>> 20
					| (permutatedOperand >> 12 << 28 >>> 8)
					| (permutatedOperand >> 16 << 28 >>> 28)
					| permutatedOperand >> 20 << 28 >>> 12
					| (permutatedOperand >> 24 << 28 >>> 4)
					| (permutatedOperand >> 28 << 28 >>> 16);

			break;

		case 5:
			result = permutatedOperand << 28 >>> 24
					| (permutatedOperand >> 4 << 28 >>> 16)
					| permutatedOperand >> 8 << 28 >>> 20
					| (permutatedOperand >> 12 << 28)
					| (permutatedOperand >> 16 << 28 >>> 4)
					| permutatedOperand >> 20 << 28 >>> 12
					| (permutatedOperand >> 24 << 28 >>> 8)
					| (permutatedOperand >> 28 << 28 >>> 28);

			break;

		case 6:
			result = permutatedOperand << 28 >>> 24
					| (permutatedOperand >> 4 << 28 >>> 28)
					| permutatedOperand >> 8 << 28 >>> 12
					| (permutatedOperand >> 12 << 28 >>> 4)
					| (permutatedOperand >> 16 << 28 >>> 16)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 8)
					| (permutatedOperand >> 28 << 28 >>> 20);

			break;

		case 7:
			result = permutatedOperand << 28 >>> 12
					| (permutatedOperand >> 4 << 28 >>> 16)
					| permutatedOperand >> 8 << 28 >>> 8
					| (permutatedOperand >> 12 << 28 >>> 20)
					| (permutatedOperand >> 16 << 28 >>> 4)
					| permutatedOperand >> 20 << 28 >>> 24
					| (permutatedOperand >> 24 << 28 >>> 28)
					| (permutatedOperand >> 28 << 28);

			break;

		case 8:
			result = permutatedOperand << 28 >>> 28
					| (permutatedOperand >> 4 << 28 >>> 24)
					| permutatedOperand >> 8 << 28 >>> 12
					| (permutatedOperand >> 12 << 28 >>> 20)
					| (permutatedOperand >> 16 << 28 >>> 8)
					| permutatedOperand >> 20 << 28 >>> 4
					| (permutatedOperand >> 24 << 28 >>> 16)
					| (permutatedOperand >> 28 << 28);

			break;

		case 9:
			result = permutatedOperand << 28 >>> 28
					| (permutatedOperand >> 4 << 28 >>> 20)
					| permutatedOperand >> 8 << 28 >>> 8
					| (permutatedOperand >> 12 << 28 >>> 16)
					| (permutatedOperand >> 16 << 28 >>> 4)
					| permutatedOperand >> 20 << 28 >>> 12
					| (permutatedOperand >> 24 << 28 >>> 24)
					| (permutatedOperand >> 28 << 28);

			break;

		case 10:
			result = permutatedOperand << 28 >>> 4
					| (permutatedOperand >> 4 << 28 >>> 20)
					| permutatedOperand >> 8 << 28 >>> 24
					| (permutatedOperand >> 12 << 28 >>> 16)
					| (permutatedOperand >> 16 << 28)
					| permutatedOperand >> 20 << 28 >>> 8
					| (permutatedOperand >> 24 << 28 >>> 28)
					| (permutatedOperand >> 28 << 28 >>> 12);

			break;

		case 11:
			result = permutatedOperand << 28 >>> 20
					| (permutatedOperand >> 4 << 28 >>> 8)
					| permutatedOperand >> 8 << 28 >>> 4
					| (permutatedOperand >> 12 << 28 >>> 28)
					| (permutatedOperand >> 16 << 28 >>> 16)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 12)
					| (permutatedOperand >> 28 << 28 >>> 24);

			break;

		case 12:
			result = permutatedOperand << 28
					| (permutatedOperand >> 4 << 28 >>> 28)
					| permutatedOperand >> 8 << 28 >>> 12
					| (permutatedOperand >> 12 << 28 >>> 8)
					| (permutatedOperand >> 16 << 28 >>> 24)
					| permutatedOperand >> 20 << 28 >>> 16
					| (permutatedOperand >> 24 << 28 >>> 20)
					| (permutatedOperand >> 28 << 28 >>> 4);

			break;

		case 13:
			result = permutatedOperand << 28 >>> 16
					| (permutatedOperand >> 4 << 28 >>> 4)
					| permutatedOperand >> 8 << 28 >>> 8
					| (permutatedOperand >> 12 << 28 >>> 24)
					| (permutatedOperand >> 16 << 28 >>> 20)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 28)
					| (permutatedOperand >> 28 << 28 >>> 12);

			break;

		case 14:
			result = permutatedOperand << 28 >>> 16
					| (permutatedOperand >> 4 << 28 >>> 20)
					| permutatedOperand >> 8 << 28 >>> 28
					| (permutatedOperand >> 12 << 28)
					| (permutatedOperand >> 16 << 28 >>> 12)
					| permutatedOperand >> 20 << 28 >>> 4
					| (permutatedOperand >> 24 << 28 >>> 24)
					| (permutatedOperand >> 28 << 28 >>> 8);

			break;

		case 15:
			result = permutatedOperand << 28 >>> 20
					| (permutatedOperand >> 4 << 28 >>> 12)
					| permutatedOperand >> 8 << 28 >>> 24
					| (permutatedOperand >> 12 << 28 >>> 16)
					| (permutatedOperand >> 16 << 28)
					| permutatedOperand >> 20 << 28 >>> 4
					| (permutatedOperand >> 24 << 28 >>> 28)
					| (permutatedOperand >> 28 << 28 >>> 8);

			break;

		case 16:
			result = permutatedOperand << 28 >>> 28
					| (permutatedOperand >> 4 << 28 >>> 16)
					| permutatedOperand >> 8 << 28 >>> 4
					| (permutatedOperand >> 12 << 28 >>> 12)
					| (permutatedOperand >> 16 << 28 >>> 20)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 8)
					| (permutatedOperand >> 28 << 28 >>> 24);

			break;

		case 17:
			result = permutatedOperand << 28 >>> 12
					| (permutatedOperand >> 4 << 28 >>> 4)
					| permutatedOperand >> 8 << 28 >>> 16
					| (permutatedOperand >> 12 << 28 >>> 8)
					| (permutatedOperand >> 16 << 28 >>> 28)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 20)
					| (permutatedOperand >> 28 << 28 >>> 24);

			break;

		case 18:
			result = permutatedOperand << 28
					| (permutatedOperand >> 4 << 28 >>> 4)
					| permutatedOperand >> 8 << 28 >>> 20
					| (permutatedOperand >> 12 << 28 >>> 24)
					| (permutatedOperand >> 16 << 28 >>> 28)
					| permutatedOperand >> 20 << 28 >>> 12
					| (permutatedOperand >> 24 << 28 >>> 8)
					| (permutatedOperand >> 28 << 28 >>> 16);

			break;

		case 19:
			result = permutatedOperand << 28 >>> 4
					| (permutatedOperand >> 4 << 28 >>> 20)
					| permutatedOperand >> 8 << 28 >>> 24
					| (permutatedOperand >> 12 << 28 >>> 12)
					| (permutatedOperand >> 16 << 28 >>> 8)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 28)
					| (permutatedOperand >> 28 << 28 >>> 16);

			break;

		case 20:
			result = permutatedOperand << 28 >>> 16
					| (permutatedOperand >> 4 << 28)
					| permutatedOperand >> 8 << 28 >>> 12
					| (permutatedOperand >> 12 << 28 >>> 8)
					| (permutatedOperand >> 16 << 28 >>> 20)
					| permutatedOperand >> 20 << 28 >>> 24
					| (permutatedOperand >> 24 << 28 >>> 28)
					| (permutatedOperand >> 28 << 28 >>> 4);

			break;

		case 21:
			result = permutatedOperand << 28 >>> 4
					| (permutatedOperand >> 4 << 28 >>> 8)
					| permutatedOperand >> 8 << 28
					| (permutatedOperand >> 12 << 28 >>> 16)
					| (permutatedOperand >> 16 << 28 >>> 28)
					| permutatedOperand >> 20 << 28 >>> 24
					| (permutatedOperand >> 24 << 28 >>> 12)
					| (permutatedOperand >> 28 << 28 >>> 20);

			break;

		case 22:
			result = permutatedOperand << 28 >>> 28
					| (permutatedOperand >> 4 << 28 >>> 20)
					| permutatedOperand >> 8 << 28 >>> 8
					| (permutatedOperand >> 12 << 28 >>> 4)
					| (permutatedOperand >> 16 << 28 >>> 16)
					| permutatedOperand >> 20 << 28 >>> 24
					| (permutatedOperand >> 24 << 28 >>> 12)
					| (permutatedOperand >> 28 << 28);

			break;

		case 23:
			result = permutatedOperand << 28
					| (permutatedOperand >> 4 << 28 >>> 4)
					| permutatedOperand >> 8 << 28 >>> 12
					| (permutatedOperand >> 12 << 28 >>> 20)
					| (permutatedOperand >> 16 << 28 >>> 16)
					| permutatedOperand >> 20 << 28 >>> 8
					| (permutatedOperand >> 24 << 28 >>> 24)
					| (permutatedOperand >> 28 << 28 >>> 28);

			break;

		case 24:
			result = permutatedOperand << 28 >>> 16
					| (permutatedOperand >> 4 << 28 >>> 12)
					| permutatedOperand >> 8 << 28 >>> 24
					| (permutatedOperand >> 12 << 28 >>> 8)
					| (permutatedOperand >> 16 << 28 >>> 20)
					| permutatedOperand >> 20 << 28 >>> 4
					| (permutatedOperand >> 24 << 28)
					| (permutatedOperand >> 28 << 28 >>> 28);

			break;

		case 25:
			result = permutatedOperand << 28 >>> 20
					| (permutatedOperand >> 4 << 28 >>> 24)
					| permutatedOperand >> 8 << 28 >>> 4
					| (permutatedOperand >> 12 << 28 >>> 28)
					| (permutatedOperand >> 16 << 28)
					| permutatedOperand >> 20 << 28 >>> 12
					| (permutatedOperand >> 24 << 28 >>> 16)
					| (permutatedOperand >> 28 << 28 >>> 8);

			break;

		case 26:
			result = permutatedOperand << 28 >>> 16
					| (permutatedOperand >> 4 << 28 >>> 28)
					| permutatedOperand >> 8 << 28 >>> 12
					| (permutatedOperand >> 12 << 28)
					| (permutatedOperand >> 16 << 28 >>> 4)
					| permutatedOperand >> 20 << 28 >>> 8
					| (permutatedOperand >> 24 << 28 >>> 24)
					| (permutatedOperand >> 28 << 28 >>> 20);

			break;

		case 27:
			result = permutatedOperand << 28 >>> 8
					| (permutatedOperand >> 4 << 28 >>> 24)
					| permutatedOperand >> 8 << 28 >>> 20
					| (permutatedOperand >> 12 << 28 >>> 28)
					| (permutatedOperand >> 16 << 28 >>> 12)
					| permutatedOperand >> 20 << 28
					| (permutatedOperand >> 24 << 28 >>> 16)
					| (permutatedOperand >> 28 << 28 >>> 4);

			break;

		case 28:
			result = permutatedOperand << 28 >>> 24
					| (permutatedOperand >> 4 << 28 >>> 16)
					| permutatedOperand >> 8 << 28 >>> 4
					| (permutatedOperand >> 12 << 28 >>> 12)
					| (permutatedOperand >> 16 << 28 >>> 28)
					| permutatedOperand >> 20 << 28 >>> 20
					| (permutatedOperand >> 24 << 28)
					| (permutatedOperand >> 28 << 28 >>> 8);

			break;

		case 29:
			result = permutatedOperand << 28 >>> 16
					| (permutatedOperand >> 4 << 28 >>> 4)
					| permutatedOperand >> 8 << 28 >>> 20
					| (permutatedOperand >> 12 << 28 >>> 28)
					| (permutatedOperand >> 16 << 28 >>> 12)
					| permutatedOperand >> 20 << 28 >>> 24
					| (permutatedOperand >> 24 << 28)
					| (permutatedOperand >> 28 << 28 >>> 8);

			break;

		// Pairs with the default case of permuteBits, which also handles strategy 0. For example,
		// 0x12473586 decodes back to 0x12345678: position 0 returns to nibble 2, position 1 to
		// nibble 0, and so on.
		default:
			// Position 7 is kept in place by the final term, matching the forward default, which
			// leaves nibble 7 untouched.
			result = permutatedOperand << 28 >>> 20
					| (permutatedOperand >> 4 << 28 >>> 28)
					| permutatedOperand >> 8 << 28 >>> 16
					| (permutatedOperand >> 12 << 28 >>> 8)
					| (permutatedOperand >> 16 << 28 >>> 24)
					| permutatedOperand >> 20 << 28 >>> 12
					| (permutatedOperand >> 24 << 28 >>> 4)
					| (permutatedOperand >> 28 << 28);

			break;
		}
		return result;
	}

	/**
	 * Every listed instance is re-encoded under its own strategy; an empty varargs call does
	 * nothing.
	 */
	private static void setAll(int value, ProtectedInt... values) {
		for (ProtectedInt v : values) {
			v.setValue(value);
		}
	}

	/**
	 * Each element gets its own random strategy through the int constructor; the result has
	 * exactly values.length entries in input order.
	 */
	private static ProtectedInt[] createAll(int... values) {
		ProtectedInt[] result = new ProtectedInt[values.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new ProtectedInt(values[i]);
		}
		return result;
	}

	// Builds the source text of coding and decoding switch methods from random nibble orders.
	private StringBuilder generateCode(int count) {
		// Compares candidate orders by content with Arrays.equals, since two separate int arrays
		// are never reference-equal.
		ArrayUtils2.BinaryPredicate predicate = new ArrayUtils2.BinaryPredicate<int[], int[]>() {

			public final boolean test(int[] o1, int[] o2) {
				return Arrays.equals(o1, o2);
			}
		};

		// Collect the expression text for each generated order; the two lists grow in step, so
		// index i in one pairs with index i in the other.
		ArrayList<String> codingCases = new ArrayList<String>();
		ArrayList<String> decodingCases = new ArrayList<String>();
		// The same builder is cleared and reused by appendStrategyCase for each expression, then
		// cleared once more for the final output.
		StringBuilder sb = new StringBuilder();
		// Only runs while count is positive; with count 0 or less both generated switches come out
		// with no cases.
		while (count > 0) {
			// Starts from the identity order 0..7, which is then handed to shuffleEight.
			int[] newRol = new int[8];
			for (int i = 0; i < 8; i++) {
				newRol[i] = i;
			}
			ArrayUtils2.shuffleEight(newRol);
			// A new, empty list is created on every loop pass, so find searches only this fresh
			// list.
			ArrayList<int[]> founds = new ArrayList();
			// When find returns null the order is accepted: count drops by one and a coding and a
			// decoding expression are built from the same array.
			if (ArrayUtils2.find(founds, newRol, predicate) == null) {
				founds.add(newRol);
				count--;
				appendStrategyCase(newRol, sb, codingCases, true);
				appendStrategyCase(newRol, sb, decodingCases, false);
			}
		}
		// Discards the last expression text left in the builder by appendStrategyCase before
		// writing the method source.
		sb.setLength(0);
		sb.append("private int codeValue(int value, int strategy){\n");
		sb.append("switch(strategy) {\n");
		// Case labels are numbered from 0 in list order, so the label of a coding case matches
		// that of its decoding case.
		int i = 0;
		for (String code : codingCases) {
			// Puts the default label directly above case 0, so unknown strategies in the generated
			// code fall into case 0, as in the hand-written default above.
			if (i == 0)
				sb.append("default: \n");
			sb.append("case " + i++ + ": \n");
			sb.append("return ");
			sb.append(code);
			sb.append(";\n");

		}
		sb.append("}}");
		// The decoding method is appended straight after the closing braces of the coding method,
		// reusing the same numbering scheme from 0.
		sb.append("private int decodeValue(int value, int strategy){\n");
		sb.append("switch(strategy) {\n");
		i = 0;
		for (String code : decodingCases) {
			if (i == 0)
				sb.append("default: \n");
			sb.append("case " + i++ + ": \n");
			sb.append("return ");
			sb.append(code);
			sb.append(";\n");

		}
		sb.append("}}");
		// Returns the builder itself, holding both method sources one after the other.
		return sb;
	}

	/**
	 * Emits one term that moves nibble rotation of value to nibble direction, in the same shift
	 * form used in permuteBits.
	 */
	private static StringBuilder appendShiftTerm(StringBuilder sb, int rotation,
			int direction) {
		// Nibble index times 4 gives the bit offset, e.g. rotation 2 gives >> 8.
		int saveShiftMode = rotation << 2;
		// Target nibble 0 gives >>> 28 (lowest nibble), and target 7 gives >>> 0, which leaves the
		// nibble at the top.
		int shiftMode = 28 - (direction << 2);
		// Example: rotation 2 and direction 0 produce "(value >> 8 << 28 >>> 28)"; the parentheses
		// keep each term intact when joined with |.
		sb.append("(value >> ").append(saveShiftMode).append(" << 28 >>> ")
				.append(shiftMode).append(")");
		return sb;
	}

	/**
	 * Turns one nibble order into the text of eight OR-joined shift terms and appends that text to
	 * keeper.
	 */
	private static void appendStrategyCase(int[] newRol, StringBuilder sb,
			ArrayList<String> keeper, boolean directCoding) {
		// Clears whatever the shared builder held, so each expression starts empty.
		sb.setLength(0);
		for (int i = 0; i < 8; i++) {
			// For coding, output nibble i takes input nibble newRol[i]; e.g. newRol[0] = 2 moves
			// nibble 2 to position 0.
			if (directCoding) {
				appendShiftTerm(sb, newRol[i], i);
			} else {
				// For decoding, the roles are swapped, so nibble i goes back to position
				// newRol[i]; this reverses the coding step built from the same array.
				appendShiftTerm(sb, i, newRol[i]);
			}

			// Eight terms need seven separators, so none is written after the last term.
			if (i != 7) {
				sb.append(" | ");
			}
		}
		// Stores a String copy, because the builder is cleared again on the next call.
		keeper.add(sb.toString());
	}

}
