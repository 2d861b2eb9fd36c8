// Stand-in for Amazon Cognito identity pools (GetId, GetCredentialsForIdentity) and for AWS IoT's
// AttachPolicy: identities for the user-pool ID tokens that a run or test has issued, temporary
// credentials for them, and the IoT policies attached to them.
package hosts.aws

import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Cognito(
    private val identityPoolId: String,
    private val loginProviders: Set<String>,
    /** ID tokens of signed-in users, as the user pool issued them; no other token signs in. */
    val idTokens: MutableSet<String> = ConcurrentHashMap.newKeySet(),
) {
    /** Identity of each issued token, and the identity of each access key handed out. */
    private val identities = ConcurrentHashMap<String, String>()
    private val accessKeys = ConcurrentHashMap<String, String>()
    /** Policies attached to each identity through AttachPolicy. */
    val policies = ConcurrentHashMap<String, MutableSet<String>>()

    fun isIssued(accessKeyId: String) = accessKeys.containsKey(accessKeyId)

    fun answer(operation: String, request: JSONObject): Answer {
        val logins = request.optJSONObject("Logins") ?: JSONObject()
        val providers = logins.keys().asSequence().toList()
        val tokens = providers.map { logins.getString(it) }
        if (providers.isEmpty() || !loginProviders.containsAll(providers) || !idTokens.containsAll(tokens)) {
            return Answer.error(400, "NotAuthorizedException", "Invalid login token.")
        }
        val identityId = identities.getOrPut(tokens.first()) { "${identityPoolId.substringBefore(':')}:${UUID.randomUUID()}" }
        return when (operation) {
            "GetId" -> if (request.optString("IdentityPoolId") != identityPoolId) {
                Answer.error(400, "ResourceNotFoundException", "IdentityPool '${request.optString("IdentityPoolId")}' not found.")
            } else {
                Answer.json(JSONObject().put("IdentityId", identityId))
            }
            "GetCredentialsForIdentity" -> if (request.optString("IdentityId") != identityId) {
                Answer.error(400, "NotAuthorizedException", "Logins don't match.")
            } else {
                val accessKeyId = "ASIA" + UUID.randomUUID().toString().replace("-", "").take(16).uppercase()
                accessKeys[accessKeyId] = identityId
                Answer.json(JSONObject().put("IdentityId", identityId).put("Credentials", JSONObject()
                    .put("AccessKeyId", accessKeyId)
                    .put("SecretKey", UUID.randomUUID().toString())
                    .put("SessionToken", UUID.randomUUID().toString())
                    .put("Expiration", System.currentTimeMillis() / 1000 + 3600)))
            }
            else -> Answer.error(400, "UnknownOperationException", operation)
        }
    }

    fun attachPolicy(policyName: String, target: String): Answer {
        if (target !in identities.values) return Answer.error(404, "ResourceNotFoundException", "No identity $target")
        policies.getOrPut(target) { ConcurrentHashMap.newKeySet() } += policyName
        return Answer(200, ByteArray(0))
    }
}
