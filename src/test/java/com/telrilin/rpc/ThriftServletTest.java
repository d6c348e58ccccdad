/*
 * Serves TSyncService through ThriftServlet in an embedded Jetty on a free loopback port and calls
 * it with the game's SyncClient over the compact protocol. The handler answers getTime, raises the
 * declared TDragRacingBEException through an Error constant, and throws an unchecked exception.
 * The tests check that each outcome reaches the client in its Thrift form and that the servlet
 * keeps serving after a handler failure.
 */
package com.telrilin.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telrilin.drbikes.api.Error;
import com.telrilin.drbikes.api.clients.SyncClient;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;
import com.telrilin.drbikes.server.protocol.sync.TSyncService;

import java.net.URL;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ThriftServlet in a servlet container on 127.0.0.1, called through the game's own client.
 */
public class ThriftServletTest {
    private static Server jetty;
    private static SyncClient client;

    @BeforeClass
    public static void startContainer() throws Exception {
        TSyncService.Iface handler = new TSyncService.Iface() {
            @Override
            public long getTime() {
                return 1234567L;
            }

            @Override
            public TBinFileResponse getBikes2Bin(String version) throws TDragRacingBEException {
                // Throws the declared Thrift exception carrying FILE_RETRIEVAL_FAILED's code.
                Error.FILE_RETRIEVAL_FAILED.throwChecked();
                return null;
            }

            @Override
            public TBinFileResponse getCareerBin(String version) {
                // An undeclared runtime failure; its message is checked on the client side.
                throw new IllegalStateException("no career file " + version);
            }
        };
        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        // The connector binds loopback only, and with no port set it takes a free one, read back
        // after start().
        connector.setHost("127.0.0.1");
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new ThriftServlet(new TSyncService.Processor<>(handler), new TCompactProtocol.Factory())), "/sync/*");
        jetty.setHandler(context);
        jetty.start();
        final String base = "http://127.0.0.1:" + connector.getLocalPort() + "/";
        client = new SyncClient(new ServiceUrl(() -> new URL(base), "sync/"));
    }

    @AfterClass
    public static void stopContainer() throws Exception {
        jetty.stop();
    }

    @Test
    public void servesTheProcessorsAnswerAndDeclaredException() throws Exception {
        assertEquals(1234567L, client.getServerTime());
        try {
            // This call reaches the handler's getBikes2Bin.
            client.getBikesBinFile("1");
            fail("declared exception");
        } catch (TDragRacingBEException e) {
            assertEquals(Error.FILE_RETRIEVAL_FAILED, Error.from(e.getErrorCode()));
        }
    }

    @Test
    public void answersAFailingHandlerWithAnInternalError() throws Exception {
        try {
            client.getCareerBinFile("9");
            fail("internal error");
        } catch (TApplicationException e) {
            // The unchecked exception arrives as INTERNAL_ERROR with the handler's message inside.
            assertEquals(TApplicationException.INTERNAL_ERROR, e.getType());
            assertTrue(e.getMessage().contains("no career file 9"));
        }
        // The servlet still answers after the failed call.
        assertEquals(1234567L, client.getServerTime());
    }
}
