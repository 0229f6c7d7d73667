/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on a free loopback
 * port with in-memory data seeded from stubs/backend/seed.json. It answers only the endpoints the
 * app calls (one file of endpoints per area, e.g. ReserveEndpoints.kt), each computed from the
 * request and the data it holds. Not part of the app.
 */
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class BackendStandIn : AutoCloseable {
    /** One request: [path] without its outer slashes, [params] from the query, [body] as parsed JSON. */
    class Request(
        val method: String,
        val path: String,
        val params: Map<String, List<String>>,
        val headers: Map<String, List<String>>,
        val body: Any?,
    ) {
        fun param(name: String): String? = params[name]?.firstOrNull()
    }

    class Response(val status: Int, val body: Any?)

    private val moshi = Moshi.Builder().build()
    private val anyJson = moshi.adapter(Any::class.java)

    /** The seed data, one mutable list of JSON objects per kind. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, MutableList<MutableMap<String, Any?>>> = moshi
        .adapter<Map<String, List<Map<String, Any?>>>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        )
        .fromJson(javaClass.getResourceAsStream("/seed.json")!!.bufferedReader().readText())!!
        .mapValues { (_, items) -> items.map { it.toMutableMap() }.toMutableList() }

    /** Each area answers the requests it knows and gives null for the others. */
    private val endpoints: List<(Request) -> Response?> = listOf(
        ::reserveEndpoints, ::authEndpoints, ::loginEndpoints, ::mapEndpoints, ::busEndpoints, ::accountEndpoints,
        ::deviceEndpoints, ::promotionEndpoints, ::qrEndpoints, ::cardEndpoints, ::transitEndpoints,
        ::sheetEndpoints, ::tripPlanEndpoints, ::surveyEndpoints, ::onTheGoEndpoints, ::lotteryEndpoints,
        ::providerEndpoints, ::routeEndpoints, ::bookingEndpoints, ::offerEndpoints, ::legReserveEndpoints, ::realtimeEndpoints,
        ::reserveConfirmEndpoints,
        ::shuttleEndpoints,
        ::companyZoneEndpoints,
        ::pelviNexEndpoints,
    )

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The verification codes sent (AuthEndpoints.kt), oldest first, so that a test can read one. */
    val sentCodes: MutableList<SentCode> = java.util.Collections.synchronizedList(mutableListOf())

    /** Every request answered, as "METHOD path", oldest first, so that a test can tell what was asked. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Where the app is to send its requests. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val response = try {
                val text = exchange.requestBody.bufferedReader().readText()
                val request = Request(
                    exchange.requestMethod,
                    exchange.requestURI.path.trim('/'),
                    parseQuery(exchange.requestURI.rawQuery),
                    exchange.requestHeaders,
                    if (text.isBlank()) null else anyJson.fromJson(text),
                )
                requests += "${request.method} ${request.path}"
                endpoints.firstNotNullOfOrNull { it(request) }
                    ?: error(404, "NOT_FOUND", "No endpoint ${request.method} /${request.path}")
            } catch (e: Exception) {
                error(500, "SERVER_ERROR", e.toString())
            }
            val bytes = (if (response.body == null) "" else anyJson.toJson(response.body)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            .groupBy({ it.first }, { it.second })

    fun ok(body: Any?) = Response(200, body)

    /** An error in the backend's error body: the errors, each with its id and message. */
    fun error(status: Int, code: String, message: String) = Response(
        status,
        mapOf("timestamp" to System.currentTimeMillis(), "errors" to listOf(mapOf("id" to code, "message" to message))),
    )

    override fun close() = server.stop(0)
}
