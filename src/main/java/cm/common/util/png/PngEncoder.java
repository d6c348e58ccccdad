package cm.common.util.png;

import cm.common.util.array.ArrayUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * A quick 'n dirty implementation for PNG encoding.
 * 
 */
public final class PngEncoder
{
	/**
	 * Interface for image data source. PngEncoder works directly with
	 * RGBA (32 bit) int pixel values.
	 */
	public interface ImageSource
	{
		/**
		 * Returns the width of the image.
		 */
		public int getWidth();

		/**
		 * Returns image height.
		 */
		public int getHeight();

		/**
		 * Returns integer value (RGBA) of a pixel.
		 */
		public int getPixel(int x, int y);
	}

	/**
	 * Writes the signature, IHDR, a single IDAT and IEND, always as 8-bit RGBA with no interlace.
	 */
	public static byte[] encode(ImageSource simg) throws IOException
	{

		int width = simg.getWidth();
		int height = simg.getHeight();

		// Collect the various chunks

		// IHDR chunk. 13 bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream( 13 );
		DataOutputStream dos = new DataOutputStream( baos );
		// DataOutputStream writes big-endian, as PNG requires: 4 + 4 + five single bytes make the
		// 13-byte IHDR body.
		dos.writeInt( width );
		dos.writeInt( height );
		dos.writeByte( 8 ); // bit depth
		dos.writeByte( 6 ); // color type - 6 truecolor with alpha
		dos.writeByte( 0 ); // compression method: always deflate
		dos.writeByte( 0 ); // filter method: always "adaptive" (only choice)
		dos.writeByte( 0 ); // interlace
		byte[] ihdr = makeChunk( "IHDR", baos.toByteArray() );

		// IDAT - OK lets do the deflate thing...
		Deflater deflater = new Deflater( Deflater.BEST_COMPRESSION );
		ByteArrayOutputStream baos2 = new ByteArrayOutputStream( 1024 );
		DeflaterOutputStream dos2 = new DeflaterOutputStream( baos2, deflater );

		byte[] rgbScan = toRgbaScanlines( simg );
		dos2.write( rgbScan );
		// Closing finishes the deflate stream into baos2; calling toByteArray before this would
		// return incomplete data.
		dos2.close();
		deflater.finish();
		deflater.end();
		byte[] idat = makeChunk( "IDAT", baos2.toByteArray() );

		// IEND chunk
		byte[] iend = makeChunk( "IEND", ArrayUtils.EMPTY_BYTES );

		// Fixed 8-byte PNG file signature; it must come before every chunk.
		byte[] ableHeader = { -119, 80, 78, 71, 13, 10, 26, 10 };
		return ArrayUtils.concat( new byte[][] { ableHeader, ihdr, idat, iend } );
	}

	private static byte[] headerChunk(int width, int height, boolean alpha)
									  throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream( 13 );
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeInt( width );
		dos.writeInt( height );
		dos.writeByte( 8 ); // bit depth
		dos.writeByte( ( alpha ? 6 : 2 ) ); // color type - 2 truecolor 6 -
		// truecolor with alpha
		dos.writeByte( 0 ); // compression method: always deflate
		dos.writeByte( 0 ); // filter method: always "adaptive" (only choice)
		dos.writeByte( 0 ); // interlace
		return makeChunk( "IHDR", baos.toByteArray() );
	}

	/**
	 * Includes checksum.
	 */
	private static byte[] dataChunk(ImageSource simg, boolean alpha)
									throws IOException
	{
		Deflater deflater = new Deflater( Deflater.BEST_COMPRESSION );
		ByteArrayOutputStream baos2 = new ByteArrayOutputStream( 1024 );
		DeflaterOutputStream dos2 = new DeflaterOutputStream( baos2, deflater );

		byte[] rgbScan = alpha ? toRgbaScanlines( simg ) : toRgbScanlines( simg );
		dos2.write( rgbScan );
		dos2.close();
		deflater.finish();
		return makeChunk( "IDAT", baos2.toByteArray() );
	}

	private static byte[] toRgbaScanlines(ImageSource simg)
	{

		int width = simg.getWidth();
		int height = simg.getHeight();

		// data is rgba packed with a filter byte in front of each scanline...
		int pos = 0;

		// One filter byte per row plus four bytes per pixel; a 10x2 image needs 2 + 10*2*4 = 82
		// bytes.
		byte rgbScan[] = new byte[(width * height * 4) + height];
		for ( int y = 0; y < height; y++ ) {
			rgbScan[pos++] = (byte) 0; // for each scanline, the filter
										// (always 0, none).
			for ( int x = 0; x < width; x++ ) {
				int rgb = simg.getPixel( x, y );
				// Pixels are read as RGBA from the high byte down; the unsigned shift needs no
				// mask.
				rgbScan[pos++] = (byte) (rgb >>> 24);
				rgbScan[pos++] = (byte) ((rgb >> 16) & 0xff);
				rgbScan[pos++] = (byte) ((rgb >> 8) & 0xff);
				rgbScan[pos++] = (byte) (rgb & 0xff);

			}
		}
		return rgbScan;
	}

	private static byte[] toRgbScanlines(ImageSource simg)
	{
		final int width = simg.getWidth();
		final int height = simg.getHeight();

		// data is rgb packed with a filter byte in front of each scanline...
		int pos = 0;

		byte rgbScan[] = new byte[(width * height * 3) + height];
		for ( int y = 0; y < height; y++ ) {
			rgbScan[pos++] = (byte) 0; // for each scanline, the filter
										// (always 0, none).
			for ( int x = 0; x < width; x++ ) {
				int rgb = simg.getPixel( x, y );
				rgbScan[pos++] = (byte) (rgb >>> 24);
				rgbScan[pos++] = (byte) ((rgb >> 16) & 0xff);
				// The lowest byte, the alpha of an RGBA value, is dropped; 10x2 gives 62 bytes.
				rgbScan[pos++] = (byte) ((rgb >> 8) & 0xff);
			}
		}
		return rgbScan;
	}

	private static byte[] iendChunk() throws IOException
	{
		return makeChunk( "IEND", ArrayUtils.EMPTY_BYTES );
	}

	/**
	 * Assemble & return a PNG chunk: length, type, data and CRC.
	 * 
	 * @throws IOException
	 */
	private static byte[] makeChunk(String ctype, byte[] cdata)
									throws IOException
	{
		// Length, type and CRC add 12 bytes to the data, while the length field counts only the
		// data.
		ByteArrayOutputStream baos = new ByteArrayOutputStream( cdata.length + 12 );
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeInt( cdata.length );
		byte[] ctypeb = new byte[4];
		for ( int i = 0; i < 4; i++ ) {
			// The chunk type must have at least 4 chars; each char is truncated to one byte.
			ctypeb[i] = (byte) ctype.charAt( i );
		}
		dos.write( ctypeb );
		dos.write( cdata );
		// The CRC covers type and data but not the length, starts from all ones and is inverted at
		// the end.
		int tcrc = updateCrc( -1, ctypeb );
		tcrc = updateCrc( tcrc, cdata );
		tcrc = ~tcrc;
		dos.writeInt( tcrc );
		return baos.toByteArray();
	}

	// CRC code from PNG spec..
	static int[] crcTable = null;

	private static void initCrcTable()
	{
		crcTable = new int[256];
		for ( int n = 0; n < 256; n++ ) {
			int c = n;
			for ( int k = 0; k < 8; k++ ) {
				// 0xedb88320 is the bit-reversed CRC-32 polynomial, matching an update that shifts
				// right.
				if ( (c & 1) > 0 )
					c = 0xedb88320 ^ (c >>> 1);
				else
					c = c >>> 1;
			}
			crcTable[n] = c;
		}
	}

	private static int updateCrc(int crc0, byte[] buf)
	{
		// computes the CRC across all bytes of buf
		int c = crc0; // initial data for CRC
		int n;

		int blen = buf.length;

		// The table is built on first use and then reused for every chunk.
		if ( crcTable == null )
			initCrcTable();

		for ( n = 0; n < blen; n++ ) {
			// Masking with 0xff after the XOR discards the sign extension of negative bytes.
			c = crcTable[(c ^ buf[n]) & 0xff] ^ (c >>> 8);
		}
		return c;
	}
}
