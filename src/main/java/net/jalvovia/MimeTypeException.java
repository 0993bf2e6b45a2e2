/*
 * An IOException that records a MIME type and URL; toString appends both, for example
 * "...MimeTypeException: msg. Mimetype=image/png, URL=u".
 */
package net.jalvovia;

import java.io.IOException;

public class MimeTypeException extends IOException {
	public final String mimeType;
	public final String url;

	public MimeTypeException(String message, String mimeType, String url) {
		super(message);
		this.mimeType = mimeType;
		this.url = url;
	}
	
	public String getMimeType() {
		return this.mimeType;
	}
	
	public String getUrl () {
		return this.url;
	}
	
	@Override
	public String toString() {
		return super.toString()+". Mimetype="+mimeType+", URL="+url;
	}
}
