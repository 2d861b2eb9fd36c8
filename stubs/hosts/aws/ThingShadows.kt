// Stand-in for AWS IoT Device Shadows: each thing's classic and named shadows kept in memory, read,
// updated and deleted through the IoT Data API (GET/POST/DELETE /things/<thing>/shadow[?name=]) or the
// shadow topics on the broker ($aws/things/<thing>/shadow[/name/<name>]/get|update|delete), with the
// accepted, rejected, documents and delta topics published as AWS IoT publishes them.
package hosts.aws

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class ThingShadows {
    /** Publishes a message on the broker; set by the broker once it runs. */
    var publish: (topic: String, payload: String) -> Unit = { _, _ -> }
    /** Shadow documents by their topic prefix, "$aws/things/<thing>/shadow[/name/<name>]". */
    private val documents = ConcurrentHashMap<String, JSONObject>()

    fun answer(method: String, thing: String, name: String?, request: JSONObject): Answer {
        val prefix = prefix(thing, name)
        val result = when (method) {
            "GET" -> documents[prefix]?.let { get(it) }
            "POST" -> update(prefix, request)
            "DELETE" -> delete(prefix)
            else -> return Answer.error(405, "MethodNotAllowedException", method)
        } ?: return Answer.error(404, "ResourceNotFoundException", "No shadow exists with name: '${name ?: thing}'")
        return Answer(200, result.toString().toByteArray(), type = "application/json")
    }

    /** A message a client published on a shadow topic: answered on its accepted or rejected topic. */
    fun onPublish(topic: String, payload: String) {
        val (thing, name, operation) = TOPIC.matchEntire(topic)?.destructured ?: return
        val prefix = prefix(thing, name.ifEmpty { null })
        val result = when (operation) {
            "get" -> documents[prefix]?.let { get(it) }
            "update" -> update(prefix, JSONObject(payload))
            else -> delete(prefix)
        }
        publish("$prefix/$operation/" + (if (result == null) "rejected" else "accepted"), (result ?: JSONObject()
            .put("code", 404).put("message", "No shadow exists with name: '${name.ifEmpty { thing }}'")
            .put("timestamp", now())).toString())
    }

    private fun get(document: JSONObject): JSONObject {
        val state = JSONObject(document.getJSONObject("state").toString())
        delta(state)?.let { state.put("delta", it) }
        return JSONObject().put("state", state).put("version", document.getInt("version")).put("timestamp", now())
    }

    private fun update(prefix: String, request: JSONObject): JSONObject {
        val changes = request.getJSONObject("state")
        val previous = documents[prefix]
        val state = JSONObject(previous?.getJSONObject("state")?.toString() ?: "{}")
        for (section in listOf("desired", "reported")) {
            when (val change = changes.opt(section)) {
                null -> {}
                JSONObject.NULL -> state.remove(section)
                is JSONObject -> merge(state.optJSONObject(section) ?: JSONObject().also { state.put(section, it) }, change)
            }
        }
        val document = JSONObject().put("state", state).put("version", (previous?.getInt("version") ?: 0) + 1)
            .put("timestamp", now())
        documents[prefix] = document
        val accepted = JSONObject().put("state", changes).put("version", document.getInt("version")).put("timestamp", now())
        publish("$prefix/update/accepted", accepted.toString())
        publish("$prefix/update/documents", JSONObject().put("previous", previous ?: JSONObject.NULL)
            .put("current", document).put("timestamp", now()).toString())
        delta(state)?.let {
            publish("$prefix/update/delta", JSONObject().put("state", it).put("version", document.getInt("version")).toString())
        }
        return accepted
    }

    private fun delete(prefix: String): JSONObject? = documents.remove(prefix)?.let {
        JSONObject().put("version", it.getInt("version")).put("timestamp", now())
    }

    /** Desired values that the reported state does not hold yet; null when there are none. */
    private fun delta(state: JSONObject): JSONObject? {
        val desired = state.optJSONObject("desired") ?: return null
        val reported = state.optJSONObject("reported") ?: JSONObject()
        val delta = JSONObject()
        for (key in desired.keys()) {
            if (reported.opt(key)?.toString() != desired.get(key).toString()) delta.put(key, desired.get(key))
        }
        return delta.takeIf { it.length() > 0 }
    }

    /** Merges [change] into [into]; a null value removes its key. */
    private fun merge(into: JSONObject, change: JSONObject) {
        for (key in change.keys()) {
            val value = change.get(key)
            val inner = into.optJSONObject(key)
            when {
                value == JSONObject.NULL -> into.remove(key)
                value is JSONObject && inner != null -> merge(inner, value)
                else -> into.put(key, value)
            }
        }
    }

    private fun prefix(thing: String, name: String?) = "\$aws/things/$thing/shadow" + (name?.let { "/name/$it" } ?: "")

    private fun now() = System.currentTimeMillis() / 1000

    companion object {
        private val TOPIC = Regex("\\\$aws/things/([^/]+)/shadow(?:/name/([^/]+))?/(get|update|delete)")
    }
}
