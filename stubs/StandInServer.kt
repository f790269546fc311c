package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/**
 * Stand-in for the app's API server, which can't be had here: answers ApiService's calls on
 * 127.0.0.1 from the data it is given, users and sessions in memory. Refusals are HTTP errors.
 */
class StandInServer(val data: JsonObject, private val clientId: String, private val clientSecret: String) : AutoCloseable {

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val masterTokens = mutableSetOf<String>()
    private val passwords = HashMap<String, String>()

    /** User token to (email, UDID of the device that logged in). */
    private val sessions = HashMap<String, Pair<String, String>>()

    val url = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val (status, body) = synchronized(this) { answer(exchange) }
            val bytes = gson.toJson(body).toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange): Pair<Int, Any?> {
        val headers = exchange.requestHeaders
        val path = exchange.requestURI.path.removePrefix("/")
        if (path == "tokens") {
            if (headers.getFirst("AmsClientID") != clientId || headers.getFirst("AmsClientSecret") != clientSecret) return 401 to null
            return 200 to mapOf("token" to UUID.randomUUID().toString().also { masterTokens += it })
        }
        if (headers.getFirst("AmsMasterToken") !in masterTokens) return 401 to null
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = gson.fromJson(exchange.requestBody.reader(), JsonObject::class.java) ?: JsonObject()
        val email = body["email_address"]?.asString.orEmpty()
        val user = sessions[headers.getFirst("Authorization")]?.first
        return when (path) {
            "settings", "init" -> 200 to mapOf("data" to data[path], "status" to 200)
            "categories" -> 200 to data[path]
            "pages" -> 200 to list(path, query, "title")
            "tags" -> 200 to list(path, query, "name")
            "register" -> if (email in passwords) 409 to null else {
                passwords[email] = body["password"].asString
                account(email)
            }
            "verify", "forgot-password" -> if (email in passwords) account(email) else 404 to null
            "login" -> if (email !in passwords || passwords[email] != body["password"]?.asString) 401 to null else {
                val token = UUID.randomUUID().toString()
                sessions[token] = email to headers.getFirst("UDID")
                account(email, token)
            }
            "profile" -> if (user == null) 401 to null else account(user)
            "change-password" -> when {
                user == null -> 401 to null
                passwords[user] != body["old_password"]?.asString -> 403 to null
                else -> account(user.also { passwords[it] = body["new_password"].asString })
            }
            "logout" -> if (sessions.values.removeIf { it.second == headers.getFirst("UDID") }) account(null) else 404 to null
            else -> data.getAsJsonArray("pages").firstOrNull { "pages/" + it.asJsonObject["slug"].asString == path }
                ?.let { 200 to it } ?: (404 to null)
        }
    }

    /** Items whose fields equal the query's ("search": searched contains it), cut to page "page" of "per_page". */
    private fun list(name: String, query: Map<String, String>, searched: String): List<Any> {
        val found = data.getAsJsonArray(name).map { it.asJsonObject }.filter { item ->
            query.all { (key, value) ->
                when (key) {
                    "page", "per_page" -> true
                    "search" -> item[searched].asString.contains(value, ignoreCase = true)
                    else -> item[key]?.asString == value
                }
            }
        }
        val page = query["page"]?.toInt() ?: return found
        val size = query["per_page"]?.toInt() ?: 10
        return found.drop((page - 1) * size).take(size)
    }

    private fun account(email: String?, token: String? = null) = 200 to mapOf("data" to mapOf("email" to email, "token" to token), "status" to 200)
}
