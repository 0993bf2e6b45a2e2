/*
 * A static facade over jsoup and ConnectionImpl. The render methods parse a full document with a
 * base URI, run it through a Cleaner built from the Safelist, and return only the cleaned body's
 * inner HTML. The parse methods forward to jsoup's Parser or DataUtil and differ only in which
 * charset, base URI and parser they pass. connect and parseUrlWithTimeout go through
 * ConnectionImpl.
 */
package net.jalvovia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.annotation.Nullable;
import javax.annotation.WillClose;

import impl.ConnectionImpl;
import org.jsoup.helper.DataUtil;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Safelist;

/**
 * Static entry points for fetching, parsing strings, files and streams into Documents, and
 * cleaning HTML through a Cleaner.
 */
public class Http {
/**
 * The base URI lets relative links resolve while parsing; the cleaner keeps only what the safelist
 * allows, and only the body's HTML is returned.
 */
public static String renderHtml(String html, String url, Safelist safelist) {
		Document doc = parseHtmlWithBase(html, url);

		return new Cleaner(safelist).clean(doc).body().html();
	}
/**
 * The output settings are applied to the cleaned document, so they shape the returned HTML.
 */
public static String renderHtmlWithCallback(String html, String baseUri, Safelist safelist, Document.OutputSettings outputSettings) {
		Document doc = parseHtmlWithBase(html, baseUri);

		Cleaner cleaner = new Cleaner(safelist);

		Document cleaned = cleaner.clean(doc);
		cleaned.outputSettings(outputSettings);

		return cleaned.body().html();
	}
public static String renderHtml(String html, Safelist safelist) {
		// Passes an empty base URI, so relative URLs have nothing to resolve against.
		return renderHtml(html, "", safelist);
	}
	
	public static Connection connect(String url) {
		return ConnectionImpl.connect(url);
	}

	
	/**
	 * Checks the HTML without returning a cleaned copy: the result is true only when cleaning
	 * would drop nothing.
	 */
	public static boolean canFetch(String bodyHtml, Safelist safelist) {
		return new Cleaner(safelist).isValidBodyHtml(bodyHtml);
	} 
	public static Connection newConnection() {
		// Unlike connect, this sets no URL, so a URL has to be given before a request runs.
		return new ConnectionImpl();
	}

	

	public static Document parseFile(File in) throws IOException {
		// A null charset leaves charset detection to DataUtil, and the file's absolute path
		// becomes the base URI.
		return DataUtil.load(in, null, in.getAbsolutePath());
	}

	
	public static Document parseFileWithCharset(File in, @Nullable String charsetName) throws IOException {
		return DataUtil.load(in, charsetName, in.getAbsolutePath());
	}
	 
 public static Document parseFileWithBaseUri(File in, @Nullable String charsetName, String baseUri)
	 throws IOException {
		 // Takes the base URI from the caller instead of from the file path.
		 return DataUtil.load(in, charsetName, baseUri);

	}
	
	
	public static Document parseFileWithParser(File in, @Nullable String charsetName, String baseUri, Parser parser) throws IOException {
		return DataUtil.load(in, charsetName,
												baseUri, parser);
	}

	
	public static Document parseStream(@WillClose InputStream in, @Nullable String charsetName, String baseUri)
	throws IOException {
		// The WillClose annotation marks the stream as closed by this call.
		return DataUtil.load(in, charsetName, baseUri);
	}

	
	public static Document parseStreamWithParser(InputStream in, @Nullable String charsetName, String baseUri, Parser parser)
	throws IOException {
		return DataUtil.load(in, charsetName, baseUri, parser);
	}

	
	public static Document parseBody(String bodyHtml) {
		// Wraps the fragment in a full document shell; with an empty base URI, relative links stay
		// unresolved.
		return Parser.parseBodyFragment(bodyHtml, "");
	}

	
	public static Document parseBodyWithBase(String bodyHtml, String baseUri) {
		return Parser.parseBodyFragment(bodyHtml, baseUri);
	}

	
	public static Document parseBodyWithBaseAndParser(String bodyHtml, String baseUri,
											Parser parser) {
		// Unlike parseBodyWithBase, this runs the given parser on the whole input rather than
		// treating it as a body fragment.
		return parser.parseInput(bodyHtml, baseUri);
	}

	
	public static Document parseBodyWithParser(String bodyHtml, Parser parser) {
		return parser.parseInput(bodyHtml, "");
	}

	public static Document parseUrlWithTimeout(URL url, int timeout) throws IOException {
		// Connects straight to the URL, applies the timeout in milliseconds, and fetches through
		// get(), which throws IOException on failure.
		Connection con = ConnectionImpl.connectUrl(url);
		con.timeout(timeout);
		return con.get();
	}

	
	public static Document parseHtml(String html) {
		// Parses a full HTML document, not a fragment, with no base URI.
		return Parser.parse(html, "");
	}

	
	public static Document parseHtmlWithBase(String html, String baseUri) {
		return Parser.parse(html, baseUri);
	}

}
