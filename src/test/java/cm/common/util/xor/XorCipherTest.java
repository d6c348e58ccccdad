package cm.common.util.xor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class XorCipherTest {

    @Test
    public void encryptedDataDecryptsWithTheSameKey() {
        byte[] plain = "credits=1500;gold=20".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = XorCipher.encrypt("k3y", plain);
        assertEquals(plain.length + 3, sealed.length);

        byte[] opened = XorCipher.decrypt("k3y", sealed.clone(), sealed.length, null);
        assertArrayEquals(plain, opened);
    }

    @Test
    public void wrongKeyOrShortDataGivesNull() {
        byte[] sealed = XorCipher.encrypt("k3y", new byte[]{1, 2, 3, 4});
        assertNull(XorCipher.decrypt("other", sealed.clone(), sealed.length, null));
        assertNull(XorCipher.decrypt("k3y", new byte[]{1}, 1, null));
    }
}
