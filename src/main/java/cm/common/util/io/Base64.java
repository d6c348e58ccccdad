package cm.common.util.io;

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

/**
 * Base64 with '=' padding and no line breaks, worked in groups of 3 bytes to 4 chars.
 */
public final class Base64
{
	public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	public static final char PAD = '=';
	/**
	 * Number of {@code byte}s that are encoded in a group.
	 */
	public static final int BYTES_PER_GROUP = 3;
	/**
	 * Number of encoded {@code char}s that are used to represent each group of bytes. The value is
	 * 4, which means that the encoded output is 133% the size of the source.
	 */
	public static final int CHARS_PER_GROUP = 4;

	private char[] encodeTable = null;
	// We only need to handle uppercase, lowercase, digits, and '+' or '/'.
	private int[] decodeTable = null;

	/**
	 * Converts a Base64-encoded {@code char} to the six bits it represents in the Base64 alphabet.
	 * 
	 * @param base64Char
	 *            Base64-encoded {@code char}
	 * @return the six bits that the {@code char} represents
	 */
	private int decodeChar(char base64Char)
	{
		// Chars outside the alphabet, PAD included, map to -1 and are rejected; a char past the
		// table end throws ArrayIndexOutOfBoundsException here.
		final int bitChunk = decodeTable[base64Char];
		if ( bitChunk >= 0 ) return bitChunk;
		throw new RuntimeException("invalid base64 character: " + base64Char);
	}

	{
		this.encodeTable = new char[64];
		for ( int index = 0; index < 64; index++ ) {
			encodeTable[index] = ALPHABET.charAt(index);
		}
		int maxChar = 0;
		for ( int index = 0; index < 64; index++ ) {
			if ( ALPHABET.charAt(index) > maxChar ) {
				maxChar = ALPHABET.charAt(index);
			}
		}
		maxChar += 1;
		this.decodeTable = new int[maxChar];
		Arrays.fill(decodeTable, -1);
		for ( int index = 0; index < 64; index++ ) {
			decodeTable[ALPHABET.charAt(index)] = index;
		}
	}

	/**
	 * Encodes up to 3 bytes into 4 Base64 {@code char}s.
	 *
	 * @param input
	 *            source bytes
	 * @param length
	 *            number of bytes to encode
	 * @param output
	 *            array of chars to which the encoded bytes will be written; must have capacity for
	 *            the encoded bytes
	 * @throws RuntimeException
	 */
	private void encodeGroup(byte[] input, int length, char[] output)
	{
		switch (length) {
		case 1:
			// Masking before shifting keeps a negative byte from carrying sign bits into the
			// index.
			output[0] = this.encodeTable[(input[0] & 0xFC) >> 2];
			output[1] = this.encodeTable[(input[0] & 0x03) << 4];
			output[2] = PAD;
			output[3] = PAD;
			break;
		case 2:
			output[0] = this.encodeTable[(input[0] & 0xFC) >> 2];
			output[1] = this.encodeTable[((input[0] & 0x03) << 4) | ((input[1] & 0xF0) >> 4)];
			output[2] = this.encodeTable[(input[1] & 0x0F) << 2];
			output[3] = PAD;
			break;
		case 3:
			output[0] = this.encodeTable[(input[0] & 0xFC) >> 2];
			output[1] = this.encodeTable[((input[0] & 0x03) << 4) | ((input[1] & 0xF0) >> 4)];
			output[2] = this.encodeTable[((input[1] & 0x0F) << 2) | ((input[2] & 0xC0) >> 6)];
			output[3] = this.encodeTable[input[2] & 0x3F];
			break;
		default:
			throw new RuntimeException("Invalid byte array length");
		}
	}

	/**
	 * Encode an {@code InputStream} to a Base64-encoded string.
	 */
	public final long encode(InputStream input, Writer output) throws IOException
	{
		long amountOfBytesEncoded = 0;
		final byte[] bytes = new byte[BYTES_PER_GROUP];
		final char[] encodedChars = new char[CHARS_PER_GROUP];
		for ( ;; ) {
			// Try to fill the input slice
			int bytesThisTime = input.read(bytes);
			if ( bytesThisTime == -1 ) break;
			for ( int more; bytesThisTime < BYTES_PER_GROUP
					&& (more = input.read(bytes, bytesThisTime, BYTES_PER_GROUP - bytesThisTime)) != -1; ) {
				bytesThisTime += more;
			}

			switch (bytesThisTime) {
			case 1:
				encodedChars[0] = this.encodeTable[(bytes[0] & 0xFC) >> 2];
				encodedChars[1] = this.encodeTable[(bytes[0] & 0x03) << 4];
				encodedChars[2] = PAD;
				encodedChars[3] = PAD;
				break;
			case 2:
				encodedChars[0] = this.encodeTable[(bytes[0] & 0xFC) >> 2];
				encodedChars[1] = this.encodeTable[((bytes[0] & 0x03) << 4)
												   | ((bytes[1] & 0xF0) >> 4)];
				encodedChars[2] = this.encodeTable[(bytes[1] & 0x0F) << 2];
				encodedChars[3] = PAD;
				break;
			case 3:
				encodedChars[0] = this.encodeTable[(bytes[0] & 0xFC) >> 2];
				encodedChars[1] = this.encodeTable[((bytes[0] & 0x03) << 4)
												   | ((bytes[1] & 0xF0) >> 4)];
				encodedChars[2] = this.encodeTable[((bytes[1] & 0x0F) << 2)
												   | ((bytes[2] & 0xC0) >> 6)];
				encodedChars[3] = this.encodeTable[bytes[2] & 0x3F];
				break;
			default:
				throw new RuntimeException("Invalid byte array length");
			}
			output.write(encodedChars);
			// This counts characters written, four per group, not input bytes.
			amountOfBytesEncoded += CHARS_PER_GROUP;
		}
		return amountOfBytesEncoded;
	}

	/**
	 * Encode a {@code byte[]} to a Base64-encoded string.
	 */
	private String encodeToString(byte[] input) throws IOException
	{
		// Output is 4 chars per started group of 3 bytes: 5 bytes give 8 chars, and empty input
		// gives "".
		final InputStream istream = new ByteArrayInputStream(input);
		final StringWriter writer = new StringWriter();
		this.encode(istream, writer);
		return writer.getBuffer().toString();
	}

	/**
	 * Decodes four Base64 {@code char}s into up to three bytes. If the source ends with padding (
	 * {@code =} characters), fewer {@code byte}s are written.
	 * 
	 * @param input
	 *            4 Base64-encoded {@code char}s
	 * @param output
	 *            byte array to write the result into, which must have a capacity of 3 {@code byte}s
	 * @return number of {@code byte}s written, which will be 1, 2, or 3
	 */
	private int decodeGroup(char[] input, byte[] output)
	{
		final int bits0 = this.decodeChar(input[0]);
		final int bits1 = this.decodeChar(input[1]);

		int maxOutputBytes = 3;

		output[0] = (byte) ((bits0 << 2) + (bits1 >> 4));
		// PAD in the third position ends the group without inspecting the fourth char.
		if ( input[2] != PAD ) {
			final int bits2 = this.decodeChar(input[2]);
			output[1] = (byte) (((bits1 << 4) & 0xF0) + (bits2 >> 2));
			if ( input[3] != PAD ) {
				final int bits3 = this.decodeChar(input[3]);
				output[2] = (byte) (((bits2 << 6) & 0xC0) + bits3);
			} else {
				maxOutputBytes -= 1;
			}
		} else {
			maxOutputBytes -= 2;
		}
		return maxOutputBytes;
	}

	/**
	 * Decode a Base64-encoded {@code Reader} to a {@code byte} sink.
	 */
	public final long decode(Reader input, OutputStream output) throws IOException
	{
		final byte[] bytes = new byte[BYTES_PER_GROUP];
		final char[] encodedChars = new char[CHARS_PER_GROUP];
		long amountOfBytesDecoded = 0;
		for ( ;; ) {
			int amountOfCharsThisTime = input.read(encodedChars);
			if ( amountOfCharsThisTime == -1 ) {
				break;
			}
			for ( int more; amountOfCharsThisTime < CHARS_PER_GROUP
					&& (more = input.read(encodedChars, amountOfCharsThisTime, CHARS_PER_GROUP - amountOfCharsThisTime)) != -1; ) {
				amountOfCharsThisTime += more;
			}
			// Every group must have exactly 4 chars, so unpadded input or embedded line breaks
			// fail.
			if ( amountOfCharsThisTime != 4 ) throw new RuntimeException("Invalid source padding");
			final int bits0 = this.decodeChar(encodedChars[0]);
			final int bits1 = this.decodeChar(encodedChars[1]);
			final int maxOutputBytes;
			// For "TQ==", bits0 is 19 and bits1 is 16, so (19 << 2) + (16 >> 4) = 77, the byte
			// 0x4D.
			bytes[0] = ((byte) ((bits0 << 2) + (bits1 >> 4)));
			if ( encodedChars[2] != PAD ) {
				final int bits2 = this.decodeChar(encodedChars[2]);
				// The masks keep only the bits not already used in the previous byte, and the cast
				// then truncates to 8 bits.
				bytes[1] = ((byte) (((bits1 << 4) & 0xF0) + (bits2 >> 2)));
				if ( encodedChars[3] != PAD ) {
					final int bits3 = this.decodeChar(encodedChars[3]);
					bytes[2] = ((byte) (((bits2 << 6) & 0xC0) + bits3));
					maxOutputBytes = 3;
				} else {
					maxOutputBytes = 2;
				}
			} else {
				maxOutputBytes = 1;
			}
			output.write(bytes, 0, maxOutputBytes);
			amountOfBytesDecoded += maxOutputBytes;
		}
		return amountOfBytesDecoded;
	}

	/**
	 * Decode a {@code String} containing a Base64-encoded sequence of {@code byte}s
	 */
	private byte[] decodeToBytes(String input) throws IOException
	{
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		this.decode(new StringReader(input), stream);
		return stream.toByteArray();
	}
}
