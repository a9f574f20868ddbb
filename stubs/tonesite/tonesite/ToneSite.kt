// Stand-in for the tone site that Utils.online_naat_link names, which can't be reached from here.
// A small HTTP server on 127.0.0.1, compiled with the tests only: GET /d/<code>/mp3 answers the
// bytes of <folder>/<code>.mp3, and 404 for a code that the folder doesn't hold.
package tonesite

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class ToneSite(private val folder: File) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** How many requests have reached the site. */
    val requests = AtomicInteger()

    init {
        server.createContext("/d/") { exchange ->
            requests.incrementAndGet()
            val code = Regex("/d/([^/]+)/mp3").matchEntire(exchange.requestURI.path)?.groupValues?.get(1)
            val file = code?.let { File(folder, "$it.mp3") }
            exchange.use {
                if (exchange.requestMethod == "GET" && file != null && file.isFile) {
                    val bytes = file.readBytes()
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                } else {
                    exchange.sendResponseHeaders(404, -1)
                }
            }
        }
        server.start()
    }

    /** The site's address for a tone: the real site's path on this server. */
    fun link(code: String) = "http://127.0.0.1:${server.address.port}/d/$code/mp3"

    override fun close() = server.stop(0)
}
