/*
 * Adapts jsoup's connection API to the library's Connection interface by holding one
 * org.jsoup.Connection and forwarding each call, returning this for chaining. The Request and
 * Response views wrap jsoup's request and response through the shared generic Base. KeyValueImpl
 * wraps jsoup's KeyVal so that form data passes both ways, and unwrap, setRequest and setResponse
 * reach back through these wrappers to the jsoup objects. execute and get run the jsoup request
 * and convert its exceptions through translate. validateSsl picks a socket factory through sslFor:
 * null when validating, or the shared TrustAll factory otherwise.
 */
package impl;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieStore;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import net.jalvovia.Connection;
import net.jalvovia.HttpStatusException;
import net.jalvovia.MimeTypeException;
import net.jalvovia.WrappedIOException;
import org.jsoup.UnsupportedMimeTypeException;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

/**
 * Connection backed by jsoup's HttpConnection. Every call is handed on to jsoup; jsoup's status and
 * mime type exceptions are rethrown as the library's own HttpStatusException and MimeTypeException.
 */
public class ConnectionImpl implements Connection {
	/**
	 * The one jsoup connection that every method forwards to. request() and execute() read its
	 * current state, so settings made before execution apply.
	 */
	private final org.jsoup.Connection con;

	public ConnectionImpl() {
		// A fresh jsoup HttpConnection with no URL; url(...) must be set before execute or get.
		this(new HttpConnection());
	}

	private ConnectionImpl(org.jsoup.Connection con) {
		this.con = con;
	}

	/**
	 * These static factories mirror jsoup's connect and set the URL at once.
	 */
	public static Connection connect(String url) {
		return new ConnectionImpl(HttpConnection.connect(url));
	}

	public static Connection connectUrl(URL url) {
		return new ConnectionImpl(HttpConnection.connect(url));
	}

	/**
	 * The cause is kept, so the original jsoup exception stays reachable through getCause().
	 */
	static IOException translate(IOException e) {
		IOException t = e;
		// The jsoup suffix is cut from the message while the code and URL are kept as fields. A
		// message ending "Status=404, URL=[u]" loses that tail, and a message without it stays as
		// it is.
		if (e instanceof org.jsoup.HttpStatusException s)
			t = new HttpStatusException(s.getMessage().replace(". Status=" + s.getStatusCode() + ", URL=[" + s.getUrl() + "]", ""), s.getStatusCode(), s.getUrl());
		else if (e instanceof UnsupportedMimeTypeException m)
			t = new MimeTypeException(m.getMessage(), m.getMimeType(), m.getUrl());
		// Other IOExceptions, such as timeouts, pass through unchanged. Only a newly built
		// exception gets e as its cause.
		if (t != e)
			t.initCause(e);
		return t;
	}

	static org.jsoup.Connection.KeyVal unwrap(Connection.KeyValue kv) {
		// A wrapper from this class gives back its own jsoup KeyVal, so edits through either
		// object touch the same data. Any other implementation is copied into a new KeyVal, as a
		// file upload when it has a stream.
		if (kv instanceof KeyValueImpl k)
			return k.kv;
		return kv.isFileUpload() ? HttpConnection.KeyVal.create(kv.key(), kv.getFileName(), kv.getStream())
				: HttpConnection.KeyVal.create(kv.key(), kv.value());
	}

	static org.jsoup.Connection.Method jsoupMethod(Connection.HttpMethod method) {
		// Matches by constant name, so HttpMethod must use the same names as jsoup's Method; an
		// unknown name makes valueOf throw IllegalArgumentException.
		return org.jsoup.Connection.Method.valueOf(method.name());
	}

	@Nullable static SSLSocketFactory sslFor(boolean validateSsl) {
		// isValidateSsl compares against this same shared instance, so every connection that turns
		// validation off must use it.
		return validateSsl ? null : TrustAll.FACTORY;
	}

	public Connection url(String url) { con.url(url); return this; }

	public Connection url(URL url) { con.url(url); return this; }

	/**
	 * Each call wraps the live jsoup request, so changes made through the wrapper apply to this
	 * connection.
	 */
	public Connection.Request request() { return new RequestImpl(con.request()); }

	/**
	 * Only a RequestImpl is accepted; any other Request type fails the cast with
	 * ClassCastException, and setResponse does the same for ResponseImpl.
	 */
	public Connection setRequest(Connection.Request request) { con.request(((RequestImpl) request).base); return this; }

	public Connection setResponse(Response response) { con.response(((ResponseImpl) response).base); return this; }

	public Connection cookies(Map<String, String> cookies) { con.cookies(cookies); return this; }

	public Connection cookie(String name, String value) { con.cookie(name, value); return this; }

	public Connection cookieStore(CookieStore cookieStore) { con.cookieStore(cookieStore); return this; }

	public CookieStore cookieStore() { return con.cookieStore(); }

	public Connection data(String key, String fileName, InputStream stream) { con.data(key, fileName, stream); return this; }

	/**
	 * Unlike data, this also passes the upload part's content type on to jsoup.
	 */
	public Connection dataWithType(String key, String fileName, InputStream stream, String contentType) {
		con.data(key, fileName, stream, contentType);
		return this;
	}

	/**
	 * Each map entry becomes a form field through jsoup's data(Map).
	 */
	public Connection params(Map<String, String> params) { con.data(params); return this; }

	/**
	 * Each entry goes through unwrap, so wrappers keep their jsoup objects and foreign entries are
	 * copied.
	 */
	public Connection dataCollection(Collection<Connection.KeyValue> data) {
		List<org.jsoup.Connection.KeyVal> list = new ArrayList<>();
		for (Connection.KeyValue kv : data)
			list.add(unwrap(kv));
		con.data(list);
		return this;
	}

	public @Nullable Connection.KeyValue findData(String key) {
		// A missing key gives null; otherwise a new wrapper around jsoup's live KeyVal.
		org.jsoup.Connection.KeyVal kv = con.data(key);
		return kv == null ? null : new KeyValueImpl(kv);
	}

	public Connection requestBody(String body) { con.requestBody(body); return this; }

	/**
	 * jsoup can only switch the content type check off as a whole, so any call turns it off.
	 */
	public Connection ignoreContentTypes(String... types) { con.ignoreContentType(true); return this; }

	public Connection ignoreHttpErrors(boolean ignoreHttpErrors) { con.ignoreHttpErrors(ignoreHttpErrors); return this; }

	public Connection headers(Map<String, String> headers) { con.headers(headers); return this; }

	public Connection header(String name, String value) { con.header(name, value); return this; }

	/**
	 * The integer is sent as its decimal text, so 30 becomes "30".
	 */
	public Connection intHeader(String name, int value) { con.header(name, String.valueOf(value)); return this; }

	/**
	 * The content type is kept only as the Content-Type header, not in a separate field.
	 */
	public Connection contentType(String contentType) { con.header(HttpConnection.CONTENT_TYPE, contentType); return this; }

	public Connection parser(Parser parser) { con.parser(parser); return this; }

	public Connection followRedirects(boolean followRedirects) { con.followRedirects(followRedirects); return this; }

	/**
	 * jsoup stores the referrer as the Referer header, which RequestImpl.getReferrer reads back.
	 */
	public Connection referrer(String referrer) { con.referrer(referrer); return this; }

	public Connection setMethod(HttpMethod method) { con.method(jsoupMethod(method)); return this; }

	/**
	 * The value is in milliseconds, and jsoup treats 0 as no timeout.
	 */
	public Connection timeout(int millis) { con.timeout(millis); return this; }

	public Connection userAgent(String userAgent) { con.userAgent(userAgent); return this; }

	/**
	 * jsoup treats 0 as no body size limit.
	 */
	public Connection maxBodySize(int bytes) { con.maxBodySize(bytes); return this; }

	public Connection sslSocketFactory(SSLSocketFactory factory) { con.sslSocketFactory(factory); return this; }

	/**
	 * jsoup has no switch for this; false installs a socket factory that trusts every certificate.
	 */
	public Connection validateSsl(boolean validateSsl) { con.sslSocketFactory(sslFor(validateSsl)); return this; }

	public Connection proxy(@Nullable Proxy proxy) { con.proxy(proxy); return this; }

	public Connection basicAuth(String user, String password) {
		// Credentials are supplied only for server challenges. Proxy challenges get null, so proxy
		// authentication is not answered.
		con.auth(ctx -> ctx.isServer() ? ctx.credentials(user, password) : null);
		return this;
	}

	/**
	 * Builds a new connection from the current request URL only. Headers, cookies, data and other
	 * settings are not carried over, and this connection is left as it was.
	 */
	public Connection reset() { return new ConnectionImpl(HttpConnection.connect(con.request().url())); }

	public Connection.Response execute() throws IOException {
		try {
			// Each execute wraps the new jsoup response. Through translate, callers catch the
			// library's HttpStatusException or MimeTypeException instead of jsoup's.
			return new ResponseImpl(con.execute());
		} catch (IOException e) {
			throw translate(e);
		}
	}

	public Connection.Response executeQuietly() {
		try {
			return execute();
		} catch (IOException e) {
			// The translated IOException is passed into the unchecked WrappedIOException, so
			// callers need no throws clause.
			throw new WrappedIOException(e);
		}
	}

	public Document get() throws IOException {
		try {
			// jsoup sends a GET and parses the body, and errors are translated as in execute.
			return con.get();
		} catch (IOException e) {
			throw translate(e);
		}
	}

	/**
	 * Runs the request with the method set on it and parses the response.
	 */
	public Document parse() throws IOException {
		// Errors from execute arrive already translated; errors from parsing the response come
		// straight from jsoup.
		return execute().parse();
	}

	/**
	 * The unchecked cast to T holds because each subclass passes its own interface as T, so
	 * RequestImpl returns itself as a Connection.Request.
	 */
	@SuppressWarnings("unchecked")
	private abstract static class Base<T extends Connection.RequestBase<T>, B extends org.jsoup.Connection.Base<B>> implements Connection.RequestBase<T> {
		/**
		 * The wrapped jsoup request or response; the wrapper keeps no state of its own.
		 */
		final B base;

		Base(B base) {
			this.base = base;
		}

		public T removeHeader(String name) { base.removeHeader(name); return (T) this; }

		public List<String> getHeaderValues(String name) { return base.headers(name); }

		public Map<String, List<String>> getAllHeaders() { return base.multiHeaders(); }

		public Map<String, String> getCookies() { return base.cookies(); }

		public @Nullable String getCookie(String name) { return base.cookie(name); }

		public T setHeader(String name, String value) { base.header(name, value); return (T) this; }

		public boolean hasCookie(String name) { return base.hasCookie(name); }

		public T removeCookie(String name) { base.removeCookie(name); return (T) this; }

		public @Nullable String getHeader(String name) { return base.header(name); }

		public Map<String, String> getHeaders() { return base.headers(); }

		public T addHeader(String name, String value) { base.addHeader(name, value); return (T) this; }

		public T setMethod(Connection.HttpMethod method) { base.method(jsoupMethod(method)); return (T) this; }

		public T addCookie(String name, String value) { base.cookie(name, value); return (T) this; }

		/**
		 * Converts back by constant name, the reverse of jsoupMethod.
		 */
		public Connection.HttpMethod method() { return Connection.HttpMethod.valueOf(base.method().name()); }

		public T setUrl(URL url) { base.url(url); return (T) this; }

		public boolean hasHeader(String name) { return base.hasHeader(name); }

		public URL getUrl() { return base.url(); }

		public boolean hasHeaderWithValue(String name, String value) { return base.hasHeaderWithValue(name, value); }
	}

	static final class RequestImpl extends Base<Connection.Request, org.jsoup.Connection.Request> implements Connection.Request {
		RequestImpl(org.jsoup.Connection.Request base) {
			super(base);
		}

		public int getMaxBodySize() { return base.maxBodySize(); }

		public @Nullable SSLSocketFactory getSslSocketFactory() { return base.sslSocketFactory(); }

		public @Nullable Proxy getProxy() { return base.proxy(); }

		public boolean isFollowRedirects() { return base.followRedirects(); }

		/**
		 * Reads the Referer header that referrer() and setReferrer write.
		 */
		public @Nullable String getReferrer() { return base.header("Referer"); }

		public int getTimeout() { return base.timeout(); }

		public Parser getParser() { return base.parser(); }

		public Connection.Request setParser(Parser parser) { base.parser(parser); return this; }

		public Connection.Request setFollowRedirects(boolean followRedirects) { base.followRedirects(followRedirects); return this; }

		/**
		 * null removes the header instead of storing an empty value.
		 */
		public Connection.Request setReferrer(@Nullable String referrer) {
			if (referrer == null)
				base.removeHeader("Referer");
			else
				base.header("Referer", referrer);
			return this;
		}

		/**
		 * Returns a new list of wrappers. Adding to the list leaves the request unchanged, but
		 * editing a wrapper changes the shared KeyVal.
		 */
		public Collection<Connection.KeyValue> data() {
			List<Connection.KeyValue> list = new ArrayList<>();
			for (org.jsoup.Connection.KeyVal kv : base.data())
				list.add(new KeyValueImpl(kv));
			return list;
		}

		public Connection.Request setIntHeader(String name, int value) { base.header(name, String.valueOf(value)); return this; }

		public Connection.Request setTimeout(int millis) { base.timeout(millis); return this; }

		public Connection.Request setMaxBodySize(int bytes) { base.maxBodySize(bytes); return this; }

		public Connection.Request setIgnoreHttpErrors(boolean ignoreHttpErrors) { base.ignoreHttpErrors(ignoreHttpErrors); return this; }

		/**
		 * Returns nothing, unlike the other setters, so it cannot be chained.
		 */
		public void setSslSocketFactory(SSLSocketFactory factory) { base.sslSocketFactory(factory); }

		public Connection.Request setContentType(String contentType) { base.header(HttpConnection.CONTENT_TYPE, contentType); return this; }

		public Connection.Request setProxy(@Nullable Proxy proxy) { base.proxy(proxy); return this; }

		public Connection.Request setValidateSsl(boolean validateSsl) { base.sslSocketFactory(sslFor(validateSsl)); return this; }

		/**
		 * Any factory other than the trust-all instance counts as validating, including a custom
		 * factory set through setSslSocketFactory.
		 */
		public boolean isValidateSsl() { return base.sslSocketFactory() != TrustAll.FACTORY; }

		public String getRequestBody() { return base.requestBody(); }

		/**
		 * The entry goes through unwrap, so a KeyValueImpl shares its KeyVal with the request.
		 */
		public Connection.Request addData(Connection.KeyValue keyValue) { base.data(unwrap(keyValue)); return this; }

		public boolean isIgnoreHttpErrors() { return base.ignoreHttpErrors(); }
	}

	static final class ResponseImpl extends Base<Connection.Response, org.jsoup.Connection.Response> implements Connection.Response {
		ResponseImpl(org.jsoup.Connection.Response base) {
			super(base);
		}

		public Connection.Response setCharset(String charset) { base.charset(charset); return this; }

		/**
		 * Reads the whole body into memory so that it can be read again after the stream is
		 * consumed.
		 */
		public Connection.Response bufferUp() { base.bufferUp(); return this; }

		public Document parse() throws IOException { return base.parse(); }

		public int statusCode() { return base.statusCode(); }

		public String statusMessage() { return base.statusMessage(); }

		public byte[] bodyAsBytes() { return base.bodyAsBytes(); }

		public @Nullable String getCharset() { return base.charset(); }

		public String contentType() { return base.contentType(); }

		public BufferedInputStream bodyStream() { return base.bodyStream(); }

		/**
		 * The content type without its parameters, e.g. text/html for "text/html; charset=UTF-8".
		 */
		public @Nullable String getMimeType() {
			String type = base.contentType();
			// Without parameters, split(";")[0] is the whole string, so "application/json" stays
			// as it is.
			return type == null ? null : type.split(";")[0].trim();
		}
	}

	static final class KeyValueImpl implements Connection.KeyValue {
		final org.jsoup.Connection.KeyVal kv;

		KeyValueImpl(org.jsoup.Connection.KeyVal kv) {
			this.kv = kv;
		}

		/**
		 * jsoup keeps an upload's file name in the value.
		 */
		public @Nullable String getFileName() { return kv.hasInputStream() ? kv.value() : null; }

		/**
		 * This therefore overwrites the value, and on a plain field it changes the field's value.
		 */
		public Connection.KeyValue setFileName(String fileName) { kv.value(fileName); return this; }

		public @Nullable InputStream getStream() { return kv.inputStream(); }

		public Connection.KeyValue setStream(InputStream stream) { kv.inputStream(stream); return this; }

		public String key() { return kv.key(); }

		public Connection.KeyValue setKey(String key) { kv.key(key); return this; }

		public Connection.KeyValue setValue(String value) { kv.value(value); return this; }

		/**
		 * A field counts as an upload exactly when it has a stream.
		 */
		public boolean isFileUpload() { return kv.hasInputStream(); }

		public String value() { return kv.value(); }
	}

	/**
	 * Backs validateSsl(false): accepts every certificate chain. Host names are still verified by
	 * the platform.
	 */
	private static final class TrustAll implements X509TrustManager {
		/**
		 * Built once, when TrustAll is first used, and shared by every connection that turns
		 * validation off.
		 */
		static final SSLSocketFactory FACTORY = create();

		public void checkClientTrusted(X509Certificate[] chain, String authType) {}

		/**
		 * Empty checks accept any server chain, including self-signed or expired ones.
		 */
		public void checkServerTrusted(X509Certificate[] chain, String authType) {}

		/**
		 * No accepted issuers are advertised to the peer.
		 */
		public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }

		private static SSLSocketFactory create() {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				// The null key managers and null random source make the platform use its defaults.
				context.init(null, new TrustManager[]{new TrustAll()}, null);
				return context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				// This is thrown while TrustAll's static field is initialized, so the caller sees
				// it wrapped in ExceptionInInitializerError.
				throw new IllegalStateException(e);
			}
		}
	}
}
