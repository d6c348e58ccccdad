/*
 * Builds dynamic proxies for an interface that forward each call over a Connection as an
 * RmiRequest and return the result from the RmiResponse. equals, hashCode and toString are
 * answered locally from the proxy's identity. A failed call first goes to the optional exception
 * translator; if it yields nothing, an RmiRemoteException is thrown.
 */
package lorvario.util.messaging.rmi;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.StringUtils;
import lorvario.util.messaging.Connection;

public final class RmiProxyFactory extends LoggingBase {

	Functions.Function<? extends RuntimeException, Object> exceptionTranslator;

	private Functions.Function<? extends RuntimeException, Object> getExceptionTranslator() {
		return exceptionTranslator;
	}
	
	public final void setExceptionTranslator(Functions.Function<? extends RuntimeException, Object> exceptionTranslator) {
		this.exceptionTranslator = exceptionTranslator;
	}

	public final <T> T createProxy(final Class<T> type, final Connection messenger) {
		// Both message types are registered with the connection before any call can be sent.
		messenger.registerType(RmiRequest.class);
		messenger.registerType(RmiResponse.class);
				
		InvocationHandler p = new InvocationHandler() {
			
			@Override
			public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String typeName = type.getName();
				String methodName = method.getName();
				// A proxy forwards only equals, hashCode and toString from Object, so the final
				// return handles toString.
				if (method.getDeclaringClass() == Object.class) {
					if ("equals".equals(methodName)) {
						return proxy == args[0];
					}
					if ("hashCode".equals(methodName)) {
						return System.identityHashCode(proxy);
					}
					return typeName + "@" + Integer.toHexString(System.identityHashCode(proxy));
				}
				return invokeRemote(messenger, typeName, methodName, args);
			}

		};

		// The context class loader must be able to see the interface type.
		Object impl = Proxy.newProxyInstance(Thread
				.currentThread().getContextClassLoader(),
				new Class[] { type }, p);
		return LangUtils.cast(impl);
	}

	@SuppressWarnings("unchecked")
	protected final <T> T invokeRemote(Connection messenger, String type, String method, Object... args) {
		if (log.isDebugEnabled()) {
			log.debug("rmi.invokeRemote, messenger=%s, type=%s, method=%s, args=%s", 
					messenger, type, method, StringUtils.formatPlaceholders(args));
		}

		RmiRequest request = new RmiRequest();
		// Each request gets a fresh id from the connection.
		request.id = String.valueOf(messenger.nextId());
		request.typeName = type;
		request.methodName = method;
		request.parameters = args;

		RmiResponse resp;
		try {
			resp = (RmiResponse)messenger.request(request);
		} catch (IOException e) {
			// Wrapped unchecked because proxied interface methods need not declare IOException.
			throw new RuntimeException(e);
		}
		if (resp.error != null) {
			if (exceptionTranslator != null) {
				RuntimeException exception = exceptionTranslator.apply(resp.error);
				// A translator may return null to fall back to the default RmiRemoteException.
				if (exception != null) {
					throw exception;
				}
			}
			// A remote Throwable is kept as the exception's object; anything else is carried by
			// its string form.
			if (resp.error instanceof Throwable) {
				throw new RmiRemoteException((Throwable)resp.error);
			}
			throw new RmiRemoteException(resp.error.toString());
		}
		return (T)LangUtils.cast(resp.result);
	}

}
