/*
 * Creates a JDK dynamic proxy whose invocation handler is this object, and logs each call with its
 * arguments and result. With a target, calls are forwarded to it and the target's own exceptions
 * are rethrown unwrapped. Without one, equals, toString and hashCode are answered from proxy
 * identity, and other methods return null or the zero value of a primitive return type.
 * createProxy runs once per handler, from a constructor, and takes the proxy's interfaces from
 * interfaceType or else from the target's class.
 */
package lorvario.util.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import lorvario.util.lang.LangUtils;
import lorvario.util.log.LogManager;
import lorvario.util.log.Logger2;

/**
 * @see java.lang.reflect.Proxy
 */
@SuppressWarnings("unchecked")
final public class ProxyHandler<T> implements InvocationHandler {

    /**
     * Defaults to the thread's context class loader when createProxy finds it null.
     */
    public ClassLoader classLoader;
    /**
     * Set once by createProxy; a second call throws IllegalStateException.
     */
    public T proxy;
    public transient Logger2 logger = LogManager.getLoggerByObject(this);
    /**
     * Level at which each call is logged; equals, toString and hashCode calls answered without a
     * target are never logged.
     */
    public int logLevel = Logger2.DEBUG_LEVEL;
    /**
     * When set, the proxy implements only this interface, even if a target is present.
     */
    public Class<T> interfaceType;
    public T target;

    public ProxyHandler() {
    }

    /**
     * Used without a target, so the proxy only answers Object methods and returns default values.
     */
    private ProxyHandler(final Class<T> interfaceType, final int logLevel) {
        this.interfaceType = interfaceType;
        this.logLevel = logLevel;
        createProxy();
    }


    private ProxyHandler(final T target) {
        this.target = target;
        createProxy();
    }

    private T createProxy() {
        if (proxy != null) {
            throw new IllegalStateException("Proxy already created by " + this);
        }

        if (classLoader == null) {
            classLoader = Thread.currentThread().getContextClassLoader();
        }
        Class<?>[] proxyInterfaces = null;

        if (interfaceType != null) {
            proxyInterfaces = new Class<?>[]{interfaceType};
        }
        if (proxyInterfaces == null) {
            // getInterfaces lists only interfaces declared directly by the target's class, not
            // those of its superclasses.
            proxyInterfaces = target.getClass().getInterfaces();
        }

        return proxy = (T) Proxy.newProxyInstance(classLoader, proxyInterfaces, this);
    }

    @Override
    final public Object invoke(final Object proxy, final Method method, final Object[] args)
            throws Exception {
        Object result = null;
        boolean log = logger.isLevelEnabled(logLevel);
        if (target != null) {
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Exception) {
                    throw (Exception) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw e;
            }
        } else if (ReflectionUtils.equalsMethod.equals(method)) {
            // Equal only to the very same proxy instance.
            result = proxy == args[0];
            log = false;
        } else if (ReflectionUtils.toStringMethod.equals(method)) {
            result = toString();
            log = false;
        } else if ("hashCode".equals(method.getName()) && method.getParameterTypes().length == 0) {
            result = System.identityHashCode(proxy);
            log = false;
        }
        // A proxy must not return null for a primitive result, so a one-element array of that type
        // supplies its zero value, such as 0 for int or false for boolean.
        if (result == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
            result = Array.get(Array.newInstance(method.getReturnType(), 1), 0);
        }

        if (log) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("invoke: method=").append(method.getName()).append(", ");
            // args is null for methods without parameters.
            if (args != null) {
                logBuilder.append("args: ");
                for (int i = 0; i < args.length; i++) {
                    logBuilder.append(i).append("=").append(args[i]).append(", ");
                }
            }
            logBuilder.append("result=").append(result);
            logger.log(logLevel, logBuilder.toString(), new Object[0]);
        }

        return result;
    }


    /**
     * Wraps target so that calls through the returned proxy are forwarded and logged.
     */
    private static <T> T proxyOf(T target) {
        return new ProxyHandler<T>(target).proxy;
    }

    private static <T> T proxyOf(Class<T> interfaceClass, int logLevel) {
        return new ProxyHandler<T>(interfaceClass, logLevel).proxy;
    }
}
