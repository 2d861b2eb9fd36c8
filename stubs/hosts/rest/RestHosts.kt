// Stand-in for the app's seven REST backends (identity, nexus, notify, treasury, geo, echo, dionysus) and Mapbox's
// Directions API (mapbox): one
// okhttp MockWebServer on loopback that serves the routes of the app's Retrofit interfaces (RestRoutes.kt) and keeps
// in memory what the app sends. Read-only lists come from data/rest.json (or the file named by halo.rest_data).
// How to start: val rest = RestHosts(); rest.start()  // sets halo.host_<name> for the seven hosts; rest.stop() ends it
package hosts.rest

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.net.InetAddress
import java.time.Instant
import java.util.Base64
import java.util.UUID
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class RestHosts(dataFile: String? = System.getProperty("halo.rest_data")) : Dispatcher() {

    /** An account of the identity host; [user] is the UserEntity the app reads. */
    class Account(val id: String, var password: String, val user: JsonObject) {
        var confirmed = false
        var code: String? = null
        var avatar: ByteArray? = null
        val email: String get() = user.str("email") ?: ""
    }

    /** One request as the handlers see it: [path] is below the host's version root, [params] its {} segments. */
    class Call(
        val method: String, val host: String, val path: String, val params: List<String>,
        val query: Map<String, String>, val body: JsonObject, val files: Map<String, ByteArray>,
        val bearer: String?, var account: Account?
    ) {
        val uid: String get() = account!!.id
        val include: String get() = query["include"] ?: ""
    }

    private val server = MockWebServer()
    internal val gson = Gson()
    /** Collections by "host path" (user-owned ones "host ~uid/path"), items by id in insertion order. */
    internal val store = HashMap<String, LinkedHashMap<String, JsonObject>>()
    internal val accounts = HashMap<String, Account>()
    internal val tokens = HashMap<String, Account>()
    internal val refreshTokens = HashMap<String, Account>()
    internal val clientTokens = HashSet<String>()
    /** The ID tokens the identity service issued: the AWS stand-in's Cognito accepts these (and no other) as logins. */
    val idTokens: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    internal val socialCodes = HashMap<String, Account>()
    private var lastId = 0

    init {
        val text = dataFile?.let { File(it).readText() }
            ?: javaClass.getResourceAsStream("/rest/data/rest.json")!!.reader().readText()
        for ((key, list) in JsonParser.parseString(text).asJsonObject.entrySet()) {
            val items = coll(key)
            for (item in list.asJsonArray) item.asJsonObject.let { items[idOf(it)] = it }
        }
    }

    /** Starts on a free loopback port and points the app's host settings at it; returns the address. */
    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
        for (host in HOSTS) System.setProperty("halo.host_$host", server.url("/$host/").toString())
        return server.url("/").toString()
    }

    fun stop() {
        HOSTS.forEach { System.clearProperty("halo.host_$it") }
        server.shutdown()
    }

    /** The code that identity sent to [email] last (confirmation or password reset), as a mail box would show it. */
    fun codeFor(email: String): String? = synchronized(this) { accounts[email.lowercase()]?.code }

    /** Lets the access tokens of [email]'s account expire, as time does: the next call with one is refused. */
    fun expireAccessTokens(email: String) = synchronized(this) { tokens.values.removeIf { it.email == email.lowercase() } }

    /** A code that the social sign-in callback of any provider trades for tokens of the account of [email]. */
    fun socialCode(email: String): String = synchronized(this) {
        newToken().also { socialCodes[it] = accounts[email.lowercase()]!! }
    }

    /**
     * Adds [item] to a collection as its backend would (a message, an alert, a membership): [path] as the app's
     * interfaces name it on [host], owned by the account of [email] where the collection is per user.
     */
    fun add(host: String, path: String, item: String, email: String? = null): JsonObject = synchronized(this) {
        val owner = email?.let { accounts[it.lowercase()] }
        insert(coll(key(host, path, owner?.id)), JsonParser.parseString(item).asJsonObject)
    }

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val url = request.requestUrl!!
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        val host = segments.firstOrNull() ?: return err(404, "Not found")
        val rest = segments.drop(1).dropWhile { it == "api" || it == "v1" }
        val route = RestRoutes.ROUTES.filter { it.matches(request.method!!, host, rest) }
            .maxByOrNull { r -> r.segments.count { it != "{}" } } ?: return err(404, "No route ${request.method} ${url.encodedPath}")
        val query = url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" }
        val files = HashMap<String, ByteArray>()
        val bearer = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val call = Call(request.method!!, host, rest.joinToString("/"),
            rest.filterIndexed { i, _ -> route.segments[i] == "{}" }, query, body(request, files), files, bearer, tokens[bearer])
        val open = !route.user && !route.client
        if (!open && !(route.user && call.account != null) && !(route.client && bearer in clientTokens)) return err(401, "Unauthenticated.")
        val owner = rest.indexOf("users").takeIf { it == 0 && route.segments.getOrNull(it + 1) == "{}" }?.let { rest[it + 1] }
        if (call.account != null && owner != null && owner != call.uid) return err(403, "This action is unauthorized.")
        return route.handler(this, call)
    }

    /** The request's body as one object: JSON, form fields or multipart parts (files apart, by part name). */
    private fun body(request: RecordedRequest, files: MutableMap<String, ByteArray>): JsonObject {
        val type = request.getHeader("Content-Type") ?: return JsonObject()
        val bytes = request.body.readByteArray()
        val out = JsonObject()
        when {
            type.startsWith("application/json") && bytes.isNotEmpty() -> return JsonParser.parseString(String(bytes)).asJsonObject
            type.startsWith("application/x-www-form-urlencoded") -> for (pair in String(bytes).split('&').filter { it.isNotEmpty() }) {
                val (k, v) = pair.split('=', limit = 2).map { java.net.URLDecoder.decode(it, "UTF-8") } + ""
                out.addProperty(k, v)
            }
            type.startsWith("multipart/") -> MultipartReader(Buffer().write(bytes), type.substringAfter("boundary=")).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    val data = part.body.readByteArray()
                    if ("filename=" in disposition) files[name] = data
                    else out.add(name, if (part.headers["Content-Type"]?.startsWith("application/json") == true)
                        JsonParser.parseString(String(data)) else JsonPrimitive(String(data)))
                }
            }
        }
        return out
    }

    // --- The store --------------------------------------------------------------------------------------------

    internal fun coll(key: String): LinkedHashMap<String, JsonObject> = store.getOrPut(key) { LinkedHashMap() }

    /** A collection's key: user-owned paths (those not under users/<id>, properties or the data file) per user. */
    internal fun key(host: String, path: String, uid: String?): String {
        val parts = path.split('/')
        val shared = parts[0] in SHARED && (parts[0] != "users" || accounts.values.any { it.id == parts.getOrNull(1) })
        return if (uid == null || shared || "$host $path" in store) "$host $path" else "$host ~$uid/$path"
    }

    internal fun key(c: Call, path: String = c.path): String = key(c.host, path, c.account?.id)

    internal fun now(): String = Instant.now().toString()

    internal fun newToken(): String = UUID.randomUUID().toString().replace("-", "")

    internal fun idOf(item: JsonObject): String = ID_KEYS.firstNotNullOfOrNull { item.str(it) } ?: "${++lastId}"

    /** Stores [item] under a new id (unless it has one), with its time stamps; returns it. */
    internal fun insert(items: LinkedHashMap<String, JsonObject>, item: JsonObject): JsonObject {
        if (!item.has("id")) item.addProperty("id", "${++lastId}")
        if (!item.has("created_at")) item.addProperty("created_at", now())
        item.addProperty("updated_at", now())
        items[item.str("id")!!] = item
        return item
    }

    /** The item of [items] whose id, identifier, slug or other key field is [id]. */
    internal fun find(items: Map<String, JsonObject>?, id: String): JsonObject? =
        items?.get(id) ?: items?.values?.firstOrNull { o -> ID_KEYS.any { o.str(it) == id } }

    /** Writes [from]'s fields over [into], keeping a field's JSON type where a query gave it as text. */
    internal fun merge(into: JsonObject, from: JsonObject): JsonObject {
        for ((k, v) in from.entrySet()) {
            val old = into.get(k)
            into.add(k, when {
                v !is JsonPrimitive || !v.isString || old !is JsonPrimitive -> v
                old.isBoolean -> JsonPrimitive(v.asString == "true" || v.asString == "1")
                old.isNumber -> v.asString.toDoubleOrNull()?.let { JsonPrimitive(it) } ?: v
                else -> v
            })
        }
        into.addProperty("updated_at", now())
        return into
    }

    /** Replaces a reference by id with the object it names, from the collections that hold those objects. */
    internal fun resolve(item: JsonObject): JsonObject {
        for ((field, target) in REFS) {
            val value = item.get(field) as? JsonPrimitive ?: continue
            item.add(target.first, find(store[target.second], value.asString)?.deepCopy() ?: JsonNull.INSTANCE)
        }
        return item
    }

    /** [item] with the sub-collections that [include] names ("a,b.c"), each as a page. */
    internal fun view(collKey: String, item: JsonObject, include: String): JsonObject {
        val names = include.split(',').filter { it.isNotBlank() }.groupBy({ it.substringBefore('.') }, { it.substringAfter('.', "") })
        if (names.isEmpty()) return item
        val out = item.deepCopy()
        val id = item.str("id")
        for ((name, deeper) in names) {
            val sub = store["$collKey/$id/$name"] ?: catalogueDevices(collKey, id).takeIf { name == "devices" } ?: continue
            val list = sub.values.map { if (name == "users") it.getAsJsonObject("user") else view("$collKey/$id/$name", it, deeper.joinToString(",")) }
            out.add(name, page(list, list.size, 1))
        }
        return out
    }

    /** The catalogue's devices of a category or manufacturer: those of "nexus devices" whose category_id or manufacturer names it. */
    private fun catalogueDevices(collKey: String, id: String?): Map<String, JsonObject>? = when (collKey) {
        "nexus devices/categories" -> store["nexus devices"]?.filterValues { it.str("category_id") == id }
        "nexus devices/manufacturers" -> store["nexus devices"]?.filterValues { it.getAsJsonObject("manufacturer")?.str("id") == id }
        else -> null
    }

    /** A DataListWrapper of [items]: page [page] of [per] items each, with its pagination. */
    internal fun page(items: List<JsonElement>, per: Int, page: Int): JsonObject {
        val size = maxOf(per, 1)
        val shown = items.drop((page - 1) * size).take(size)
        val pages = maxOf(1, (items.size + size - 1) / size)
        return obj("data" to JsonArray().also { a -> shown.forEach { a.add(it) } },
            "meta" to obj("pagination" to obj("total" to items.size, "count" to shown.size, "per_page" to size,
                "current_page" to page, "total_pages" to pages, "links" to JsonObject())))
    }

    /** A page of [items] as the call's query asks (paginated, page, limit, ascending). */
    internal fun page(c: Call, items: List<JsonObject>): JsonObject {
        val ordered = if (c.query["ascending"] == "false" || c.query["ascending"] == "0") items.reversed() else items
        val per = c.query["limit"]?.toIntOrNull() ?: if (c.query["paginated"] == "false") ordered.size else PER_PAGE
        return page(ordered, per, c.query["page"]?.toIntOrNull() ?: 1)
    }

    /** Whether [item] matches each filter of the query (an empty one filters nothing): its field of that name, or else any value in it. */
    internal fun matches(item: JsonObject, query: Map<String, String>): Boolean {
        val filters = (query - NOT_FILTERS).filterValues { it.isNotEmpty() }
        if ("key" in filters && "value" in filters) return item.str(filters["key"]!!) == filters["value"]
        return filters.all { (k, v) -> item.get(k)?.let { same(it, v) } ?: contains(item, v) }
    }

    private fun same(e: JsonElement, v: String): Boolean = e is JsonPrimitive &&
        if (e.isBoolean) e.asBoolean == (v == "true" || v == "1") else e.asString == v || e.asString.toDoubleOrNull()?.let { it == v.toDoubleOrNull() } == true

    private fun contains(e: JsonElement, v: String): Boolean = when (e) {
        is JsonObject -> e.entrySet().any { contains(it.value, v) }
        is JsonArray -> e.any { contains(it, v) }
        else -> same(e, v)
    }

    internal fun base64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    companion object {
        val HOSTS = listOf("identity", "nexus", "notify", "treasury", "geo", "echo", "dionysus", "mapbox")
        const val PER_PAGE = 25
        /** First path segments whose collections all users share (membership decides who sees what). */
        val SHARED = setOf("users", "properties", "qr-codes", "legal")
        val ID_KEYS = listOf("id", "identifier", "slug", "model_number", "invoice_number", "iccid", "key")
        val NOT_FILTERS = setOf("include", "paginated", "page", "limit", "ascending", "unread", "compressed", "delivery_type")
        /** Reference fields the app sends, the object field they fill and the collection of those objects. */
        val REFS = listOf(
            "property_type_id" to ("type" to "nexus properties/types"),
            "geofence_type_id" to ("type" to "geo geofences/types"),
            "invitation_status_id" to ("invitation_status" to "nexus util/invitation-statuses"),
            "variant" to ("variant" to "nexus devices/variants"))

        fun obj(vararg fields: Pair<String, Any?>): JsonObject = JsonObject().also { o ->
            for ((k, v) in fields) o.add(k, when (v) {
                null -> JsonNull.INSTANCE
                is JsonElement -> v
                is Number -> JsonPrimitive(v)
                is Boolean -> JsonPrimitive(v)
                else -> JsonPrimitive(v.toString())
            })
        }

        fun ok(body: JsonElement, code: Int = 200): MockResponse =
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

        fun none(): MockResponse = MockResponse().setResponseCode(204)

        fun err(code: Int, message: String): MockResponse = ok(obj("message" to message), code)
    }
}

internal fun JsonObject.str(name: String): String? = get(name)?.takeIf { it is JsonPrimitive }?.asString

internal fun JsonObject.bool(name: String): Boolean? = (get(name) as? JsonPrimitive)?.let { if (it.isBoolean) it.asBoolean else it.asString == "true" || it.asString == "1" }
