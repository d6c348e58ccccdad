package com.cm.purchase.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cm.purchase.check.exception.PurchaseCheckException;


import org.apache.thrift.transport.TTransportException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The purchase-check client with no server on this machine to answer: the check is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DistanceStatsServiceTest {

    @Test
    public void noServerIsARefusal() {
        try {
            DistanceStatsService.createClient("127.0.0.1");
            fail("connected without a server");
        } catch (PurchaseCheckException e) {
            assertEquals("Can not create service client!", e.getMessage());
            // The failed Thrift connection is kept as the cause, so callers can tell a transport
            // failure from other refusals.
            assertTrue(e.getCause() instanceof TTransportException);
        }
    }
}
