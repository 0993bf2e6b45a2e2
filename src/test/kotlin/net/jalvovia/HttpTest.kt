/*
 * Tests Http's fetch, parse and HTML-cleaning helpers against a local HttpServer with three
 * routes: an HTML page, a 404 and a JSON reply. Each test gets its own server, built in
 * startServer and stopped in stopServer, and uses base as the URL prefix. The fetch tests check
 * two things. Error statuses and non-HTML content types throw exceptions that carry the status or
 * type and the URL. The ignore options return the response instead of throwing.
 */
package net.jalvovia

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import org.jsoup.nodes.Document
import org.jsoup.parser.Parser
import org.jsoup.safety.Safelist
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class HttpTest {
	private lateinit var server: HttpServer
	private lateinit var base: String

	/**
	 * Sets Content-Length from the encoded bytes rather than the string length, then closes the
	 * body stream, which ends the exchange.
	 */
	private fun reply(ex: HttpExchange, status: Int, type: String, body: String) {
		val bytes = body.toByteArray()
		ex.responseHeaders.set("Content-Type", type)
		ex.sendResponseHeaders(status, bytes.size.toLong())
		ex.responseBody.use { it.write(bytes) }
	}

	@Before
	fun startServer() {
		// Port 0 lets the system pick a free port, which is read back into base below. Backlog 0
		// means the system default.
		server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
		server.createContext("/page") { reply(it, 200, "text/html; charset=UTF-8", "<title>Home</title><p>Hello</p>") }
		server.createContext("/missing") { reply(it, 404, "text/html", "<p>gone</p>") }
		server.createContext("/data") { reply(it, 200, "application/json", "{}") }
		server.start()
		base = "http://127.0.0.1:${server.address.port}"
	}

	@After
	fun stopServer() {
		// A delay of 0 closes the server at once, without waiting for open exchanges to finish.
		server.stop(0)
	}

	@Test
	fun fetchesAndParsesPages() {
		assertEquals("Home", Http.connect("$base/page").get().title())
		assertEquals("Hello", Http.parseUrlWithTimeout(URL("$base/page"), 5000).select("p").text())
	}

	@Test
	fun httpErrorGivesStatusExceptionUnlessIgnored() {
		val e = assertThrows(HttpStatusException::class.java) { Http.connect("$base/missing").get() }
		assertEquals(404, e.getStatusCode())
		assertEquals("$base/missing", e.getUrl())

		val response = Http.connect("$base/missing").ignoreHttpErrors(true).execute()
		assertEquals(404, response.statusCode())
		// With errors ignored, the 404's body can still be parsed.
		assertEquals("gone", response.parse().text())
	}

	@Test
	fun nonHtmlContentTypeGivesMimeTypeExceptionUnlessIgnored() {
		val e = assertThrows(MimeTypeException::class.java) { Http.connect("$base/data").get() }
		assertEquals("application/json", e.getMimeType())
		assertEquals("$base/data", e.getUrl())

		val response = Http.connect("$base/data").ignoreContentTypes().execute()
		assertEquals("{}", String(response.bodyAsBytes()))
	}

	@Test
	fun parsesStringsFilesAndStreams() {
		assertEquals("T", Http.parseHtml("<title>T</title><p>x").title())
		// A fragment given to parseBody ends up as the document's body content.
		assertEquals("<p>b</p>", Http.parseBody("<p>b</p>").body().html())
		assertEquals("1", Http.parseBodyWithParser("<r><i>1</i></r>", Parser.xmlParser()).select("i").text())

		val file = File.createTempFile("page", ".html")
		file.deleteOnExit()
		file.writeText("<title>F</title>")
		val fromFile = Http.parseFile(file)
		assertEquals("F", fromFile.title())
		// A document parsed from a file records the file's absolute path as its location.
		assertEquals(file.absolutePath, fromFile.location())

		assertEquals("S", Http.parseStream("<title>S</title>".byteInputStream(), null, "").title())
		val xml = Http.parseStreamWithParser("<x>S</x>".byteInputStream(), "UTF-8", "", Parser.xmlParser())
		assertEquals("S", xml.select("x").text())
	}

	@Test
	fun rendersOnlySafeHtml() {
		// Safelist.basic keeps p and b but drops the script element and the onclick attribute.
		val dirty = "<p onclick='steal()'>Hi <b>there</b></p><script>alert(1)</script><p>two</p>"

		val clean = Http.renderHtml(dirty, Safelist.basic())
		assertFalse(clean.contains("script"))
		assertFalse(clean.contains("onclick"))
		assertTrue(clean.contains("<b>there</b>"))

		// With prettyPrint off, no newlines or indents are added, so the output can be compared
		// exactly.
		val compact = Http.renderHtmlWithCallback(dirty, "", Safelist.basic(), Document.OutputSettings().prettyPrint(false))
		assertEquals("<p>Hi <b>there</b></p><p>two</p>", compact)
	}

	@Test
	fun canFetchTellsSafeFromUnsafeHtml() {
		// canFetch is true for HTML that the basic safelist leaves whole, and false here because
		// the input holds a script and an onclick.
		assertTrue(Http.canFetch("<p>Hi <b>there</b></p>", Safelist.basic()))
		assertFalse(Http.canFetch("<p onclick='steal()'>Hi</p><script>alert(1)</script>", Safelist.basic()))
	}
}
