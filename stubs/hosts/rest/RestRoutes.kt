// Stand-in for the app's seven REST backends: the routes that the app's Retrofit interfaces declare, each with what
// it does to RestHosts' store. Paths are below each host's version root (identity api/v1/, the others v1/).
package hosts.rest

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import hosts.rest.RestHosts.Account
import hosts.rest.RestHosts.Call
import hosts.rest.RestHosts.Companion.err
import hosts.rest.RestHosts.Companion.none
import hosts.rest.RestHosts.Companion.obj
import hosts.rest.RestHosts.Companion.ok
import java.nio.charset.StandardCharsets.UTF_8
import java.util.Base64
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan
import okhttp3.mockwebserver.MockResponse

typealias Handler = RestHosts.(Call) -> MockResponse

/** One route: [user] takes a signed-in user's token, [client] the app's client token; neither is open to all. */
class Route(val method: String, val host: String, val segments: List<String>, val user: Boolean, val client: Boolean, val handler: Handler) {
    fun matches(m: String, h: String, rest: List<String>) = m == method && h == host && rest.size == segments.size &&
        segments.indices.all { segments[it] == "{}" || segments[it] == rest[it] }
}

object RestRoutes {
    private const val USER = 1
    private const val CLIENT = 2
    private const val OPEN = 0
    /** The backends' answer to an id or search that names nothing, which the app's screens look for. */
    private const val NOT_FOUND = "The requested record was not found."

    private fun r(spec: String, handler: Handler, access: Int = USER): Route {
        val (method, host, path) = spec.split(' ')
        return Route(method, host, path.split('/'), (access and USER) != 0, (access and CLIENT) != 0, handler)
    }

    // --- Generic collection work: the collection is the request path, an item its last segment ---------------

    private val list: Handler = { c -> ok(page(c, coll(key(c)).values.filter { matches(it, c.query) }.map { view(key(c), it, c.include) })) }

    private val get: Handler = { c ->
        val k = key(c, c.path.substringBeforeLast('/'))
        find(store[k], c.path.substringAfterLast('/'))?.let { ok(view(k, it, c.include)) } ?: err(404, NOT_FOUND)
    }

    private fun create(defaults: String = "{}", then: RestHosts.(Call, JsonObject) -> Unit = { _, _ -> }): Handler = { c ->
        val item = JsonParser.parseString(defaults).asJsonObject
        for ((k, v) in c.query - RestHosts.NOT_FILTERS) item.addProperty(k, v)
        c.body.entrySet().forEach { (k, v) -> item.add(k, v) }
        insert(coll(key(c)), resolve(item)).also { then(c, it) }.let { ok(view(key(c), it, c.include), 201) }
    }

    private val update: Handler = { c ->
        val k = key(c, c.path.substringBeforeLast('/'))
        find(store[k], c.path.substringAfterLast('/'))?.let { item ->
            merge(item, JsonObject().also { q -> (c.query - RestHosts.NOT_FILTERS).forEach { (n, v) -> q.addProperty(n, v) } })
            ok(view(k, resolve(merge(item, c.body)), c.include))
        } ?: err(404, NOT_FOUND)
    }

    private val delete: Handler = { c ->
        val k = key(c, c.path.substringBeforeLast('/'))
        val item = find(store[k], c.path.substringAfterLast('/'))
        if (item == null) err(404, NOT_FOUND) else {
            store.keys.removeIf { it.startsWith("$k/${item.str("id")}/") }
            // A linked item (a space's or a parent's registration) is the same object as its owner's, whose key is
            // the shortest: deleting it there unlinks it everywhere, deleting a link drops only that link.
            val holders = store.filterValues { items -> items.values.any { it === item } }.keys
            for (h in if (holders.minByOrNull { it.length } == k) holders else setOf(k)) store[h]!!.values.removeIf { it === item }
            none()
        }
    }

    private val searchOne: Handler = { c ->
        val k = key(c, c.path.removeSuffix("/search"))
        store[k]?.values?.firstOrNull { matches(it, c.query) }?.let { ok(view(k, it, c.include)) } ?: err(404, NOT_FOUND)
    }

    private val searchList: Handler = { c ->
        val k = key(c, c.path.removeSuffix("/search"))
        ok(page(c, store[k]?.values.orEmpty().filter { matches(it, c.query) }.map { view(k, it, c.include) }))
    }

    /** PATCH …/batch: the body's one list of {id, display_order}, written over the items of that collection. */
    private val batch: Handler = { c ->
        val k = key(c, c.path.removeSuffix("/batch"))
        for (e in c.body.entrySet().first().value.asJsonArray) find(store[k], e.asJsonObject.str("id")!!)?.let { merge(it, e.asJsonObject) }
        ok(JsonObject())
    }

    // --- Identity: accounts, tokens and the code steps ------------------------------------------------------

    private fun RestHosts.tokensFor(a: Account, refresh: String? = null): JsonObject {
        val claims = obj("sub" to a.id, "given_name" to a.user.str("given_name"), "family_name" to a.user.str("family_name"),
            "email" to a.email, "phone_number" to a.user.str("phone_number"), "iat" to System.currentTimeMillis() / 1000)
        val enc = Base64.getUrlEncoder().withoutPadding()
        val idToken = listOf("""{"alg":"none","typ":"JWT"}""", claims.toString(), newToken()).joinToString(".") { enc.encodeToString(it.toByteArray(UTF_8)) }
        idTokens += idToken
        val access = newToken().also { tokens[it] = a }
        val out = obj("id_token" to idToken, "access_token" to access, "token_type" to "Bearer", "expires_in" to 3600)
        if (refresh == null) out.addProperty("refresh_token", newToken().also { refreshTokens[it] = a })
        return out
    }

    private fun RestHosts.account(c: Call): Account? = c.body.str("email")?.let { accounts[it.lowercase()] }

    private fun RestHosts.sendCode(a: Account) {
        a.code = (100000 + java.security.SecureRandom().nextInt(900000)).toString()
        println("identity stand-in: code for ${a.email}: ${a.code}")
    }

    private val token: Handler = { c ->
        when (c.body.str("grant_type")) {
            "client_credentials" -> if (c.body.str("client_id").isNullOrBlank()) err(401, "Invalid client.")
                else ok(obj("access_token" to newToken().also { clientTokens += it }, "token_type" to "Bearer", "expires_in" to 3600))
            "refresh_token" -> refreshTokens[c.body.str("refresh_token")]?.takeIf { it in accounts.values }
                ?.let { ok(tokensFor(it, c.body.str("refresh_token"))) } ?: err(401, "The refresh token is invalid.")
            else -> err(400, "Unsupported grant type.")
        }
    }

    private val social: Handler = { c -> socialCodes.remove(c.query["access_token"])?.let { ok(tokensFor(it)) } ?: err(401, "The sign-in code is invalid.") }

    private val login: Handler = { c ->
        val a = account(c)
        when {
            a == null || a.password != c.body.str("password") -> err(401, "Incorrect username or password.")
            !a.confirmed -> err(403, "User is not confirmed.")
            else -> ok(tokensFor(a))
        }
    }

    private val register: Handler = { c ->
        val email = c.body.str("email")?.lowercase()
        when {
            email.isNullOrBlank() || c.body.str("password").isNullOrEmpty() -> err(422, "The email and password are required.")
            email in accounts -> err(422, "A user with this email already exists.")
            c.body.str("password") != c.body.str("password_confirmation") -> err(422, "The password confirmation does not match.")
            else -> {
                val user = obj("id" to newToken(), "status" to "UNCONFIRMED", "username" to email, "given_name" to c.body.str("first_name"),
                    "family_name" to c.body.str("last_name"), "email" to email, "email_verified" to false,
                    "phone_number" to c.body.str("phone_number"), "phone_number_verified" to false, "created_at" to now(), "updated_at" to now(), "avatar" to null)
                val a = Account(user.str("id")!!, c.body.str("password")!!, user)
                accounts[email] = a
                sendCode(a)
                ok(JsonObject())
            }
        }
    }

    private val confirm: Handler = { c ->
        val a = account(c)
        if (a?.code == null || a.code != c.body.str("confirmation_code")) err(400, "Invalid verification code provided, please try again.") else {
            a.confirmed = true
            a.code = null
            a.user.addProperty("email_verified", true)
            a.user.addProperty("status", "CONFIRMED")
            ok(JsonObject())
        }
    }

    private val resend: Handler = { c -> account(c)?.let { sendCode(it); ok(JsonObject()) } ?: err(404, "No account for this email.") }

    private val passwordEmail: Handler = { c ->
        account(c)?.let { sendCode(it); ok(obj("message" to "We have emailed your password reset code.")) } ?: err(404, "No account for this email.")
    }

    private val passwordReset: Handler = { c ->
        val a = account(c)
        when {
            a?.code == null || a.code != c.body.str("auth_code") -> err(400, "Invalid verification code provided, please try again.")
            c.body.str("password").isNullOrEmpty() || c.body.str("password") != c.body.str("confirmation_password") -> err(422, "The password confirmation does not match.")
            else -> {
                // The sessions already signed in stay, as an identity pool keeps its tokens until they expire.
                a.password = c.body.str("password")!!
                a.code = null
                ok(obj("message" to "Your password has been reset."))
            }
        }
    }

    private val logout: Handler = { c ->
        tokens.remove(c.bearer)
        refreshTokens.values.removeIf { it == c.account }
        ok(JsonObject())
    }

    /** users/{id}: the account with that id, or (as the sign-up screen asks with the app's client token) that email. */
    private val userGet: Handler = { c ->
        (accounts.values.firstOrNull { it.id == c.params[0] } ?: accounts[c.params[0].lowercase()])?.let { ok(it.user) } ?: err(404, NOT_FOUND)
    }

    private val userPatch: Handler = { c ->
        val b = c.body
        when {
            b.str("email") != b.str("email_confirmation") || b.str("phone_number") != b.str("phone_number_confirmation") ->
                err(422, "The confirmation does not match.")
            b.str("email")?.lowercase()?.let { it != c.account!!.email && it in accounts } == true -> err(422, "The email has already been taken.")
            else -> {
                accounts.remove(c.account!!.email)
                for (f in listOf("given_name", "family_name", "username", "phone_number")) b.str(f)?.let { c.account!!.user.addProperty(f, it) }
                b.str("email")?.let { c.account!!.user.addProperty("email", it.lowercase()) }
                accounts[c.account!!.email] = c.account!!
                ok(merge(c.account!!.user, JsonObject()))
            }
        }
    }

    private val userDelete: Handler = { c ->
        accounts.remove(c.account!!.email)
        tokens.values.removeIf { it == c.account }
        refreshTokens.values.removeIf { it == c.account }
        none()
    }

    /** users/avatar (the signed-in user's) or properties/{id}/avatar: the uploaded image, handed back as base64. */
    private val avatarPost: Handler = { c ->
        val bytes = c.files.values.firstOrNull() ?: ByteArray(0)
        val owner = if (c.params.isEmpty()) c.account!!.user else find(store["nexus properties"], c.params[0])
        if (owner == null) err(404, NOT_FOUND) else {
            if (c.params.isEmpty()) c.account!!.avatar = bytes else coll("nexus avatars")[c.params[0]] = obj("data" to base64(bytes))
            owner.addProperty("avatar", "avatar-${owner.str("id")}")
            ok(obj("data" to base64(bytes)), 201)
        }
    }

    private val avatarGet: Handler = { c ->
        (if (c.params.isEmpty()) c.account!!.avatar?.let { obj("data" to base64(it)) } else store["nexus avatars"]?.get(c.params[0]))
            ?.let { ok(it) } ?: err(404, "No avatar.")
    }

    private val avatarDelete: Handler = { c ->
        if (c.params.isEmpty()) c.account!!.avatar = null else store["nexus avatars"]?.remove(c.params[0])
        (if (c.params.isEmpty()) c.account!!.user else find(store["nexus properties"], c.params[0]))?.add("avatar", null)
        none()
    }

    private val pushToken: Handler = { c ->
        val items = coll(key(c))
        val item = items.values.firstOrNull { it.str("device_token") == c.body.str("device_token") } ?: insert(items, c.body.deepCopy())
        ok(obj("id" to item.str("id"), "identifier" to item.str("device_token")), 201)
    }

    private fun RestHosts.policy(slug: String): JsonObject? = find(store["identity legal/policies"], slug)

    private val accept: Handler = { c ->
        val p = policy(c.params[1]) ?: JsonObject()
        val current = p.getAsJsonObject("current") ?: JsonObject()
        val item = obj("id" to c.params[1], "accepted" to true, "accepted_at" to now(), "name" to p.str("name"),
            "implemented_at" to current.str("implemented_at"), "version" to current.get("version"), "body" to current.str("body"))
        coll(key(c, c.path.substringBeforeLast('/')))["acceptance"] = item
        ok(item, 201)
    }

    private val acceptance: Handler = { c ->
        store[key(c, c.path.substringBeforeLast('/'))]?.get("acceptance")?.let { ok(it) } ?: policy(c.params[1])?.let { p ->
            val current = p.getAsJsonObject("current") ?: JsonObject()
            ok(obj("id" to null, "accepted" to false, "accepted_at" to null, "name" to p.str("name"),
                "implemented_at" to current.str("implemented_at"), "version" to current.get("version"), "body" to current.str("body")))
        } ?: err(404, NOT_FOUND)
    }

    // --- Nexus: properties (RVs), their members, spaces and registered devices ------------------------------

    private fun RestHosts.status(id: String) = find(store["nexus util/invitation-statuses"], id)

    private fun RestHosts.member(a: Account, owner: Boolean, statusId: String) = obj("id" to a.id, "owner" to owner, "default" to false,
        "display_order" to null, "enforced_at" to null, "expires_at" to null, "invitation_status" to status(statusId), "user" to a.user)

    /** The properties the user belongs to (originated or accepted), with their membership. */
    private fun RestHosts.memberships(uid: String): List<Pair<JsonObject, JsonObject>> = store["nexus properties"]?.values.orEmpty()
        .mapNotNull { p -> store["nexus properties/${p.str("id")}/users"]?.get(uid)?.let { p to it } }

    private fun RestHosts.memberOf(uid: String) = memberships(uid)
        .filter { (_, m) -> m.getAsJsonObject("invitation_status")?.str("id") in setOf("1", "2") }.map { it.first }

    private val propertyCreate: Handler = create("""{"display_order":0,"details":null,"avatar":null}""") { c, p ->
        val first = memberOf(c.uid).isEmpty()
        coll("nexus properties/${p.str("id")}/users")[c.uid] = member(c.account!!, true, "1").also { it.addProperty("default", first) }
        // The RV's own space (the app names it "Default" and keeps it out of its lists) comes with the RV.
        insert(coll("nexus properties/${p.str("id")}/spaces"), obj("nickname" to "Default", "display_order" to 0, "default" to true))
    }

    private val propertyList: Handler = { c -> ok(page(c, memberOf(c.uid).filter { matches(it, c.query) }.map { view("nexus properties", it, c.include) })) }

    /** users/{id}/properties: the user's memberships, each with its property, by invitation status or property type. */
    private val userProperties: Handler = { c ->
        val status = c.query["invitation_status_id"]
        val type = c.query["property_type_id"]
        ok(page(c, memberships(c.uid).filter { (p, m) ->
            (status == null || m.getAsJsonObject("invitation_status")?.str("id") == status) && (type == null || p.str("property_type_id") == type)
        }.map { (p, m) -> m.deepCopy().also { it.add("property", view("nexus properties", p, "type")) } }.let { byOrder(it) }))
    }

    /** [items] in the order their display_order gives (the user's arrangement), those without one after, as they were made. */
    private fun byOrder(items: List<JsonObject>) = items.sortedBy { it.get("display_order")?.takeUnless { o -> o.isJsonNull }?.asDouble ?: Double.MAX_VALUE }

    /** A property's spaces, in the order the user arranged them. */
    private val spaceList: Handler = { c -> ok(page(c, byOrder(coll(key(c)).values.filter { matches(it, c.query) }).map { view(key(c), it, c.include) })) }

    private val userPropertiesBatch: Handler = { c ->
        for (e in c.body.getAsJsonArray("properties").map { it.asJsonObject })
            store["nexus properties/${e.str("id")}/users"]?.get(c.uid)?.let { merge(it, obj("display_order" to e.get("display_order"))) }
        ok(JsonObject())
    }

    private val invitationStatus: Handler = { c ->
        store["nexus properties/${c.params[0]}/users"]?.get(c.params[1])?.let { ok(resolve(merge(it, c.body))) } ?: err(404, NOT_FOUND)
    }

    /** POST properties/{id}/users: invites each account named by email, pending until it answers. */
    private val invite: Handler = { c ->
        val found = c.body.getAsJsonArray("users").map { accounts[it.asJsonObject.str("email")?.lowercase()] }
        val users = coll(key(c))
        if (null in found) err(404, "No account for this email.")
        else found.map { a -> users.getOrPut(a!!.id) { member(a, false, "3") } }.lastOrNull()?.let { ok(it, 201) } ?: err(422, "No users given.")
    }

    /** POST properties/{id}/registrations: registers a device, or finds the one with that identifier. */
    private val registrationCreate: Handler = { c ->
        val existing = store[key(c)]?.values?.firstOrNull { it.str("identifier") == (c.body.str("identifier") ?: c.query["identifier"]) }
        if (existing != null) ok(existing) else create("""{"children":null,"parent":null}""") { _, reg ->
            if (reg.str("nickname") == null) reg.addProperty("nickname", reg.str("identifier"))
            if (reg.str("display_order") == null) reg.addProperty("display_order", coll(key(c)).size)
        }(this, c)
    }

    /** Links a registration of the property into [sub] of the item the path names (a space's devices, a parent's children). */
    private fun link(sub: String, field: String): Handler = { c ->
        val reg = find(store["nexus properties/${c.params[0]}/registrations"], c.body.str(field) ?: c.query[field] ?: "")
        if (reg == null) err(404, "No such registration.") else {
            val parent = c.path.substringBeforeLast('/')
            coll("nexus $parent/$sub")[reg.str("id")!!] = reg
            if (sub == "children") find(store["nexus properties/${c.params[0]}/registrations"], c.params[1])?.let { p ->
                reg.add("parent", obj("id" to p.str("id"), "identifier" to p.str("identifier"), "nickname" to p.str("nickname"),
                    "display_order" to p.get("display_order"), "variant" to p.get("variant")))
            }
            ok(JsonObject(), 201)
        }
    }

    private val spaceCreate: Handler = create("""{"display_order":0}""") { _, s -> s.addProperty("default", false) }

    /** A sub-collection of every property the user belongs to (spaces, registrations), as one list. */
    private fun across(sub: String): Handler = { c ->
        val all = memberOf(c.uid).flatMap { p -> store["nexus properties/${p.str("id")}/$sub"]?.values.orEmpty().map { p to it } }
        val id = c.params.getOrNull(0)
        if (id == null) ok(page(c, all.map { (p, o) -> view("nexus properties/${p.str("id")}/$sub", o, c.include) }))
        else all.firstOrNull { it.second.str("id") == id }?.let { (p, o) -> ok(view("nexus properties/${p.str("id")}/$sub", o, c.include)) } ?: err(404, NOT_FOUND)
    }

    /** A property's device alert settings: one per registered device, alerted until the user turns it off. */
    private val alertSettings: Handler = { c ->
        val saved = coll(key(c))
        ok(page(c, store["nexus properties/${c.params[1]}/registrations"]?.values.orEmpty().map { reg ->
            obj("id" to reg.str("id"), "display_order" to reg.get("display_order"), "alerted" to true, "registration" to reg)
                .also { s -> saved[reg.str("id")]?.let { merge(s, it) } }
        }))
    }

    private val alertSettingPut: Handler = { c -> coll(key(c, c.path.substringBeforeLast('/')))[c.params[2]] = c.body; ok(c.body) }

    /** A document's address: the url the catalogue keeps for it, else where this stand-in serves its file. */
    private val resourceUrl: Handler = { c ->
        val k = key(c, c.path.substringBeforeLast('/'))
        find(store[k], c.path.substringAfterLast('/'))?.let { ok(obj("data" to (it.str("url") ?: System.getProperty("halo.host_${c.host}") + c.path + "/file"))) } ?: err(404, NOT_FOUND)
    }

    /** A document's file, as a download fetches it (no sign-in): the text the catalogue keeps as its content. */
    private val resourceFile: Handler = { c ->
        val path = c.path.removeSuffix("/file")
        find(store[key(c, path.substringBeforeLast('/'))], path.substringAfterLast('/'))
            ?.let { MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(it.str("content") ?: it.str("title")!!) } ?: err(404, NOT_FOUND)
    }

    private val supportCreate: Handler = create("""{"status":"open"}""") { c, s ->
        s.addProperty("key", "SUP-${s.str("id")}")
        s.addProperty("attachments", c.files.size)
    }

    private val count: Handler = { c -> ok(obj("count" to store[key(c, c.path.removeSuffix("/count"))]?.values.orEmpty().count { it.bool("was_read") != true })) }

    // --- Treasury: billing answers unpaid; profiles and addresses are kept ---------------------------------

    /** Billing answers unpaid: the order is kept as it came (under <path>/declined) and nothing is bought. */
    private val unpaid: Handler = { c -> insert(coll(key(c, "${c.path}/declined")), c.body.deepCopy()); err(402, "The payment was not completed.") }

    private fun RestHosts.billTo(b: JsonObject) = obj("first_name" to b.str("first_name"), "last_name" to b.str("last_name"),
        "company" to b.str("company"), "address" to listOfNotNull(b.str("line1"), b.str("line2"), b.str("line3")).joinToString(", "),
        "city" to b.str("city"), "state" to b.str("state"), "country" to b.str("country"), "postal_code" to b.str("postal_code"),
        "phone" to b.str("phone"), "fax" to b.str("fax"))

    /** Sets one item of the collection as its default and the others not. */
    private fun RestHosts.makeDefault(items: Map<String, JsonObject>, id: String?) = items.values.forEach { it.addProperty("default", it.str("id") == id) }

    /** A payment profile from the form the app sends; only the card's or account's last four digits are kept. */
    private val paymentProfile: Handler = paymentProfile@{ c ->
        val b = c.body
        val items = coll(key(c, if (c.method == "PUT") c.path.substringBeforeLast('/') else c.path))
        val old = (if (c.method == "PUT") find(items, c.params[0]) else JsonObject()) ?: return@paymentProfile err(404, NOT_FOUND)
        val card = b.str("cc_number")?.let { obj("card_number" to "XXXX" + it.takeLast(4), "expiration_date" to "${b.str("exp_month")?.padStart(2, '0')}${b.str("exp_year")?.takeLast(2)}", "card_type" to null) }
        val bank = b.str("account_number")?.let { obj("account_type" to b.str("account_type"), "routing_number" to "XXXX" + b.str("routing_number")?.takeLast(4),
            "account_number" to "XXXX" + it.takeLast(4), "name_on_account" to "${b.str("first_name")} ${b.str("last_name")}", "echeck_type" to null, "bank_name" to b.str("bank_name")) }
        val item = merge(old, obj("reference_number" to (old.str("reference_number") ?: newToken()), "nickname" to b.str("nickname"),
            "display_order" to b.get("display_order"), "default" to (b.bool("default") ?: items.isEmpty()), "verified" to false, "verified_at" to null,
            "details" to obj("customer_type" to "individual", "bill_to" to billTo(b), "payment" to obj("credit_card" to card, "bank_account" to bank)), "type" to null))
        if (c.method == "POST") insert(items, item)
        if (item.bool("default") == true) makeDefault(items, item.str("id"))
        ok(item, if (c.method == "POST") 201 else 200)
    }

    private val address: Handler = address@{ c ->
        val b = c.body
        val items = coll(key(c, if (c.method == "PUT") c.path.substringBeforeLast('/') else c.path))
        val old = (if (c.method == "PUT") find(items, c.params[0]) else JsonObject()) ?: return@address err(404, NOT_FOUND)
        val item = merge(old, obj("reference_number" to (old.str("reference_number") ?: newToken()), "nickname" to b.str("nickname"),
            "instructions" to b.str("instructions"), "display_order" to b.get("display_order"), "default" to (b.bool("default") ?: items.isEmpty()),
            "verified" to false, "residential" to (b.str("address_type_id") != "2"), "details" to billTo(b), "type" to null))
        if (c.method == "POST") insert(items, item)
        if (item.bool("default") == true) makeDefault(items, item.str("id"))
        ok(item, if (c.method == "POST") 201 else 200)
    }

    /** The user's memberships; each names the payment profile it is paid with, shown as that profile is now (no copy of its own). */
    private fun RestHosts.withPayment(c: Call, sub: JsonObject): JsonObject {
        val payment = sub.getAsJsonObject("details")?.getAsJsonObject("payment") ?: return sub
        val profile = find(store[key(c, "payments/profiles")], payment.str("id") ?: "") ?: return sub
        return sub.deepCopy().also { out -> out.getAsJsonObject("details").add("payment", obj("id" to profile.str("id"), "nickname" to profile.str("nickname"),
            "credit_card" to profile.getAsJsonObject("details")?.getAsJsonObject("payment")?.get("credit_card"),
            "bank_account" to profile.getAsJsonObject("details")?.getAsJsonObject("payment")?.get("bank_account"))) }
    }

    private val subscriptions: Handler = { c -> ok(page(c, coll(key(c)).values.filter { matches(it, c.query) }.map { withPayment(c, view(key(c), it, c.include)) })) }

    private val subscriptionSearch: Handler = { c ->
        val k = key(c, c.path.removeSuffix("/search"))
        store[k]?.values?.firstOrNull { matches(it, c.query) }?.let { ok(withPayment(c, view(k, it, c.include))) } ?: err(404, NOT_FOUND)
    }

    /** A membership's payments, the latest first (the app asks for one to show the last payment). */
    private val subscriptionTransactions: Handler = { c -> ok(page(c, coll(key(c)).values.sortedByDescending { it.str("created_at") }.map { view(key(c), it, c.include) })) }

    private val setDefault: Handler = { c ->
        val items = coll(key(c, c.path.removeSuffix("/${c.params[0]}/default")))
        find(items, c.params[0])?.let { makeDefault(items, it.str("id")); ok(it) } ?: err(404, NOT_FOUND)
    }

    /** The tax of the items sent, at the rate the data file gives for the address's state (none there: no tax). */
    private val taxEstimate: Handler = { c ->
        val state = c.body.getAsJsonObject("address_to")?.str("state") ?: ""
        val rate = store["treasury taxes/rates"]?.get(state)?.get("rate")?.asDouble ?: 0.0
        val lines = (c.body.getAsJsonArray("items") ?: JsonArray()).filter { it.isJsonObject }.map { it.asJsonObject }.map { i ->
            val amount = i.str("amount")?.toDoubleOrNull() ?: 0.0
            obj("item_code" to i.str("code"), "line_amount" to amount, "taxable_amount" to amount, "is_item_taxable" to true, "tax" to amount * rate)
        }
        val total = lines.sumOf { it.get("line_amount").asDouble }
        val tax = lines.sumOf { it.get("tax").asDouble }
        ok(obj("total_amount" to total + tax, "total_taxable" to total, "total_exempt" to 0.0, "total_tax" to tax,
            "lines" to JsonArray().also { a -> lines.forEach { a.add(it) } }))
    }

    /**
     * A device's usage history: the days it holds for the SIM asked for ("iccid", "starts_at" a date), their buckets summed
     * per day, week (from Monday) or month ("group_by"), up to the day "starts_at" names; the latest "limit" groups,
     * each labelled in its own form (2026-12-16, 2026-50, 2026-12).
     */
    private val usageHistory: Handler = { c ->
        val until = c.query["starts_at"]?.takeIf { it.isNotEmpty() }?.let { java.time.LocalDate.parse(it) } ?: java.time.LocalDate.MAX
        val groups = sortedMapOf<java.time.LocalDate, MutableMap<String, Float>>()
        for (day in coll(key(c)).values.filter { it.str("iccid") == c.query["iccid"] }) {
            val date = java.time.LocalDate.parse(day.str("starts_at")!!.take(10)).takeIf { it <= until } ?: continue
            val start = when (c.query["group_by"]) { "week" -> date.with(java.time.DayOfWeek.MONDAY); "month" -> date.withDayOfMonth(1); else -> date }
            val sums = groups.getOrPut(start) { linkedMapOf() }
            day.getAsJsonArray("usages").map { it.asJsonObject }.forEach { sums.merge(it.str("bucket")!!, it.get("total").asFloat, Float::plus) }
        }
        fun label(start: java.time.LocalDate) = when (c.query["group_by"]) {
            "week" -> "%d-%02d".format(start.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR), start.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR))
            "month" -> start.toString().take(7)
            else -> start.toString()
        }
        val items = groups.entries.toList().takeLast(c.query["limit"]?.toIntOrNull() ?: groups.size).map { (start, sums) ->
            obj("starts_at" to label(start), "ends_at" to null,
                "usages" to JsonArray().also { a -> sums.forEach { (bucket, total) -> a.add(obj("bucket" to bucket, "total" to total)) } })
        }
        ok(page(items.let { if (c.query["ascending"] == "false") it.reversed() else it }, maxOf(items.size, 1), 1))
    }

    private val discount: Handler = { c -> find(store["treasury shop/discounts"], "cellular-data-discount")?.let { ok(it) } ?: err(422, "Not eligible for this discount.") }

    private val coupon: Handler = { c -> find(store["treasury shop/coupon-codes"], c.params[0])?.let { ok(it) } ?: err(404, "The coupon code is not valid.") }

    private val download: Handler = { c ->
        val k = key(c, c.path.removeSuffix("/download").substringBeforeLast('/'))
        find(store[k], c.params[0])?.let { MockResponse().setHeader("Content-Type", "text/plain").setBody(it.toString()) } ?: err(404, NOT_FOUND)
    }

    // --- Geo, echo and dionysus ------------------------------------------------------------------------------

    /** A geofence from the form the app sends: its points as a numbered list, its radius or focus as its attribute, its type from the data file, and one enforcement. */
    private val geofenceSave: Handler = geofenceSave@{ c ->
        val items = coll(key(c, if (c.method == "PUT") c.path.substringBeforeLast('/') else c.path))
        val old = if (c.method == "PUT") find(items, c.params[0]) else JsonObject()
        if (old == null) return@geofenceSave err(404, NOT_FOUND)
        val points = (c.body.getAsJsonArray("coordinates") ?: JsonArray()).mapIndexed { i, p -> p.asJsonObject.deepCopy().also { it.addProperty("sequence_number", i + 1) } }
        val item = resolve(merge(old, c.body.deepCopy().also { it.add("coordinates", page(points, points.size, 1)) }))
        // Its attribute as the app reads it back: a circle's radius in metres, a polygon's focus point ("lat,lon")
        item.add("attributes", page(listOfNotNull(item.get(if (item.str("geofence_type_id") == "1") "radius" else "focus")?.takeIf { it.isJsonPrimitive }).map { obj("value" to it.asString) }, 1, 1))
        if (c.method == "POST") {
            insert(items, item)
            insert(coll(key(c, "geofences/${item.str("id")}/enforcements")), obj("enforced_at" to null, "expires_at" to null, "enforcement_types" to page(emptyList(), 0, 1)))
        }
        ok(item, if (c.method == "POST") 201 else 200)
    }

    private fun RestHosts.enforcement(c: Call) = find(store[key(c, "geofences/${c.params[0]}/enforcements")], c.params[1])

    private val enforcementTypeAdd: Handler = { c ->
        val type = find(store["geo geofences/enforcement-types"], c.query["enforcement_type_id"] ?: "")
        val e = enforcement(c)
        if (e == null || type == null) err(404, NOT_FOUND) else {
            val list = e.getAsJsonObject("enforcement_types").getAsJsonArray("data").map { it.asJsonObject }.filter { it.str("id") != type.str("id") } + type
            e.add("enforcement_types", page(list, list.size, 1))
            ok(e, 201)
        }
    }

    private val enforcementTypeDelete: Handler = { c ->
        enforcement(c)?.let { e ->
            val list = e.getAsJsonObject("enforcement_types").getAsJsonArray("data").map { it.asJsonObject }.filter { it.str("id") != c.params[2] }
            e.add("enforcement_types", page(list, list.size, 1))
            ok(e)
        } ?: err(404, NOT_FOUND)
    }

    private val deviceGeofences: Handler = { c -> ok(page(c, coll(key(c, "geofences")).values.toList())) }

    /** Towers from the data file within the asked miles of the asked point, nearest first, each with its distance. */
    private val towers: Handler = { c ->
        // An address is found among the places the data gives (line, city, state and postal code alike)
        val place = store["geo util/places"]?.values?.firstOrNull { p -> listOf("line1", "city", "state", "postal_code").all { p.str(it).equals(c.query[it], true) } }
        val lat = c.query["latitude"]?.toDoubleOrNull() ?: place?.get("latitude")?.asDouble
        val lon = c.query["longitude"]?.toDoubleOrNull() ?: place?.get("longitude")?.asDouble
        if (lat == null || lon == null) err(422, "No place is known at this address.") else {
            val miles = c.query["miles"]?.toDoubleOrNull() ?: Double.MAX_VALUE
            val stations = store["geo util/tv/towers"]?.values.orEmpty().map { s ->
                val (la, lo) = Math.toRadians(s.get("latitude").asDouble) to Math.toRadians(s.get("longitude").asDouble)
                val h = sin((la - Math.toRadians(lat)) / 2).pow(2) + cos(la) * cos(Math.toRadians(lat)) * sin((lo - Math.toRadians(lon)) / 2).pow(2)
                s.deepCopy().also { it.addProperty("distance", 2 * 3958.8 * asin(sqrt(h))) }
            }.filter { it.get("distance").asDouble <= miles }.sortedBy { it.get("distance").asDouble }
            ok(obj("location" to listOfNotNull(c.query["city"], c.query["state"]).joinToString(", ").ifEmpty { "$lat,$lon" },
                "latitude" to lat, "longitude" to lon, "receive_height" to 30, "precision" to "exact", "logo_uri" to "",
                "stations" to page(stations, stations.size, 1)))
        }
    }

    /**
     * A satellite provider; asked for a place (latitude and longitude), each of its geostationary satellites comes with
     * where a dish there points: azimuth and elevation (degrees) and the LNB's skew.
     */
    private val satelliteProvider: Handler = { c ->
        val lat = c.query["latitude"]?.toDoubleOrNull()
        val lon = c.query["longitude"]?.toDoubleOrNull()
        find(store[key(c, "util/network-providers")], c.params[0])?.deepCopy()?.also { provider ->
            if (lat != null && lon != null) provider.getAsJsonObject("satellites")?.getAsJsonArray("data")?.forEach { e ->
                val s = e.asJsonObject
                val d = Math.toRadians(lon - s.get("longitude").asDouble)
                val f = Math.toRadians(lat)
                val g = cos(d) * cos(f)
                fun round(x: Double) = Math.round(Math.toDegrees(x) * 10) / 10.0
                s.add("location_details", obj("azimuth" to round(Math.PI + atan(tan(d) / sin(f))), "elevation" to round(atan((g - 0.1512) / sqrt(1 - g * g))),
                    "orbital" to s.get("longitude").asDouble, "skew" to round(atan(sin(d) / tan(f)))))
            }
        }?.let { ok(it) } ?: err(404, NOT_FOUND)
    }

    /** The satellite providers: the network providers that the data file or a test holds. */
    private val satelliteProviders: Handler = { c ->
        find(store[key(c, "util/network-provider-types")], "satellite")?.deepCopy()?.also {
            it.add("providers", page(store["geo util/network-providers"]?.values.orEmpty().toList(), RestHosts.PER_PAGE, 1))
        }?.let { ok(it) } ?: err(404, NOT_FOUND)
    }

    // mapbox: Directions with no road network: one route a profile, straight between the waypoints at a steady speed
    // (driving 50 km/h, cycling 15 km/h, walking 5 km/h).
    private val directions: Handler = { c ->
        val points = c.params[1].split(';').map { it.split(',').let { (lng, lat) -> Point.fromLngLat(lng.toDouble(), lat.toDouble()) } }
        val metres = points.zipWithNext { a, b -> TurfMeasurement.distance(a, b, TurfConstants.UNIT_METERS) }.sum()
        val seconds = metres / mapOf("driving" to 13.9, "cycling" to 4.2).getOrDefault(c.params[0], 1.4)
        val leg = obj("distance" to metres, "duration" to seconds, "weight" to seconds, "summary" to "", "steps" to JsonArray())
        val route = obj("distance" to metres, "duration" to seconds, "weight" to seconds, "weight_name" to "duration",
            "geometry" to PolylineUtils.encode(points, 6), "legs" to JsonArray().apply { add(leg) })
        val waypoints = JsonArray().apply { points.forEach { p -> add(obj("name" to "", "location" to JsonArray().apply { add(p.longitude()); add(p.latitude()) })) } }
        ok(obj("code" to "Ok", "uuid" to newToken(), "routes" to JsonArray().apply { add(route) }, "waypoints" to waypoints))
    }

    private val weather: Handler = { c -> store["geo weather/forecast"]?.get("current")?.let { ok(it) } ?: err(404, "No forecast.") }

    /** The skill's account-linking page (the voice assistant's sign-in, which sends the browser back to the app), for the flags asked. */
    private val skillUrl: Handler = { c -> ok(obj("url" to "https://skill.example/link?user=${c.uid}&perform_linking=${c.query["perform_linking"]}&update_notification=${c.query["update_notification"]}")) }

    private val integrationCreate: Handler = create { c, i ->
        i.addProperty("username", c.account!!.email)
        listOf("client_id", "auth_code", "enablement_code").forEach { i.remove(it) }
    }

    private val integrationDelete: Handler = { c ->
        if (store["echo users/${c.uid}/integrations"]?.remove(c.params[0]) == null) err(404, NOT_FOUND) else none()
    }

    private val gamificationUser: Handler = { c ->
        val attributes = store["dionysus users/${c.uid}/attributes"].orEmpty()
        ok(obj("id" to c.uid, "initiated" to attributes.isNotEmpty(), "points" to null))
    }

    /**
     * The last entry answers the path of Mapbox's public Directions API but reads only the profile
     * and the waypoints. It returns one route drawn straight between the waypoints, at a fixed
     * speed per profile, with empty steps and names. The real service routes along its road
     * network and honours query options such as steps and alternatives.
     */
    val ROUTES: List<Route> = listOf(
        // identity
        r("POST identity oauth2/token", token, OPEN),
        r("GET identity oauth2/{}/callback", social, OPEN),
        r("POST identity auth/login", login, CLIENT),
        r("POST identity auth/register", register, CLIENT),
        r("POST identity auth/confirm", confirm, CLIENT),
        r("POST identity auth/resend", resend, CLIENT),
        r("POST identity auth/password/email", passwordEmail, CLIENT),
        r("POST identity auth/password/reset", passwordReset, CLIENT),
        r("POST identity auth/logout", logout, OPEN),
        r("GET identity users/{}", userGet, USER or CLIENT),
        r("PATCH identity users/{}", userPatch),
        r("DELETE identity users/{}", userDelete),
        r("POST identity users/avatar", avatarPost),
        r("DELETE identity users/avatar", avatarDelete),
        r("GET identity users/avatar", avatarGet),
        r("POST identity users/push-device-tokens", pushToken),
        r("POST identity users/{}/policies/{}/acceptance", accept),
        r("GET identity users/{}/policies/{}/acceptance", acceptance),
        r("GET identity legal/policies/{}", get, OPEN),
        r("POST identity users/custom-attributes", create()),
        r("PATCH identity users/custom-attributes/{}", update),
        r("GET identity users/custom-attributes/search", searchOne),
        r("GET identity users/notification-preferences", list),
        r("POST identity users/notification-preferences", create()),
        r("DELETE identity users/notification-preferences/{}", delete),
        // nexus: QR codes and the device catalogue
        r("GET nexus qr-codes/{}", get),
        r("POST nexus qr-codes", create("""{"content":{}}""")),
        r("GET nexus devices", list),
        r("GET nexus devices/registrations/{}", across("registrations")),
        r("GET nexus devices/registrations", across("registrations")),
        r("GET nexus devices/{}", get),
        r("GET nexus devices/search", searchOne),
        r("GET nexus devices/variants/{}", get),
        r("GET nexus devices/variants", list),
        r("GET nexus devices/types/{}", get),
        r("GET nexus devices/types", list),
        r("GET nexus devices/manufacturers/{}", get),
        r("GET nexus devices/manufacturers", list),
        r("GET nexus devices/categories/{}", get),
        r("GET nexus devices/categories", list),
        r("GET nexus devices/{}/questions", list),
        r("GET nexus devices/{}/documents/{}", resourceUrl),
        r("GET nexus devices/{}/documents", list),
        r("GET nexus devices/{}/videos", list),
        // nexus: properties
        r("POST nexus properties", propertyCreate),
        r("PATCH nexus properties/{}", update),
        r("DELETE nexus properties/{}", delete),
        r("GET nexus properties", propertyList),
        r("GET nexus properties/{}", get),
        r("GET nexus properties/types/{}", get),
        r("GET nexus properties/types", list),
        r("GET nexus users/{}/properties", userProperties),
        r("PATCH nexus users/{}/properties/batch", userPropertiesBatch),
        r("PATCH nexus properties/{}/users/{}/invitation-status", invitationStatus),
        r("GET nexus properties/{}/users", list),
        r("POST nexus properties/{}/users", invite),
        r("PATCH nexus properties/{}/users/{}", update),
        r("DELETE nexus properties/{}/users/{}", delete),
        r("PATCH nexus properties/{}/registrations/{}", update),
        r("POST nexus properties/{}/registrations", registrationCreate),
        r("DELETE nexus properties/{}/registrations/{}", delete),
        r("GET nexus properties/{}/registrations", list),
        r("GET nexus properties/{}/registrations/{}", get),
        r("POST nexus properties/{}/registrations/{}/attachments", link("children", "device_registration_id")),
        r("GET nexus properties/{}/registrations/search", searchList),
        r("POST nexus properties/{}/attributes", create()),
        r("GET nexus properties/{}/attributes/search", searchOne),
        r("DELETE nexus properties/{}/attributes/{}", delete),
        r("PATCH nexus properties/{}/attributes/{}", update),
        r("GET nexus properties/{}/spaces", spaceList),
        r("POST nexus properties/{}/avatar", avatarPost),
        r("DELETE nexus properties/{}/avatar", avatarDelete),
        r("GET nexus properties/{}/avatar", avatarGet),
        r("POST nexus properties/{}/spaces", spaceCreate),
        r("GET nexus properties/{}/spaces/{}", get),
        r("PATCH nexus properties/{}/spaces/{}", update),
        r("DELETE nexus properties/{}/spaces/{}", delete),
        r("PATCH nexus properties/{}/spaces/batch", batch),
        r("POST nexus properties/{}/spaces/{}/registrations", link("registrations", "device_registration_id")),
        r("DELETE nexus properties/{}/spaces/{}/registrations/{}", delete),
        r("GET nexus spaces", across("spaces")),
        r("GET nexus spaces/{}", across("spaces")),
        r("GET nexus users/{}/properties/{}/device-alert-settings", alertSettings),
        r("PUT nexus users/{}/properties/{}/device-alert-settings/{}", alertSettingPut),
        // nexus: data dictionary, resources, support
        r("GET nexus util/data-dictionary/categories", list),
        r("GET nexus util/data-dictionary/categories/{}", get),
        r("GET nexus util/data-dictionary/subcategories/{}", get),
        r("GET nexus util/data-dictionary/subcategories", list),
        r("GET nexus util/data-dictionary/items", list),
        r("GET nexus util/data-dictionary/items/{}", get),
        r("GET nexus util/invitation-statuses", list),
        r("GET nexus util/channels", list),
        r("GET nexus util/channels/{}", get),
        r("GET nexus media/documents", list),
        r("GET nexus media/documents/{}", resourceUrl),
        r("GET nexus media/documents/{}/file", resourceFile, OPEN),
        r("GET nexus devices/{}/documents/{}/file", resourceFile, OPEN),
        r("GET nexus media/videos", list),
        r("GET nexus media/questions", list),
        r("GET nexus devices/{}/questions", list),
        r("GET nexus support/request-types", list),
        r("POST nexus support/requests", supportCreate),
        r("GET nexus support/request-types/{}", get),
        // notify
        r("GET notify notifications", list),
        r("GET notify notifications/{}", get),
        r("PATCH notify notifications/{}", update),
        r("GET notify notifications/count", count),
        r("DELETE notify notifications/{}", delete),
        r("GET notify alerts", list),
        r("GET notify alerts/count", count),
        r("DELETE notify alerts/{}", delete),
        r("PATCH notify alerts/{}", update),
        // treasury
        r("DELETE treasury payments/subscriptions/{}", delete),
        r("GET treasury payments/subscriptions", subscriptions),
        r("GET treasury payments/subscriptions/search", subscriptionSearch),
        r("GET treasury payments/subscriptions/{}/transactions", subscriptionTransactions),
        r("GET treasury users/{}/devices", list),
        r("GET treasury devices/{}/plans", list),
        r("GET treasury devices/{}", get),
        r("GET treasury devices/{}/plans/{}", get),
        r("PATCH treasury devices/{}/plans/{}", update),
        r("GET treasury devices/{}/usages/cycle", list),
        r("GET treasury devices/{}/usages/history", usageHistory),
        r("GET treasury payments/profiles", list),
        r("POST treasury payments/profiles", paymentProfile),
        r("POST treasury shop/orders", unpaid),
        r("GET treasury shop/orders", list),
        r("GET treasury shop/orders/{}", get),
        r("GET treasury shop/orders/{}/download", download),
        r("PUT treasury payments/profiles/{}", paymentProfile),
        r("GET treasury payments/profiles/{}", get),
        r("DELETE treasury payments/profiles/{}", delete),
        r("PATCH treasury payments/profiles/{}/default", setDefault),
        r("GET treasury payments/transactions/{}", get),
        r("GET treasury payments/transactions/{}/download", download),
        r("GET treasury util/iccids/{}", get),
        r("POST treasury taxes/sales/estimate", taxEstimate),
        r("POST treasury shop/discounts/cellular-data-discount/validate", discount),
        r("POST treasury shop/coupon-codes/{}/validate", coupon),
        r("GET treasury payments/addresses", list),
        r("GET treasury payments/addresses/{}", get),
        r("PUT treasury payments/addresses/{}", address),
        r("POST treasury payments/addresses", address),
        r("DELETE treasury payments/addresses/{}", delete),
        r("PATCH treasury payments/addresses/{}/default", setDefault),
        r("POST treasury devices/{}/plans", unpaid),
        r("POST treasury payments/subscriptions", unpaid),
        r("GET treasury util/subscription-categories/{}", get),
        r("GET treasury util/subscription-families/{}", get),
        r("GET treasury plans/types/{}", get),
        // geo
        r("GET geo util/network-provider-types/satellite", satelliteProviders),
        r("GET geo util/tv/towers", towers),
        r("GET geo util/network-providers/{}", satelliteProvider),
        r("DELETE geo geofences/{}", delete),
        r("POST geo geofences/{}/enforcements/{}/types", enforcementTypeAdd),
        r("GET geo geofences/{}", get),
        r("GET geo geofences", list),
        r("POST geo geofences", geofenceSave),
        r("DELETE geo geofences/{}/enforcements/{}/types/{}", enforcementTypeDelete),
        r("GET geo devices/{}/geofences", deviceGeofences),
        r("PUT geo geofences/{}", geofenceSave),
        r("GET geo geofences/{}/enforcements", list),
        r("GET geo weather/forecast/current", weather),
        // echo
        r("DELETE echo integrations/{}", integrationDelete),
        r("GET echo skill/url", skillUrl),
        r("GET echo users/{}/integrations", list),
        r("POST echo users/{}/integrations", integrationCreate),
        // dionysus
        r("GET dionysus users/{}/attributes/{}", get),
        r("POST dionysus users/{}/attributes", create()),
        r("PATCH dionysus users/{}/attributes/{}", update),
        r("GET dionysus users/{}", gamificationUser),
        // mapbox
        r("GET mapbox directions/v5/mapbox/{}/{}", directions, OPEN),
    )
}
