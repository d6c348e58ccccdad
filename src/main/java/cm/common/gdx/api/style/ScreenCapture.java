/*
 * Reads the current framebuffer into an RGBA Pixmap and reorders its rows from OpenGL's bottom-up
 * layout to top-down. Private helpers encode such a capture as JPEG bytes with ImageIO only when
 * running on the desktop backend and return null on any other backend.
 */
package cm.common.gdx.api.style;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

/**
 * Captures screenshots.
 */
public final class ScreenCapture {

	/***
	 * Captures raw pixel data of the screen region of given size at the origin.
	 */
	public static Pixmap capturePixmap(int w, int h) {
		// Set pixel pack alignment to byte size.
		Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);

		// Create a new pixmap of the captured size.
		final Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);

		// Read pixel data
		ByteBuffer buffer = pixmap.getPixels();
		// With pack alignment 1 every row is exactly w * 4 bytes, and OpenGL returns the rows
		// starting from the bottom.
		Gdx.gl.glReadPixels(0, 0, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, buffer);
		
		// Flip rows vertically
		byte[] lines = new byte[w * h * 4];
		int numBytesPerLine = w * 4;
		for (int i = 0; i < h; i++) {
			((Buffer) buffer).position((h - i - 1) * numBytesPerLine);
			buffer.get(lines, i * numBytesPerLine, numBytesPerLine);
		}
		((Buffer) buffer).clear();
		// Writes the reordered rows back into the pixmap's own buffer, starting from position 0
		// after clear.
		buffer.put(lines);
		return pixmap;
	}

	private static byte[] captureJpeg() {
		return captureJpeg(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	private static byte[] captureJpeg(int w, int h) {
		byte[] out = null;
		try {
			final Pixmap pixmap = capturePixmap(w, h);
			
			// On other backends the result stays null, but the pixmap is still disposed.
			if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
				out = encodeJpeg(pixmap);
			}
			pixmap.dispose();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out;
	}

	private static byte[] encodeJpeg(final Pixmap pixmap) throws IOException {
		byte[] out;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			final int height = pixmap.getHeight();
			final int width = pixmap.getWidth();

			// Convert the pixel data into an RGB image
			final BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			final ByteBuffer pixels = pixmap.getPixels();
			
			((Buffer) pixels).clear();
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int color = pixels.getInt();
					// Each pixel is read as one int and shifted right by 8, dropping the lowest
					// byte before it is stored as RGB.
					color >>= 8;
					bufferedImage.setRGB(x, y, color);
				}
			}
			final ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();

			ImageIO.write(bufferedImage, "jpg", outByteStream);
			out = outByteStream.toByteArray();
		} else {
			out = null;
		}
		return out;
	}

}
