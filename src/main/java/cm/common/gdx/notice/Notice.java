package cm.common.gdx.notice;

import com.badlogic.gdx.utils.Pool;

import java.util.Arrays;

/**
 * A notice fired by a NoticeProducer: a string id plus its arguments. Instances are pooled by
 * NoticeProducer and reused after every consumer has seen them, so a consumer must not keep one.
 */
public final class Notice implements Pool.Poolable {
	String id;
	Object[] args;

	public boolean matchesId(String id) {
		return this.id.equals(id);
	}

	public boolean matchesAnyId(String... ids) {
		for (String id : ids) {
			if (matchesId(id)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public <T> T getArg(int index) {
		return (T) args[index];
	}

	/**
	 * Like getArg, but the argument must be there and not null.
	 */
	public <T> T getArgChecked(int index) {
		assert index < args.length && args[index] != null : "Notice " + id + " has no argument " + index;
		return getArg(index);
	}

	public Object[] getArgs() {
		return args;
	}

	@Override
	public void reset() {
		id = null;
		args = null;
	}

	@Override
	public String toString() {
		return "id=" + id + ", args=" + Arrays.toString(args);
	}
}
