/*
 * Stores one int as two copies, whose bytes are shuffled across four int fields together with
 * eight filler bytes derived from the value. The layout is one of several byte arrangements,
 * chosen at random when an instance is created. encode writes both copies and the filler in the
 * layout of the current mode. getValue pulls each copy back out of the same layout and compares
 * them, so any single write to a part field that disturbs one copy without the matching change to
 * the other makes the next read throw. Every read path, toString included, goes through that
 * check.
 */
package lorvario.util.lang.value;

import java.io.Serializable;
import lorvario.util.math.MathUtils;

/**
 * Keeps an int value twice, its bytes spread over four ints together with
 * filler bytes in a layout picked at random per instance.
 * <br> Reading compares both copies and throws if they differ.
 */
public class MixedInt implements Serializable {

	/**
	 * Fixed so that streams written before and after unrelated edits to the class still
	 * deserialize; partA to partD and scrambleMode are all written to the stream.
	 */
	private static final long serialVersionUID = -5328155459736745439L;

	/**
	 * The four carriers of the scrambled bytes; each holds four bytes, giving sixteen in all: two
	 * four-byte copies of the value plus eight filler bytes. They start at zero, and with all
	 * parts zero every layout reads both copies as 0.
	 */
	private int partA, partB, partC, partD;

	/**
	 * Number of byte layouts a new instance picks from.
	 */
	public static final int SCRAMBLE_MODES = 24;
	
	/**
	 * Chosen once per instance and not reassigned anywhere in this class, so encode and getValue
	 * always agree on the layout. After deserialization the stored mode is restored from the
	 * stream, because field initializers of a Serializable class do not run then, and the restored
	 * parts still decode.
	 */
	private int scrambleMode = MathUtils.getRandom().nextInt(SCRAMBLE_MODES);

	/**
	 * Leaves all four parts at zero, so getValue returns 0 without encode ever having run.
	 */
	public MixedInt() {
		
	}
	
	/**
	 * Writes both copies and the filler for value in this instance's layout; scrambleMode is
	 * already set here because field initializers run before the constructor body.
	 */
	public MixedInt(int value) {
		encode(value);
	}
	
	/**
	 * Reads through getValue first, so a mismatch throws before anything is rewritten;
	 * Integer.MAX_VALUE wraps to Integer.MIN_VALUE, and the new value gets fresh filler bytes.
	 */
	private void increment() {
		encode(getValue() + 1);
	}

	/**
	 * Same read-then-encode path as increment; Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
	 */
	private void decrement() {
		encode(getValue() - 1);
	}

	/**
	 * Adds ds with ordinary int overflow, so 2147483647 plus 1 is stored as -2147483648; a
	 * negative ds subtracts.
	 */
	private void add(int ds) {
		encode(getValue() + ds);
	}

	public final int getValue() {
		// Splits each part into its four bytes. Whether >> or >>> is used makes no difference,
		// because each piece is later masked with & 255, which drops any sign bits carried in by
		// the cast or the shift.
		byte a0 = (byte) partA;
		byte a1 = (byte) (partA >>> 8);
		byte a2 = (byte) (partA >>> 16);
		int a3 = (partA >> 24);

		byte b0 = (byte) partB;
		byte b1 = (byte) (partB >> 8);
		byte b2 = (byte) (partB >> 16);
		int b3 = (partB >> 24);

		byte c0 = (byte) partC;
		byte c1 = (byte) (partC >>> 8);
		byte c2 = (byte) (partC >>> 16);
		int c3 = (partC >> 24);

		byte d0 = (byte) partD;
		byte d1 = (byte) (partD >> 8);
		byte d2 = (byte) (partD >> 16);
		int d3 = (partD >> 24);

		// both copies of the value, read back from the layout of this mode
		int v1 = 1, v2 = 0;
		// Each case mirrors the case of the same number in encode: v1 gathers the four bytes of
		// the first copy and v2 those of the second, each byte shifted back to its position in the
		// int. The filler bytes are not read. Because v1 starts at 1 and v2 at 0, a mode with no
		// matching case fails the comparison below instead of returning a value.
		switch (scrambleMode) {
			case 0:
				// Worked example for value 0x12345678 in mode 0: encode put byte 0x12 at the top
				// of partA, 0x34 at its bottom, 0x78 at the top of partB and 0x56 in its second
				// byte. Here a3, b3, b1 and a0 are therefore 0x12, 0x78, 0x56 and 0x34, and
				// shifting them to bits 24, 0, 8 and 16 rebuilds 0x12345678.
				v1 = (a3 & 255) << 24 | (b3 & 255) | (b1 & 255) << 8 | (a0 & 255) << 16;
				// The second copy in mode 0 sits in partC's top byte and partD's bytes 3, 2 and 0,
				// which hold value bytes 0, 1, 2 and 3.
				v2 = (c3 & 255) | (d3 & 255) << 8 | (d2 & 255) << 16 | (d0 & 255) << 24;
				break;
			case 1:
				v1 = (a0 & 255) << 24 | (a3 & 255) | (b3 & 255) << 8 | (b0 & 255) << 16;
				v2 = (c0 & 255) | (c1 & 255) << 8 | (c3 & 255) << 16 | (d0 & 255) << 24;
				break;
			case 2:
				v1 = (a0 & 255) << 24 | (a2 & 255) | (b2 & 255) << 8 | (b1 & 255) << 16;
				v2 = (c0 & 255) | (c3 & 255) << 8 | (d3 & 255) << 16 | (d1 & 255) << 24;
				break;
			case 3:
				v1 = (b1 & 255) << 24 | (a3 & 255) | (a1 & 255) << 8 | (b2 & 255) << 16;
				v2 = (d3 & 255) | (d2 & 255) << 8 | (c3 & 255) << 16 | (c2 & 255) << 24;
				break;
			case 4:
				v1 = (b1 & 255) << 24 | (a2 & 255) | (a1 & 255) << 8 | (a3 & 255) << 16;
				v2 = (d0 & 255) | (d3 & 255) << 8 | (c1 & 255) << 16 | (c2 & 255) << 24;
				break;
			case 5:
				v1 = (a0 & 255) << 24 | (b3 & 255) | (b2 & 255) << 8 | (b1 & 255) << 16;
				v2 = (c3 & 255) | (c2 & 255) << 8 | (d3 & 255) << 16 | (d1 & 255) << 24;
				break;
			case 6:
				v1 = (b0 & 255) << 24 | (b1 & 255) | (a0 & 255) << 8 | (a3 & 255) << 16;
				v2 = (d1 & 255) | (c3 & 255) << 8 | (c1 & 255) << 16 | (c2 & 255) << 24;
				break;
			case 7:
				v1 = (a3 & 255) << 24 | (b3 & 255) | (a1 & 255) << 8 | (a2 & 255) << 16;
				v2 = (c3 & 255) | (c1 & 255) << 8 | (d3 & 255) << 16 | (d2 & 255) << 24;
				break;
			case 8:
				v1 = (b0 & 255) << 24 | (a2 & 255) | (a3 & 255) << 8 | (b3 & 255) << 16;
				v2 = (c1 & 255) | (d2 & 255) << 8 | (c0 & 255) << 16 | (d3 & 255) << 24;
				break;
			case 9:
				v1 = (b3 & 255) << 24 | (a0 & 255) | (b0 & 255) << 8 | (a2 & 255) << 16;
				v2 = (d1 & 255) | (c0 & 255) << 8 | (c2 & 255) << 16 | (d2 & 255) << 24;
				break;
			case 10:
				v1 = (a2 & 255) << 24 | (a1 & 255) | (a0 & 255) << 8 | (b2 & 255) << 16;
				v2 = (d3 & 255) | (c0 & 255) << 8 | (d2 & 255) << 16 | (d0 & 255) << 24;
				break;
			case 11:
				v1 = (b3 & 255) << 24 | (a2 & 255) | (b2 & 255) << 8 | (a3 & 255) << 16;
				v2 = (c3 & 255) | (c2 & 255) << 8 | (d2 & 255) << 16 | (c0 & 255) << 24;
				break;
			case 12:
				v1 = (b3 & 255) << 24 | (a1 & 255) | (a0 & 255) << 8 | (b2 & 255) << 16;
				v2 = (d1 & 255) | (c1 & 255) << 8 | (d0 & 255) << 16 | (c0 & 255) << 24;
				break;
			case 13:
				v1 = (b3 & 255) << 24 | (a0 & 255) | (b0 & 255) << 8 | (a2 & 255) << 16;
				v2 = (d3 & 255) | (d1 & 255) << 8 | (c1 & 255) << 16 | (d2 & 255) << 24;
				break;
			case 14:
				v1 = (a2 & 255) << 24 | (a1 & 255) | (b2 & 255) << 8 | (b3 & 255) << 16;
				v2 = (d2 & 255) | (d1 & 255) << 8 | (c2 & 255) << 16 | (c0 & 255) << 24;
				break;
			case 15:
				v1 = (b2 & 255) << 24 | (a2 & 255) | (b3 & 255) << 8 | (a1 & 255) << 16;
				v2 = (d3 & 255) | (d2 & 255) << 8 | (c3 & 255) << 16 | (d0 & 255) << 24;
				break;
			case 16:
				v1 = (b1 & 255) << 24 | (b3 & 255) | (a2 & 255) << 8 | (a0 & 255) << 16;
				v2 = (d3 & 255) | (d0 & 255) << 8 | (c1 & 255) << 16 | (c2 & 255) << 24;
				break;
			case 17:
				v1 = (b0 & 255) << 24 | (b1 & 255) | (a1 & 255) << 8 | (b3 & 255) << 16;
				v2 = (c0 & 255) | (c2 & 255) << 8 | (d1 & 255) << 16 | (d0 & 255) << 24;
				break;
			case 18:
				v1 = (b0 & 255) << 24 | (b3 & 255) | (a2 & 255) << 8 | (b1 & 255) << 16;
				v2 = (d0 & 255) | (c0 & 255) << 8 | (d3 & 255) << 16 | (d1 & 255) << 24;
				break;
			case 19:
				v1 = (a1 & 255) << 24 | (b3 & 255) | (a0 & 255) << 8 | (b1 & 255) << 16;
				v2 = (d1 & 255) | (c1 & 255) << 8 | (d2 & 255) << 16 | (c0 & 255) << 24;
				break;
			case 20:
				v1 = (a2 & 255) << 24 | (a0 & 255) | (a3 & 255) << 8 | (b0 & 255) << 16;
				v2 = (d2 & 255) | (c0 & 255) << 8 | (c2 & 255) << 16 | (d3 & 255) << 24;
				break;
			case 21:
				v1 = (b1 & 255) << 24 | (b2 & 255) | (b3 & 255) << 8 | (b0 & 255) << 16;
				v2 = (d1 & 255) | (d0 & 255) << 8 | (d2 & 255) << 16 | (c3 & 255) << 24;
				break;
			case 22:
				v1 = (a0 & 255) << 24 | (b1 & 255) | (a1 & 255) << 8 | (a3 & 255) << 16;
				v2 = (d3 & 255) | (c3 & 255) << 8 | (d1 & 255) << 16 | (c1 & 255) << 24;
				break;
			case 23:
				v1 = (b3 & 255) << 24 | (b2 & 255) | (a0 & 255) << 8 | (a1 & 255) << 16;
				v2 = (c2 & 255) | (d2 & 255) << 8 | (d3 & 255) << 16 | (d1 & 255) << 24;
				break;
			case 24:
				v1 = (a2 & 255) << 24 | (b1 & 255) | (a0 & 255) << 8 | (b2 & 255) << 16;
				v2 = (d3 & 255) | (d0 & 255) << 8 | (d2 & 255) << 16 | (c1 & 255) << 24;
				break;
		}
		// Both copies came from one encode call, so they match unless a part field was changed in
		// a way that moved one copy and not the other; a change that hits only filler bytes
		// passes.
		if (v1 != v2) {
			throw new RuntimeException("Memory value cheated.");
		}
		return v1;
	}

	/**
	 * Rewrites all four parts in one pass, replacing both copies and all eight filler bytes;
	 * nothing from the previous contents is kept.
	 */
	private void encode(int value) {
		// value0 is the lowest byte and value3 the highest; value3 stays an int with sign bits
		// above bit 7, which the & 255 masks below remove.
		byte value0 = (byte) value;
		byte value1 = (byte) (value >> 8);
		byte value2 = (byte) (value >> 16);
		int value3 = (value >> 24);
		
		// The filler is a function of the value alone, so equal values always produce equal
		// filler. The multiply by 217 wraps silently on overflow, and the three xor-shift steps
		// spread the bits. Tracing value 0: 1 times 217 is 217; 217 xor 434 is 363; 363 xor (363
		// >>> 5, which is 11) is 352; 352 xor (352 << 9, which is 180224) is 180576, or 0x2C160.
		int scrambleValue = (value + 1) * 31 * 7;
		scrambleValue = scrambleValue ^ (scrambleValue << 1);
		scrambleValue = scrambleValue ^ (scrambleValue >>> 5);
		scrambleValue = scrambleValue ^ (scrambleValue << 9);

		// filler bytes placed between the two copies of the value
		byte m0 = (byte) scrambleValue;
		// For the 0x2C160 from value 0 these give m0 = 0x60, m1 = 0xC1, m2 = 0x02 and m3 = 0x00.
		byte m1 = (byte) (scrambleValue >> 8);
		byte m2 = (byte) (scrambleValue >> 16);
		int m3 = (scrambleValue >> 24);

		// Each case places the four value bytes twice and the four filler bytes twice across the
		// parts. The order of the OR terms within a line does not matter, only the shift on each
		// byte. A change to any case must be matched by the case with the same number in getValue,
		// or every read in that mode throws.
		switch (scrambleMode) {
			// Mode 0 layout, byte 0 listed first in each part: partA holds value2, m0, m3, value3;
			// partB holds m1, value1, m2, value0; partC holds m2, m1, m3, value0; partD holds
			// value3, m0, value2, value1.
			case 0:
				partA = (value2 & 255) | (m0 & 255) << 8 | (m3 & 255) << 16 | (value3 & 255) << 24; 
				partB = (m1 & 255) | (value1 & 255) << 8 | (m2 & 255) << 16 | (value0 & 255) << 24; 
				partC = (value0 & 255) << 24 | (m3 & 255) << 16 | (m1 & 255) << 8 | (m2 & 255); 
				partD = (value3 & 255) | (m0 & 255) << 8 | (value2 & 255) << 16 | (value1 & 255) << 24; 
				break;
			case 1:
				partA = (value3 & 255) | (m0 & 255) << 8 | (m1 & 255) << 16 | (value0 & 255) << 24; 
				partB = (value2 & 255) | (m2 & 255) << 8 | (m3 & 255) << 16 | (value1 & 255) << 24; 
				partC = (value0 & 255) | (value1 & 255) << 8 | (m1 & 255) << 16 | (value2 & 255) << 24; 
				partD = (value3 & 255) | (m0 & 255) << 8 | (m3 & 255) << 16 | (m2 & 255) << 24; 
				break;
			case 2:
				partA = (value3 & 255) | (m2 & 255) << 8 | (value0 & 255) << 16 | (m3 & 255) << 24; 
				partB = (m1 & 255) | (value2 & 255) << 8 | (value1 & 255) << 16 | (m0 & 255) << 24; 
				partC = (value0 & 255) | (m0 & 255) << 8 | (m1 & 255) << 16 | (value1 & 255) << 24; 
				partD = (m3 & 255) | (value3 & 255) << 8 | (m2 & 255) << 16 | (value2 & 255) << 24; 
				break;
			case 3:
				partA = (m1 & 255) | (value1 & 255) << 8 | (m0 & 255) << 16 | (value0 & 255) << 24; 
				partB = (m3 & 255) | (value3 & 255) << 8 | (value2 & 255) << 16 | (m2 & 255) << 24; 
				partC = (value2 & 255) << 24 | (value3 & 255) << 16 | (m1 & 255) << 8 | (m2 & 255); 
				partD = (value0 & 255) << 24 | (value1 & 255) << 16 | (m0 & 255) | (m3 & 255) << 8; 
				break;
			case 4:
				partA = (m3 & 255) | (value1 & 255) << 8 | (value0 & 255) << 16 | (value2 & 255) << 24; 
				partB = (m2 & 255) | (value3 & 255) << 8 | (m1 & 255) << 16 | (m0 & 255) << 24; 
				partC = (value2 & 255) << 8 | (m1 & 255) | (value3 & 255) << 16 | (m3 & 255) << 24; 
				partD = (value0 & 255) | (m2 & 255) << 8 | (m0 & 255) << 16 | (value1 & 255) << 24; 
				break;
			case 5:
				partA = (value3 & 255) | (m3 & 255) << 8 | (m0 & 255) << 16 | (m1 & 255) << 24; 
				partB = (m2 & 255) | (value2 & 255) << 8 | (value1 & 255) << 16 | (value0 & 255) << 24; 
				partC = (value0 & 255) << 24 | (value1 & 255) << 16 | (m0 & 255) << 8 | (m2 & 255); 
				partD = (m1 & 255) | (value3 & 255) << 8 | (m3 & 255) << 16 | (value2 & 255) << 24; 
				break;
			case 6:
				partA = (value1 & 255) | (m2 & 255) << 8 | (m0 & 255) << 16 | (value2 & 255) << 24; 
				partB = (value3 & 255) | (value0 & 255) << 8 | (m3 & 255) << 16 | (m1 & 255) << 24; 
				partC = (value1 & 255) << 24 | (value2 & 255) << 8 | (m1 & 255) | (value3 & 255) << 16; 
				partD = (value0 & 255) << 8 | (m3 & 255) | (m2 & 255) << 16 | (m0 & 255) << 24; 
				break;
			case 7:
				partA = (m0 & 255) | (value1 & 255) << 8 | (value2 & 255) << 16 | (value3 & 255) << 24; 
				partB = (m3 & 255) | (m1 & 255) << 8 | (m2 & 255) << 16 | (value0 & 255) << 24; 
				partC = (value0 & 255) << 24 | (value1 & 255) << 8 | (m0 & 255) | (m1 & 255) << 16; 
				partD = (m2 & 255) | (m3 & 255) << 8 | (value3 & 255) << 16 | (value2 & 255) << 24; 
				break;
			case 8:
				partA = (m0 & 255) | (m2 & 255) << 8 | (value0 & 255) << 16 | (value1 & 255) << 24; 
				partB = (value3 & 255) | (m3 & 255) << 8 | (m1 & 255) << 16 | (value2 & 255) << 24; 
				partC = (value0 & 255) << 8 | (value2 & 255) | (m3 & 255) << 16 | (m1 & 255) << 24; 
				partD = (m0 & 255) | (m2 & 255) << 8 | (value1 & 255) << 16 | (value3 & 255) << 24; 
				break;
			case 9:
				partA = (value0 & 255) | (m0 & 255) << 8 | (value2 & 255) << 16 | (m1 & 255) << 24; 
				partB = (value1 & 255) | (m3 & 255) << 8 | (m2 & 255) << 16 | (value3 & 255) << 24; 
				partC = (value1 & 255) | (m0 & 255) << 8 | (value2 & 255) << 16 | (m3 & 255) << 24; 
				partD = (value0 & 255) << 8 | (m1 & 255) | (value3 & 255) << 16 | (m2 & 255) << 24; 
				break;
			case 10:
				partA = (value1 & 255) | (value0 & 255) << 8 | (value3 & 255) << 16 | (m3 & 255) << 24; 
				partB = (m2 & 255) | (m0 & 255) << 8 | (value2 & 255) << 16 | (m1 & 255) << 24; 
				partC = (value1 & 255) | (m0 & 255) << 8 | (m2 & 255) << 16 | (m1 & 255) << 24; 
				partD = (value0 & 255) << 24 | (value3 & 255) | (m3 & 255) << 8 | (value2 & 255) << 16; 
				break;
			case 11:
				partA = (m3 & 255) | (m2 & 255) << 8 | (value0 & 255) << 16 | (value2 & 255) << 24; 
				partB = (m0 & 255) | (m1 & 255) << 8 | (value1 & 255) << 16 | (value3 & 255) << 24; 
				partC = (value0 & 255) << 24 | (value1 & 255) << 16 | (value3 & 255) | (m0 & 255) << 8; 
				partD = (m3 & 255) | (m1 & 255) << 8 | (value2 & 255) << 16 | (m2 & 255) << 24; 
				break;
			case 12:
				partA = (value1 & 255) | (value0 & 255) << 8 | (m3 & 255) << 16 | (m1 & 255) << 24; 
				partB = (m2 & 255) | (m0 & 255) << 8 | (value2 & 255) << 16 | (value3 & 255) << 24; 
				partC = (value1 & 255) << 8 | (value3 & 255) | (m0 & 255) << 16 | (m2 & 255) << 24; 
				partD = (value0 & 255) << 8 | (value2 & 255) | (m1 & 255) << 16 | (m3 & 255) << 24; 
				break;
			case 13:
				partA = (value0 & 255) | (m1 & 255) << 8 | (value2 & 255) << 16 | (m0 & 255) << 24; 
				partB = (value1 & 255) | (m2 & 255) << 8 | (m3 & 255) << 16 | (value3 & 255) << 24; 
				partC = (value2 & 255) << 8 | (m2 & 255) | (m3 & 255) << 16 | (m0 & 255) << 24; 
				partD = (value0 & 255) << 24 | (value1 & 255) << 8 | (m1 & 255) | (value3 & 255) << 16; 
				break;
			case 14:
				partA = (m1 & 255) | (value0 & 255) << 8 | (value3 & 255) << 16 | (m2 & 255) << 24; 
				partB = (m3 & 255) | (m0 & 255) << 8 | (value1 & 255) << 16 | (value2 & 255) << 24; 
				partC = (value2 & 255) << 16 | (value3 & 255) | (m2 & 255) << 8 | (m0 & 255) << 24; 
				partD = (value0 & 255) << 16 | (value1 & 255) << 8 | (m1 & 255) | (m3 & 255) << 24; 
				break;
			case 15:
				partA = (m3 & 255) | (value2 & 255) << 8 | (value0 & 255) << 16 | (m1 & 255) << 24; 
				partB = (m2 & 255) | (m0 & 255) << 8 | (value3 & 255) << 16 | (value1 & 255) << 24; 
				partC = (value2 & 255) << 24 | (m3 & 255) | (m0 & 255) << 8 | (m1 & 255) << 16; 
				partD = (value0 & 255) << 24 | (value1 & 255) << 16 | (value3 & 255) | (m2 & 255) << 8; 
				break;
			case 16:
				partA = (value2 & 255) | (m3 & 255) << 8 | (value1 & 255) << 16 | (m0 & 255) << 24; 
				partB = (m2 & 255) | (value3 & 255) << 8 | (m1 & 255) << 16 | (value0 & 255) << 24; 
				partC = (value2 & 255) << 8 | (m1 & 255) | (value3 & 255) << 16 | (m3 & 255) << 24; 
				partD = (value0 & 255) << 24 | (value1 & 255) | (m0 & 255) << 8 | (m2 & 255) << 16; 
				break;
			case 17:
				partA = (m3 & 255) | (value1 & 255) << 8 | (m1 & 255) << 16 | (m2 & 255) << 24; 
				partB = (value3 & 255) | (value0 & 255) << 8 | (m0 & 255) << 16 | (value2 & 255) << 24; 
				partC = (value0 & 255) | (m0 & 255) << 8 | (value1 & 255) << 16 | (m2 & 255) << 24; 
				partD = (value3 & 255) | (value2 & 255) << 8 | (m3 & 255) << 16 | (m1 & 255) << 24; 
				break;
			case 18:
				partA = (m0 & 255) | (m1 & 255) << 8 | (value1 & 255) << 16 | (m2 & 255) << 24; 
				partB = (value3 & 255) | (value2 & 255) << 8 | (m3 & 255) << 16 | (value0 & 255) << 24; 
				partC = (value1 & 255) | (m0 & 255) << 8 | (m3 & 255) << 16 | (m2 & 255) << 24; 
				partD = (value0 & 255) | (value3 & 255) << 8 | (m1 & 255) << 16 | (value2 & 255) << 24; 
				break;
			case 19:
				partA = (value1 & 255) | (value3 & 255) << 8 | (m1 & 255) << 16 | (m2 & 255) << 24; 
				partB = (m0 & 255) | (value2 & 255) << 8 | (m3 & 255) << 16 | (value0 & 255) << 24; 
				partC = (value1 & 255) << 8 | (value3 & 255) | (m2 & 255) << 16 | (m0 & 255) << 24; 
				partD = (value0 & 255) << 8 | (m3 & 255) | (value2 & 255) << 16 | (m1 & 255) << 24; 
				break;
			case 20:
				partA = (value0 & 255) | (m3 & 255) << 8 | (value3 & 255) << 16 | (value1 & 255) << 24; 
				partB = (value2 & 255) | (m1 & 255) << 8 | (m0 & 255) << 16 | (m2 & 255) << 24; 
				partC = (value1 & 255) | (m3 & 255) << 8 | (value2 & 255) << 16 | (m0 & 255) << 24; 
				partD = (value0 & 255) << 16 | (m2 & 255) | (m1 & 255) << 8 | (value3 & 255) << 24; 
				break;
			case 21:
				partA = (m0 & 255) | (m3 & 255) << 8 | (m1 & 255) << 16 | (m2 & 255) << 24; 
				partB = (value2 & 255) | (value3 & 255) << 8 | (value0 & 255) << 16 | (value1 & 255) << 24; 
				partC = (value3 & 255) << 24 | (m3 & 255) << 8 | (m1 & 255) | (m2 & 255) << 16; 
				partD = (value0 & 255) << 8 | (value1 & 255) | (value2 & 255) << 16 | (m0 & 255) << 24; 
				break;
			case 22:
				partA = (value3 & 255) | (value1 & 255) << 8 | (m0 & 255) << 16 | (value2 & 255) << 24; 
				partB = (m3 & 255) | (value0 & 255) << 8 | (m1 & 255) << 16 | (m2 & 255) << 24; 
				partC = (value1 & 255) << 24 | ((value3 & 255) << 8) | (m3 & 255) | (m1 & 255) << 16; 
				partD = (value0 & 255) << 24 | ((m2 & 255)) | (value2 & 255) << 8 | (m0 & 255) << 16; 
				break;
			case 23:
				partA = (value1 & 255) | (value2 & 255) << 8 | (m0 & 255) << 16 | (m2 & 255) << 24; 
				partB = (m1 & 255) | (m3 & 255) << 8 | (value0 & 255) << 16 | (value3 & 255) << 24; 
				partC = (value0 & 255) << 16 | ((m0 & 255) << 8) | (m1 & 255) | (m3 & 255) << 24; 
				partD = (m2 & 255) | (value3 & 255) << 8 | (value1 & 255) << 16 | (value2 & 255) << 24; 
				break;
			case 24:
				partA = (value1 & 255) | (m1 & 255) << 8 | (value3 & 255) << 16 | (m0 & 255) << 24; 
				partB = (m3 & 255) | (value0 & 255) << 8 | (value2 & 255) << 16 | (m2 & 255) << 24; 
				partC = (value3 & 255) << 8 | (m1 & 255) | (m0 & 255) << 16 | (m2 & 255) << 24; 
				partD = (value0 & 255) << 24 | ((value1 & 255)) | ((m3 & 255)) << 8 | (value2 & 255) << 16; 
				break;
		}
	}

	/**
	 * Formats through getValue, so printing an instance whose copies differ throws rather than
	 * showing either copy.
	 */
	@Override
	public String toString() {
		return String.valueOf(getValue());
	}

}
