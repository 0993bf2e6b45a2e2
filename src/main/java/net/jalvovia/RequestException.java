/*
 * An unchecked exception offering the four standard constructor forms: none, message, cause, or
 * message with cause.
 */
package net.jalvovia;

public final class RequestException extends RuntimeException {
	public RequestException() {}
		
	public RequestException(String errorMessage) {
		super(errorMessage);
	}
		
	public RequestException(Throwable cause) {
		super(cause);
	}
		
	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}

}
