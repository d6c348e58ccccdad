/*
 * Encodes a 3 by 2 image through PngEncoder's ImageSource callbacks and decodes the bytes with
 * ImageIO to check the size and each pixel. The source packs red, green, blue and alpha, while
 * BufferedImage.getRGB returns alpha first, so each expected value is rotated before it is
 * compared.
 */
package cm.common.util.png;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PngEncoderTest {

    @Test
    public void encodedImageDecodesToTheSamePixels() throws IOException {
        // Alpha values of full, half and zero, plus a mixed value, check both the channel order
        // and the alpha handling.
        final int[][] rgba = {
                {0xFF0000FF, 0x00FF0080, 0x0000FF00},
                {0x12345678, 0xFFFFFFFF, 0x00000000},
        };
        byte[] png = PngEncoder.encode(new PngEncoder.ImageSource() {
            public int getWidth() {
                return 3;
            }

            public int getHeight() {
                return 2;
            }

            public int getPixel(int x, int y) {
                return rgba[y][x];
            }
        });

        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 3; x++) {
                int p = rgba[y][x];
                // Moves the low alpha byte to the top, so 0x12345678 becomes 0x78123456.
                int argb = (p << 24) | (p >>> 8);
                assertEquals("pixel " + x + "," + y, argb, image.getRGB(x, y));
            }
        }
    }
}
