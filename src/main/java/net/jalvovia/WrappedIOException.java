/*
 * Carries an IOException inside an unchecked exception, and getIoException unwraps it again.
 */
package net.jalvovia;

import java.io.IOException;

public class WrappedIOException extends RuntimeException {
	public WrappedIOException(IOException cause) { super(cause); }

	/**
	 * Builds the IOException from the message itself, so the cast in getIoException holds for both
	 * constructors.
	 */
	public WrappedIOException(String message) { super(new IOException(message)); }

	
	public IOException getIoException() {
		return (IOException) this.getCause();
	}
}
