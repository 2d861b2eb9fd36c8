/*
 * Builds linked-account requests with LinkedAccountService and runs each Call through
 * ApiResponseHandler.executeSafely with the flag true. It then maps the returned Resource into
 * domain types. Linking and listing take the user id from the stored profile and fall back to an
 * empty string when the profile has no id. Link and skill-URL results go through the nullable
 * mappers, which turn a null entity into null.
 */
package app.integrations.linking

import app.auth2.TokenStore
import app.auth3.ApiResponseHandler
import linkedaccount.LinkedAccountPostEntity
import linkedaccounts.LinkedAccountDomain
import linkedaccounts.LinkedAccountPostDomain
import linkedaccounts.LinkedAccountUrlDomain
import app.model.page.DataListWrapper
import app.util2.Resource
import app.util2.map
import app.util2.mapNotNull

class LinkedAccountRepository(
    private val linkedAccountService: LinkedAccountService,
    private val callExecutor: ApiResponseHandler,
    private val authStorage: TokenStore
) {

    /** The service and the call executor, for the jobs that send their own requests. */
    val api: LinkedAccountService get() = linkedAccountService
    /**
     * Exposing these lets outside code build and run calls without going through this class's
     * methods.
     */
    val requestExecutor: ApiResponseHandler get() = callExecutor

    /**
     * Copies the domain post field by field into the request entity and posts it under the current
     * user's id.
     */
    suspend fun linkAccount(post: LinkedAccountPostDomain): Resource<LinkedAccountDomain?> {
        val profile = authStorage.getUserProfile()
        // With no id, the empty string goes into the user_id path segment.
        val userId = profile.id ?: ""
        val postEntity = LinkedAccountPostEntity(
            type = post.type,
            clientId = post.clientId,
            authCode = post.authCode,
            enablementCode = post.enablementCode,
            updateNotification = post.updateNotification
        )
        val call = linkedAccountService.linkIntegration(userId, postEntity)
        val result = callExecutor.executeSafely(call, true)
        return result.map(NullableLinkedAccountMapper)
    }

    suspend fun getSkillUrl(
        performLinking: Boolean,
        updateNotification: Boolean
    ): Resource<LinkedAccountUrlDomain?> {
        // The API expects the flags as 0 or 1.
        val call =
            linkedAccountService.getSkillUrl(
                if (performLinking) 1 else 0,
                if (updateNotification) 1 else 0
            )
        // The second argument is true here, as in the other two requests.
        val result = callExecutor.executeSafely(call, true)
        return result.map(NullableSkillUrlMapper)
    }

    suspend fun getIntegrations(type: Int): Resource<DataListWrapper<LinkedAccountDomain>> {
        val userId = authStorage.getUserProfile().id ?: ""
        // paginated is always false and is sent as a query flag, together with the caller's type.
        val call = linkedAccountService.getIntegrations(userId = userId, paginated = false, type = type)
        val result = callExecutor.executeSafely(call, true)
        return result.mapNotNull(LinkedAccountMapper)
    }

}
