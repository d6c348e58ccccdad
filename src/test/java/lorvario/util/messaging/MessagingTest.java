/*
 * Has a client and a service exchange messages over a loopback socket, which listen opens on a
 * free port and close shuts after each test. serveCalculator accepts the pending connection, wraps
 * its streams in a Connection, and registers a CalculatorImpl with an RmiMessageHandler so
 * incoming calls are answered. Tests connect first and only then call serveCalculator, because
 * accept blocks until a client is waiting. Other tests use a bare Connection to check timeouts,
 * polling, the types a received message may carry, and a statistics page.
 */
package lorvario.util.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import lorvario.util.messaging.impl.MessagingClientImpl;
import lorvario.util.messaging.impl.MessagingServiceImpl;
import lorvario.util.messaging.impl.debug.MessagingStatistics;
import lorvario.util.messaging.impl.debug.MessagingStatisticsHtmlWriter;
import lorvario.util.messaging.rmi.RmiProxyFactory;
import lorvario.util.net.http.HttpResponse2;
import lorvario.util.messaging.rmi.RmiMessageHandler;
import lorvario.util.messaging.rmi.RmiRemoteException;
import lorvario.util.messaging.rmi.RmiRequest;
import lorvario.util.messaging.rmi.RmiResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A client and a service talk over a real 127.0.0.1 connection.
 */
public class MessagingTest {

	/**
	 * The overloaded add lets the tests show that a remote call reaches the overload matching its
	 * argument types, int or String.
	 */
	public interface Calculator {
		int add(int a, int b);

		String add(String a, String b);

		String check(String value);
	}

	static final class CalculatorImpl implements Calculator {
		@Override
		public int add(int a, int b) {
			return a + b;
		}

		@Override
		public String add(String a, String b) {
			return a + b;
		}

		@Override
		public String check(String value) {
			if (value.isEmpty()) {
				throw new IllegalArgumentException("empty value");
			}
			return value;
		}
	}

	private ServerSocket serverSocket;
	private Socket accepted;
	private final MessagingServiceImpl service = new MessagingServiceImpl();

	@Before
	public void listen() throws IOException {
		// Port 0 takes any free port, and a backlog of 1 is enough for the single client each test
		// connects.
		serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
	}

	@After
	public void close() throws IOException {
		serverSocket.close();
		if (accepted != null) {
			accepted.close();
		}
	}

	/** Serves the calculator on the accepted socket through the RMI handler. */
	private void serveCalculator() throws IOException {
		// accept blocks, so the client must already have connected when this runs.
		accepted = serverSocket.accept();
		Connection server = service.connectStreams(accepted.getInputStream(), accepted.getOutputStream());
		RmiMessageHandler handler = new RmiMessageHandler();
		// Calls for Calculator arriving on this connection are dispatched to a new CalculatorImpl.
		handler.registerTarget(server, Calculator.class, new CalculatorImpl());
		server.addHandler(handler);
		// The receiver keeps answering after this method returns, while the test thread waits
		// inside the proxy call.
		server.startReceiver();
	}

	@Test
	public void remoteCallGoesThroughProxy() throws IOException {
		MessagingClientImpl client = new MessagingClientImpl();
		// connect completes before serveCalculator accepts, because the pending connection waits
		// in the listen backlog.
		client.connect("127.0.0.1", serverSocket.getLocalPort());
		serveCalculator();

		Calculator calculator = client.getService(Calculator.class);
		assertEquals(5, calculator.add(2, 3));
		assertEquals("23", calculator.add("2", "3"));
		assertEquals("x", calculator.check("x"));
		assertTrue(client.getConnectedState().getValue());
		client.disconnect();
	}

	@Test
	public void remoteFailureComesBackAsRmiRemoteException() throws IOException {
		MessagingClientImpl client = new MessagingClientImpl();
		client.connect("127.0.0.1", serverSocket.getLocalPort());
		serveCalculator();

		try {
			// The exception thrown inside CalculatorImpl reaches the caller as RmiRemoteException,
			// whose message is the remote exception's class name followed by its message.
			client.getService(Calculator.class).check("");
			fail();
		} catch (RmiRemoteException e) {
			assertEquals("java.lang.IllegalArgumentException: empty value", e.getMessage());
		}
		client.disconnect();
	}

	@Test
	public void unansweredRequestTimesOut() throws IOException {
		Connection connection = service.connectSocket("127.0.0.1", serverSocket.getLocalPort());
		accepted = serverSocket.accept();
		// RmiResponse is registered so a reply could be read, but the accepted side never sends
		// one, so the request can only end by its 300 ms timeout.
		connection.registerType(RmiResponse.class);
		connection.startReceiver();

		RmiRequest request = new RmiRequest();
		request.id = "1";
		try {
			connection.requestWithTimeout(request, 300);
			fail();
		} catch (RequestTimeoutException expected) {
		}
		connection.start();
	}

	@Test
	public void socketConnectionSeesAWaitingMessage() throws Exception {
		Connection connection = service.connectSocket("127.0.0.1", serverSocket.getLocalPort());
		accepted = serverSocket.accept();
		RmiResponse response = new RmiResponse();
		response.id = "1";
		// A second Connection over the accepted socket's streams sends one response for the client
		// side to notice.
		service.connectStreams(accepted.getInputStream(), accepted.getOutputStream()).send(response);

		boolean waiting = false;
		// Polls up to 500 times, 10 ms apart (about 5 s), until receiveOnce reports a message.
		for (int i = 0; i < 500 && !waiting; i++) {
			Thread.sleep(10);
			waiting = connection.receiveOnce();
		}
		assertTrue(waiting);
		connection.start();
	}

	@Test
	public void receivedMessageResolvesOnlyItsTypeAndValueTypes() throws IOException {
		Connection connection = service.connectSocket("127.0.0.1", serverSocket.getLocalPort());
		accepted = serverSocket.accept();
		connection.registerType(RmiResponse.class);
		RmiResponse response = new RmiResponse();
		response.id = "1";
		// The result carries a File, while only RmiResponse was registered, so receive rejects the
		// message with InvalidClassException.
		response.result = new File("result");
		service.connectStreams(accepted.getInputStream(), accepted.getOutputStream()).send(response);

		try {
			connection.receive();
			fail();
		} catch (InvalidClassException expected) {
		}
		connection.start();
	}

	@Test
	public void statisticsPageListsSentAndReceivedMessages() throws IOException {
		Connection connection = service.connectSocket("127.0.0.1", serverSocket.getLocalPort());
		MessagingStatistics statistics = new MessagingStatistics();
		// The statistics object listens before any traffic, so it records the request sent and the
		// response received.
		connection.getListeners().add(statistics);
		connection.startReceiver();
		serveCalculator();
		// A proxy made straight from the connection, with no client, still reaches the served
		// calculator: 3 + 4 = 7.
		assertEquals(7, new RmiProxyFactory().createProxy(Calculator.class, connection).add(3, 4));

		MessagingStatisticsHtmlWriter page = new MessagingStatisticsHtmlWriter();
		page.bind(statistics);
		final StringWriter html = new StringWriter();
		// The page is rendered with a null request into a response whose writer is the
		// StringWriter, so its text can be inspected.
		page.handle(null, new HttpResponse2() {
			@Override
			public Map<String, String> getHeaders() {
				return new HashMap<String, String>();
			}

			@Override
			public Writer getWriter() {
				return html;
			}
		});
		String text = html.toString();
		assertTrue(text, text.contains("<tr class=\"request\"><td>"));
		// Each row names the message type and its direction: the request as snd, the response as
		// rcv.
		assertTrue(text, text.contains("<td>RmiRequest</td><td>snd</td>"));
		assertTrue(text, text.contains("<td>RmiResponse</td><td>rcv</td>"));
		connection.start();
	}
}
