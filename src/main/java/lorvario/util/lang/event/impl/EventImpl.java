/*
 * Mutable event whose fields EventBus sets before dispatch and resets to null and zero when it
 * returns the event to its pool.
 */
package lorvario.util.lang.event.impl;

import java.util.Arrays;

import lorvario.util.lang.event.Event;
import lorvario.util.lang.event.EventSource;

public final class EventImpl implements Event {

	protected long time;
	protected String name;
	protected Object[] args;
	protected EventSource producer;
	
	{
		// The instance initializer stamps the creation time; EventBus overwrites it on each reuse.
		time = System.currentTimeMillis();
	}

	private long getTime() {
		return time;
	}

	public final void setTime(long time) {
		this.time = time;
	}


	@Override
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final EventSource getProducer() {
		return producer;
	}
	public final void setProducer(EventSource producer) {
		this.producer = producer;
	}

	@Override
	public final Object[] getArgs() {
		return args;
	}
	public final void setArgs(Object[] args) {
		this.args = args;
	}

	@Override
	public final String toString() {
		return "id=" + name + ", args=" + Arrays.toString(args) + ", producer=" + producer;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <T> T getArg(int index) {
		// Throws ArrayIndexOutOfBoundsException for an index outside args; the cast to T is
		// unchecked.
		return (T) args[index];
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final <T> T getTypedArg(int index) {
		return (T) args[index];
	}	
	
	@Override
	public final boolean isNamed(String name) {
		// Compares by reference first, then with equals; this requires a non-null name on this
		// event.
		return this.name == name || this.name.equals(name);
	}

	@Override
	public final boolean isNamedAny(String... names) {
		boolean result = false;
		// Stops at the first matching name; an empty names array yields false.
		for (int idx1 = 0; !result && idx1 < names.length; ++idx1) {
			result = this.name == names[idx1] || this.name.equals(names[idx1]);
		}
		return result;
	}

}
