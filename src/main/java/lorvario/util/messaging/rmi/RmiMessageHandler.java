/*
 * Serves RmiRequests by calling a method on an object that was registered for the connection the
 * request came in on. registerTarget indexes the declared methods of a type once per type name, in
 * a map shared by all connections, and attaches the target object to the connection's attributes
 * inside a TargetInfo. process resolves the type by name, picks an overload from the runtime
 * classes of the arguments, fetches this connection's target, invokes the method reflectively and
 * stores the return value in the response. While the call runs, currentMessenger holds the
 * connection, so code inside the target can reach it through messengerSupplier.
 */
package lorvario.util.messaging.rmi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ClassUtils;

import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.attributes.Attributes2;
import lorvario.util.messaging.Connection;
import lorvario.util.messaging.impl.AbstractRequest;
import lorvario.util.messaging.impl.AbstractResponse;
import lorvario.util.messaging.impl.RequestHandler;

public class RmiMessageHandler extends RequestHandler {
    
    /**
     * Per-connection map from type info to the registered object; because type infos are cached
     * one per type name, lookups hit the same instance.
     */
    class TargetInfo {
        final Map<TargetTypeInfo<?>, Object> targets = new HashMap<>();
    }
    
    
    final class TargetTypeInfo<T> {
        Class<T> type;
        /**
         * All overloads of each name: a request names only the method, so the overload is chosen
         * by its arguments.
         */
        final Map<String, List<Method>> methodsByName = new HashMap<>();

        /**
         * For example, with overloads f(Object) and f(String) and the argument "x", both accept
         * it, and f(String) wins because its parameters are assignable to f(Object)'s.
         */
        Method findMethod(String name, Object[] args) {
            Method found = null;
            // An unknown name yields an empty list, so the result is null and the caller's check
            // reports it.
            for (Method m : methodsByName.getOrDefault(name, new ArrayList<Method>())) {
                // Of the overloads that take the arguments, the most specific one, as javac picks.
                if (ClassUtils.isAssignable(ClassUtils.toClass(args), m.getParameterTypes(), true)
                        && (found == null || ClassUtils.isAssignable(m.getParameterTypes(), found.getParameterTypes(), true))) {
                    found = m;
                }
            }
            return found;
        }
    }
    
    /**
     * Shared by all connections, keyed by fully qualified class name and guarded by its own lock.
     */
    Map<String, TargetTypeInfo<?>> targetTypes = new HashMap<>();
    /**
     * Set only for the duration of a reflective call and cleared in finally, so a reused thread
     * does not carry an old connection.
     */
    ThreadLocal<Connection> currentMessenger = new ThreadLocal<>();

    /**
     * Valid only while a target method is running; at any other time the assert fails when
     * assertions are enabled.
     */
    Functions.Supplier<Connection> messengerSupplier = new Functions.Supplier<Connection>() {
        @Override
        public final Connection get() {
        	Connection messenger = currentMessenger.get();
            assert messenger != null;
            return messenger;
        }
    };

    public final <T> void registerTarget(Connection messenger, Class<T> type, T target) {
        String typeName = type.getName();

        TargetTypeInfo<T> typeInfo;
        synchronized (targetTypes) {
            typeInfo = LangUtils.cast(targetTypes.get(typeName));
            // The first registration of a type builds the method index; later registrations, from
            // any connection, reuse it.
            if (typeInfo == null) {
                typeInfo = new TargetTypeInfo<T>();
                typeInfo.type = type;
                // Only methods declared directly on the type are indexed; inherited ones are not.
                for (Method m : type.getDeclaredMethods()) {
                    typeInfo.methodsByName.computeIfAbsent(m.getName(), name -> new ArrayList<>()).add(m);
                }
                targetTypes.put(typeName, typeInfo);
            }
        }
        
        // Locking the connection keeps two concurrent registrations from each creating a separate
        // TargetInfo.
        synchronized (messenger) {
            TargetInfo holder = messenger.getAttributes().getByType(TargetInfo.class);
            if (holder == null) {
                Attributes2 attributes = messenger.getAttributes();
                holder = new TargetInfo();
                attributes.addByClass(holder);
            }
            // Registering the same type again on a connection replaces the earlier target.
            holder.targets.put(typeInfo, target);
        }
    }

    @SuppressWarnings({"unchecked"})
    private void invoke(Connection messenger, RmiRequest request, RmiResponse response) throws Exception {
        TargetTypeInfo<?> typeInfo  = LangUtils.cast(targetTypes.get(request.typeName));

        check(typeInfo != null, "TargetTypeInfo not found for %s", request.typeName);

        Method m = typeInfo.findMethod(request.methodName, request.parameters);
        check(m != null, "Method '%s' not found for %s", request.methodName, request.typeName);
        try {
            currentMessenger.set(messenger);
            TargetInfo holder = messenger.getAttributes().getByType(TargetInfo.class);
            check(holder != null, "TargetInfo not found for %s", messenger);
            Object target = holder.targets.get(typeInfo);

            response.result = m.invoke(target, request.parameters);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw e;
        } finally {
            currentMessenger.set(null);
        }
    }


    @SuppressWarnings("unused")
    private Functions.Supplier<Connection> getDelegate() {
        return messengerSupplier;
    }

    private static RmiResponse newResponse() {
        return new RmiResponse();
    }


	@Override
	protected final Class<RmiRequest> getRequestType() {
		return RmiRequest.class;
	}

	@Override
	protected final Class<RmiResponse> getResponseType() {
		return RmiResponse.class;
	}


	@Override
	protected final AbstractResponse createResponse() {
		return new RmiResponse();
	}
	
	@Override
	protected final void process(Connection messenger, AbstractRequest request,
			AbstractResponse response) throws Exception {
		RmiRequest rmiRequest = (RmiRequest) request;
		RmiResponse rmiResponse = (RmiResponse) response;

		TargetTypeInfo<?> typeInfo;
		// Read under the same lock registerTarget uses to add types.
		synchronized (targetTypes) {
			typeInfo = LangUtils.cast(targetTypes.get(rmiRequest.typeName));
		}
		check(typeInfo != null, "TargetTypeInfo not found for %s", rmiRequest.typeName);

		Method m = typeInfo.findMethod(rmiRequest.methodName, rmiRequest.parameters);
		check(m != null, "Method '%s' not found for %s", rmiRequest.methodName, rmiRequest.typeName);
		try {
			// Set before invoking so messengerSupplier returns this connection during the call.
			currentMessenger.set(messenger);
			TargetInfo holder = messenger.getAttributes().getByType(TargetInfo.class);
			check(holder != null, "TargetInfo not found for %s", messenger);
			Object target = holder.targets.get(typeInfo);

			rmiResponse.result = m.invoke(target, rmiRequest.parameters);
		} catch (InvocationTargetException e) {
			// Rethrows the target's own exception instead of the reflection wrapper.
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw e;
		} finally {
			currentMessenger.set(null);
		}

		
	}
}
