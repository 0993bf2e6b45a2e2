/*
 * Declares a fluent HTTP client contract. A Connection collects the URL, method, headers, cookies,
 * form data, body and transport settings; then execute, get or parse run the request and return a
 * Response or a parsed jsoup Document. Request and Response share RequestBase, whose self-typed
 * parameter lets the header and cookie setters return the concrete type for chaining. KeyValue
 * carries one form field or file upload, and HttpMethod records which verbs may carry a body.
 */
package net.jalvovia;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieStore;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocketFactory;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public interface Connection {
	Connection url(String url);

	/**
	 * Returns the Request object that holds this connection's settings.
	 */
	Connection.Request request();

	Connection cookies(Map<String, String> cookies);

	/**
	 * Adds a file upload field, whose content comes from the stream under the given file name.
	 */
	Connection data(String key, String fileName, InputStream stream);

	Document parse() throws IOException;

	Connection ignoreContentTypes(String... types);

	/**
	 * Returns null when no data entry matches the key, as the annotation marks.
	 */
	@Nullable Connection.KeyValue findData(String key);

	Connection headers(Map<String, String> headers);

	/**
	 * setResponse and setRequest replace the objects this connection holds.
	 */
	Connection setResponse(Response response);

	Connection parser(Parser parser);

	Connection header(String name, String value);

	Connection followRedirects(boolean followRedirects);

	Connection referrer(String referrer);

	Connection intHeader(String name, int value);

	/**
	 * Runs the request and returns the raw response, throwing IOException on failure.
	 */
	Connection.Response execute() throws IOException;

	Connection setMethod(HttpMethod method);

	Connection cookie(String name, String value);

	/**
	 * Like parse, this returns a parsed Document instead of the raw response, and it may throw
	 * IOException.
	 */
	Document get() throws IOException;

	Connection timeout(int millis);

	Connection userAgent(String userAgent);

	/**
	 * Sets the limit on the response body size, given in bytes.
	 */
	Connection maxBodySize(int bytes);

	Connection ignoreHttpErrors(boolean ignoreHttpErrors);

	Connection sslSocketFactory(SSLSocketFactory factory);

	Connection dataCollection(Collection<Connection.KeyValue> data);

	Connection contentType(String contentType);

	Connection proxy(@Nullable Proxy proxy);

	Connection validateSsl(boolean validateSsl);

	Connection url(URL url);

	Connection params(Map<String, String> params);

	Connection dataWithType(String key, String fileName, InputStream stream, String contentType);

	Connection requestBody(String body);

	Connection reset();

	/**
	 * Unlike execute, this declares no checked exception.
	 */
	Connection.Response executeQuietly();

	Connection setRequest(Connection.Request request);

	Connection cookieStore(CookieStore cookieStore);

	Connection basicAuth(String user, String password);

	/**
	 * The getter overload of cookieStore(CookieStore), returning the store in use.
	 */
	CookieStore cookieStore();

	/**
	 * Each verb records whether a request body is allowed: POST, PUT and PATCH allow one, and the
	 * other five verbs do not.
	 */
	public enum HttpMethod {
		GET(false),
		POST(true),
		PUT(true),
		DELETE(false),
		PATCH(true),
		HEAD(false),
		OPTIONS(false),
		TRACE(false);

		/**
		 * Holds the same value hasBody returns; being public and final, it can also be read
		 * directly.
		 */
		public final boolean bodyAllowed;

		private HttpMethod(boolean bodyAllowed) {
			this.bodyAllowed = bodyAllowed;
		}

		/**
		 * Builds a new array on each call, listing all eight verbs in declaration order, so
		 * changing one result does not affect the next.
		 */
		public static Connection.HttpMethod[] allMethods() {
			return new Connection.HttpMethod[]{GET, POST, PUT, DELETE, PATCH, HEAD, OPTIONS, TRACE};
		}

		public final boolean hasBody() {
			return bodyAllowed;
		}
	}

	/**
	 * An entry is either a plain key/value pair or a file upload; getFileName and getStream are
	 * nullable, and isFileUpload reports which kind the entry is.
	 */
	public interface KeyValue {
		@Nullable String getFileName();

		Connection.KeyValue setFileName(String fileName);

		@Nullable InputStream getStream();

		Connection.KeyValue setStream(InputStream stream);

		String key();

		Connection.KeyValue setKey(String key);

		Connection.KeyValue setValue(String value);

		boolean isFileUpload();

		String value();
	}

	/**
	 * Adds status, charset, content type and body access to the header and cookie methods shared
	 * with Request.
	 */
	public interface Response extends Connection.RequestBase<Connection.Response> {
		Connection.Response setCharset(String charset);

		Connection.Response bufferUp();

		Document parse() throws IOException;

		int statusCode();

		String statusMessage();

		/**
		 * The body can be taken either as a byte array or as a buffered stream.
		 */
		byte[] bodyAsBytes();

		@Nullable String getCharset();

		String contentType();

		BufferedInputStream bodyStream();

		@Nullable String getMimeType();
	}

	/**
	 * Holds each setting the Connection builder methods expose, with a getter for each.
	 */
	public interface Request extends Connection.RequestBase<Connection.Request> {
		int getMaxBodySize();

		@Nullable SSLSocketFactory getSslSocketFactory();

		@Nullable Proxy getProxy();

		boolean isFollowRedirects();

		@Nullable String getReferrer();

		int getTimeout();

		Parser getParser();

		Connection.Request setParser(Parser parser);

		Connection.Request setFollowRedirects(boolean followRedirects);

		Connection.Request setReferrer(@Nullable String referrer);

		/**
		 * The collection of form entries, to which addData adds one entry per call.
		 */
		Collection<Connection.KeyValue> data();

		Connection.Request setIntHeader(String name, int value);

		Connection.Request setTimeout(int millis);

		Connection.Request setMaxBodySize(int bytes);

		Connection.Request setIgnoreHttpErrors(boolean ignoreHttpErrors);

		/**
		 * Unlike the other setters, this returns void, so it cannot be chained.
		 */
		void setSslSocketFactory(SSLSocketFactory factory);

		Connection.Request setContentType(String contentType);

		Connection.Request setProxy(@Nullable Proxy proxy);

		Connection.Request setValidateSsl(boolean validateSsl);

		boolean isValidateSsl();

		String getRequestBody();

		Connection.Request addData(Connection.KeyValue keyValue);

		boolean isIgnoreHttpErrors();
	}

	/**
	 * T is the implementing type itself, so setHeader, addCookie and the like return Request or
	 * Response and can be chained without casts.
	 */
	public interface RequestBase<T extends Connection.RequestBase<T>> {
		T removeHeader(String name);

		/**
		 * getHeaderValues and getAllHeaders expose every value of a repeated header, while
		 * getHeader returns a single nullable value.
		 */
		List<String> getHeaderValues(String name);

		Map<String, List<String>> getAllHeaders();

		Map<String, String> getCookies();

		@Nullable String getCookie(String name);

		T setHeader(String name, String value);

		boolean hasCookie(String name);

		T removeCookie(String name);

		@Nullable String getHeader(String name);

		Map<String, String> getHeaders();

		T addHeader(String name, String value);

		T setMethod(Connection.HttpMethod method);

		T addCookie(String name, String value);

		Connection.HttpMethod method();

		T setUrl(URL url);

		boolean hasHeader(String name);

		URL getUrl();

		boolean hasHeaderWithValue(String name, String value);
	}
}
