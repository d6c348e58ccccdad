/*
 * Runtime exception tagged with an optional enum reason. The message is String.valueOf of the
 * reason or of the given object, so a null reason gives the message "null".
 */
package lorvario.util.lang;

public class EnumException extends RuntimeException {

	private static final long serialVersionUID = -2732271197192083172L;

	public EnumException() {
		super();
	}

	public EnumException(Enum<?> reason) {
		super(String.valueOf(reason));
		this.reason = reason;
	}

	public EnumException(Throwable cause) {
		super(cause);
		reason = null;
	}

	public EnumException(Object message) {
		super(String.valueOf(message));
		reason = null;
	}

	/**
	 * Package-visible and settable after construction through setReason. It is compared with
	 * LangUtils.equal in matchesReason.
	 */
	Enum<?> reason;

	public final <T extends Enum<?>> void setReason(T reason) {
		this.reason = reason;
	}

	private <T extends Enum<?>> T getReason() {
		return (T) reason;
	}

	private boolean matchesReason(Object reason) {
		return LangUtils.equal(reason, this.reason);
	}
}
