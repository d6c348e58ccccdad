/*
 * Encodes byte streams to text and decodes them back using the standard 64-character alphabet,
 * three bytes per four characters, with '=' filling out a short final group. The constructor
 * builds both lookup tables once: encodeTable maps a 6-bit value to a character, and decodeTable
 * maps a character code back to its 6-bit value, or -1 if the character is not in the alphabet.
 * Encoding pulls full groups from an InputStream; decoding requires whole four-character groups
 * from a Reader.
 */
package lorvario.util.dataio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;

public final class Base64Codec {

	public static final String ALPHABET = "" +
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
			"abcdefghijklmnopqrstuvwxyz" +
			"0123456789" +
			"+/";

	public static final char PAD = '=';

	public static final int BYTES_PER_GROUP = 3;
	public static final int CHARS_PER_GROUP = 4;

	private char[] encodeTable = null;
	private int[] decodeTable = null;

	public Base64Codec() {
		encodeTable = new char[64];

		for (int i = 0; i < encodeTable.length; i++) {
			encodeTable[i] = ALPHABET.charAt(i);
		}
		// map the characters
		int length = 0;

		// Finds the largest character code in the alphabet ('z', 122), so decodeTable gets 123
		// entries indexed directly by char.
		for (int i = 0; i < ALPHABET.length(); i++) {
			if (ALPHABET.charAt(i) > length) {
				length = ALPHABET.charAt(i);
			}
		}
		decodeTable = new int[length + 1];

		// -1 marks characters outside the alphabet, which decodeChar rejects.
		Arrays.fill(decodeTable, -1);

		for (int i = 0; i < ALPHABET.length(); i++) {
			decodeTable[ALPHABET.charAt(i)] = i;
		}
	}

	private int decodeChar(char c) {
		// A character above 'z' indexes past the table and throws ArrayIndexOutOfBoundsException
		// rather than the message below.
		int index = decodeTable[c];

		if (index < 0) {
			throw new RuntimeException("invalid base64 character: " + c);
		}
		return index;
	}

	// Encodes up to 3 bytes into a 4 char array
	private void encodePartial(byte[] fullBytes, int byteCount, char[] result) {
		// Example with one byte 0x4D: the top six bits 010011 give 19 ('T'), the low two bits 01
		// shifted left by 4 give 16 ('Q'), and two pads make "TQ==".
		switch (byteCount) {
			case 1:
				result[0] = encodeTable[(fullBytes[0] & 0x0FC) >> 2];
				result[1] = encodeTable[(fullBytes[0] & 0x003) << 4];
				result[2] = PAD;
				result[3] = PAD;
				break;
			case 2:
				result[0] = encodeTable[(fullBytes[0] & 0x0FC) >> 2];
				result[1] = encodeTable[((fullBytes[0] & 0x003) << 4) | ((fullBytes[1] & 0x0F0) >> 4)];
				result[2] = encodeTable[((fullBytes[1] & 0x00F) << 2)];
				result[3] = PAD;
				break;
			case 3:
				result[0] = encodeTable[(fullBytes[0] & 0x0FC) >> 2];
				result[1] = encodeTable[((fullBytes[0] & 0x003) << 4) | ((fullBytes[1] & 0x0F0) >> 4)];
				result[2] = encodeTable[((fullBytes[1] & 0x00F) << 2) | ((fullBytes[2] & 0x0c0) >> 6)];
				result[3] = encodeTable[(fullBytes[2] & 0x03F)];
				break;
			default:
				throw new RuntimeException("Invalid byte array length");
		}
	}

	// Encodes the given source into the given destination.
	public final long encodeStream(InputStream src, Writer dest) throws IOException {
		long bytes = 0;
		byte[] src3 = new byte[BYTES_PER_GROUP];
		char[] dst4 = new char[CHARS_PER_GROUP];

		for (;;) {
			// A short read is completed by further reads, so only the last group is padded.
			int len = src.read(src3);

			if (len == -1) {
				break;
			}
			// Keeps reading until three bytes are gathered or the stream ends, so a short read
			// does not produce a padded group in mid-stream.
			for (int more; len < BYTES_PER_GROUP && (more = src.read(src3, len, BYTES_PER_GROUP - len)) != -1;) {
				len += more;
			}
			encodePartial(src3, len, dst4);

			dest.write(dst4);
			// Counts characters written, four per group; empty input writes nothing and returns 0.
			bytes += dst4.length;
		}
		return bytes;
	}

	private String encodeToString(byte[] source) throws IOException {
		InputStream src = new ByteArrayInputStream(source);
		StringWriter dest = new StringWriter();

		encodeStream(src, dest);
		StringBuffer buf = dest.getBuffer();

		return buf.toString();
	}

	/**
	 * Inverse of encodePartial, returning how many bytes (1 to 3) the group yields. For "TQ==":
	 * 19*4 + 16/16 = 77 = 0x4D, and the pad stops further bytes.
	 */
	private int decodeGroup(char[] src4, byte[] dst3) {
		int dstIndex = 0;
		int val = decodeChar(src4[0]);
		int val2 = decodeChar(src4[1]);

		dst3[dstIndex++] = (byte)(val * 4 + val2 / 16);
		if (src4[2] != PAD) {
			val = decodeChar(src4[2]);
			dst3[dstIndex++] = (byte)(((val2 * 16) & 0xf0) + (val / 4));
			if (src4[3] != PAD) {
				dst3[dstIndex++] = (byte)(decodeChar(src4[3]) + ((val * 64) & 0xc0));
			}
		}
		return dstIndex;
	}

	// decoding
	private long decodeStream(Reader source, OutputStream target) throws IOException {
		long bytes = 0;
		byte[] dst3 = new byte[BYTES_PER_GROUP];
		char[] src4 = new char[CHARS_PER_GROUP];
		int dst3Count = 0;

		for (;;) {
			int len = source.read(src4);

			if (len == -1) {
				break;
			}
			for (int more; len < CHARS_PER_GROUP && (more = source.read(src4, len, CHARS_PER_GROUP - len)) != -1;) {
				len += more;
			}
			// The source length must be a multiple of 4 with no line breaks.
			if (len != CHARS_PER_GROUP) {
				throw new RuntimeException("Invalid source padding");
			}
			int dstIndex = 0;
			int val = decodeChar(src4[0]);
			int val2 = decodeChar(src4[1]);

			dst3[dstIndex++] = (byte)(val * 4 + val2 / 16);
			if (src4[2] != PAD) {
				val = decodeChar(src4[2]);
				dst3[dstIndex++] = (byte)(((val2 * 16) & 0xf0) + (val / 4));
				if (src4[3] != PAD) {
					// Same arithmetic as decodeGroup: the low two bits of the third value form the
					// top of the byte and the fourth value fills the low six bits.
					dst3[dstIndex++] = (byte)(((val * 64) & 0xc0) + decodeChar(src4[3]));
					dst3Count = 3;
				} else {
					dst3Count = 2;
				}
			} else {
				dst3Count = 1;
			}

			target.write(dst3, 0, dst3Count);
			bytes += dst3Count;
		}
		return bytes;
	}

	public final byte[] decodeString(String source) throws IOException {
		ByteArrayOutputStream target = new ByteArrayOutputStream();

		decodeStream(new StringReader(source), target);
		return target.toByteArray();
	}

}
