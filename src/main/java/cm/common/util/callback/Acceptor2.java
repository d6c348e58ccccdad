package cm.common.util.callback;

/**
 * Receives a single value.
 */
public interface Acceptor2<V>
{
	/**
	 * Called once per element, in array order, by LinkUtils.forEachAccept.
	 */
	void accept(V data);
}
