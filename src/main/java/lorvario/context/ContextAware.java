/*
 * Callback through which a context hands itself to a bean it creates.
 */
package lorvario.context;

public interface ContextAware {
	void setContext(BeanContext c);
}
