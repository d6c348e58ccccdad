/*
 * Runtime exception that carries a string code beside its message, plus its own optional localized
 * message. The constants name a few shared codes.
 */
package lorvario.util.lang;

public class CodeException extends RuntimeException {

	public static final String UNEXPECTED = "UNEXPECTED";
	public static final String ABORTED_BY_USER = "ABORTED_BY_USER";
	public static final String TIMEOUT = "TIMEOUT";
	public static final String UNAUTHORIZED = "UNAUTHORIZED";

	private static final long serialVersionUID = 9189198424123621525L;

	/**
	 * When non-null, this field overrides Throwable's message in getMessage; otherwise getMessage
	 * falls back to the superclass value.
	 */
	protected String message;
	protected String code;
	protected String localizedMessage;

	public CodeException(String message, String code) {
		super(message);
		this.message = message;
		this.code = code;
	}

	private CodeException(String message, String code, Throwable cause) {
		super(message, cause);
		this.message = message;
		this.code = code;
	}

	private CodeException(String message, Throwable cause) {
		super(message, cause);
		this.message = message;
	}

	/**
	 * Copies the cause's message, so a null cause throws NullPointerException here.
	 */
	private CodeException(Throwable cause) {
		super(cause);
		this.message = cause.getMessage();
	}

	/**
	 * Uses the single string as both the message and the code.
	 */
	private CodeException(String code) {
		super(code);
		this.message = code;
		this.code = code;
	}

	public CodeException() {
		super();
	}

	@Override
	public String getMessage() {
		return message == null ? super.getMessage() : message;
	}

	private void setMessage(String message) {
		this.message = message;
	}

	private String getCode() {
		return code;
	}

	private void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getLocalizedMessage() {
		// There is no fallback to message, so this returns null unless set. In that case
		// Throwable.toString prints only the class name.
		return localizedMessage;
	}

	private void setLocalizedMessage(String localizedMessage) {
		this.localizedMessage = localizedMessage;
	}

	private boolean matchesCode(final String code) {
		// A null argument never matches, even when this exception's own code is null.
		return code != null && code.equals(this.code);
	}

	@Override
	public String toString() {
		// For example, new CodeException("Timed out", TIMEOUT).toString() gives
		// "lorvario.util.lang.CodeException, code=TIMEOUT, message=Timed out".
		return super.toString() + (code == null ? "" : ", code=" + code) + (message == null ? "" : ", message="
				+ message) + (localizedMessage == null ? "" : ", localizedMessage=" + localizedMessage);
	}
}
