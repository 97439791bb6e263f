/*
 * Unchecked exception for JSON parsing failures, with constructors taking a message, a cause or
 * both.
 */
package unnamed;

public class JsonParseException extends RuntimeException {
	static final long serialVersionUID = -4086729973971783390L;

	public JsonParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public JsonParseException(String message) {
		super(message);
	}

	/**
	 * Wraps a RuntimeException under a fixed message naming ViewEventView.
	 */
	public JsonParseException(RuntimeException e) {
		super("Unable to parse json into type ViewEventView", e); }

	public JsonParseException(Throwable cause) {
		super(cause);
	}
}
