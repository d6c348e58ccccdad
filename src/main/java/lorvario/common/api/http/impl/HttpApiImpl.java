/*
 * Wraps one HttpServerImpl taken from the bean context. start(port) creates and starts it, stop2
 * stops and forgets it, and each change is published through serverRef, so observers see the
 * running server or null.
 */
package lorvario.common.api.http.impl;

import java.io.IOException;

import lorvario.common.api.BaseApi;
import lorvario.common.api.http.HttpApi;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;
import lorvario.util.net.http.HttpServer;
import lorvario.util.net.http.impl.HttpServerImpl;

/**
 * HTTP API implementation.
 */
public final class HttpApiImpl extends BaseApi implements HttpApi {
	
	/**
	 * Null while stopped; start(port) refuses to run while it is set.
	 */
	HttpServerImpl server;
	
	final MutableValue<HttpServer> serverRef = new MutableValue.ValueBase<>();
	
	@Override
	public final void start() {
		if (server != null && server.isRunning()) {
			try {
				if (server == null) {
					throw new IllegalStateException();
				}
				try {
					server.stop3();
				} catch (IOException e) {
					LangUtils.callFailed(e, this);
				}
				server = null;
				serverRef.update(server);
			} catch (Exception e) {
				log.errorWithThrowable("Failed to stop http server", e);
			}
		}
		super.start();
	}
	
	@Override
	public final void start(int port) {
		if (server != null) {
			throw new IllegalStateException();
		}
		server = context.getBean(HttpServerImpl.class);
		server.port = port;
		try {
			// The object returned by start3 is given a name that includes the port, e.g.
			// debugHttpServer-8080.
			server.start3().setName("debugHttpServer-" + server.port);
			serverRef.update(server);
		} catch (IOException e) {
			LangUtils.callFailed(e, this, port);
		}
	}

	@Override
	public final HttpServer getServer() {
		return server;
	}

	@Override
	public final void stop2() {
		if (server == null) {
			throw new IllegalStateException();
		}
		try {
			server.stop3();
		} catch (IOException e) {
			LangUtils.callFailed(e, this);
		}
		// After the stop attempt the reference is cleared and null is published to serverRef
		// observers.
		server = null;
		serverRef.update(server);
	}

	@Override
	public final ObservableValue<HttpServer> getServerRef() {
		return serverRef;
	}
	
}
