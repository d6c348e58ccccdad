package cm.common.gdx.notice;

import cm.common.util.debug.StackInfo;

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

	/**
	 * stackInfo tells where the check was made, for the message when the argument is missing.
	 */
	public boolean checkArg(Object value, ICheck check, int index, StackInfo stackInfo) {
		assert index < args.length : "Notice " + id + " has no argument " + index + ", check made at " + stackInfo;
		return check == ICheck.EQUALS && (value == null ? args[index] == null : value.equals(args[index]));
	}

	/**
	 * True when the argument passes the check against any of the values.
	 */
	public boolean checkArgs(Object[] values, ICheck check, int index, StackInfo stackInfo) {
		for (Object value : values) {
			if (checkArg(value, check, index, stackInfo)) {
				return true;
			}
		}
		return false;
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

	public enum ICheck {
		EQUALS
	}
}
