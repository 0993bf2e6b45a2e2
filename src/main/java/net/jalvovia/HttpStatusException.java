/*
 * A checked IOException that carries the status code and URL; for example, "Not found" with 404
 * and URL u gives the message "Not found. Status=404, URL=[u]".
 */
package net.jalvovia;

import java.io.IOException;

public class HttpStatusException extends IOException {
	public final String url;

	public final int statusCode;

	public int getStatusCode() {
		return this.statusCode;
	}

	public String getUrl() {
		return this.url;
	}

	public HttpStatusException(String message, int statusCode, String url) {
		super(message + ". Status=" + statusCode + ", URL=[" + url + "]");
		this.statusCode = statusCode;
		this.url = url;
	}
}
