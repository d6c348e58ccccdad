package com.cm.purchase.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cm.purchase.check.exception.PurchaseCheckException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.thrift.transport.TTransportException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The purchase-check client with no server on this machine to answer: the check is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DistanceStatsServiceTest {

    /** The setting points the client at a port that was just closed, so nothing answers there. */
    @BeforeClass
    public static void pointAtAClosedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("purchase.check.port", String.valueOf(socket.getLocalPort()));
        }
    }

    @AfterClass
    public static void clearSetting() {
        System.clearProperty("purchase.check.port");
    }

    @Test
    public void noServerIsARefusal() {
        try {
            assertEquals(Integer.getInteger("purchase.check.port").intValue(), DistanceStatsService.port);
            DistanceStatsService.createClient("127.0.0.1");
            fail("connected without a server");
        } catch (PurchaseCheckException e) {
            assertEquals("Can not create service client!", e.getMessage());
            assertTrue(e.getCause() instanceof TTransportException);
        }
    }
}
