package cm.common.util.callback;

/**
 * Delegate linker for linking multiple objects as varargs.
 */
public interface VarargLinker<T>
{
	/**
	 * Receives all values in one call instead of one link per value.
	 */
	void link(T... data);
}
