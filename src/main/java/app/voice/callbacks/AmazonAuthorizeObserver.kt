/*
 * Turns a one-shot code-challenge result into an authorization request through the Amazon
 * AuthorizationManager. The spinner tracks the loading state. A successful result carries the
 * challenge string, which is sent along with two scopes. An error result shows a toast instead.
 */
package app.voice.callbacks

import android.view.View
import app.notifications.OnceValue
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.Scope
import com.amazon.identity.auth.device.api.authorization.ScopeFactory
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import logging.Logger2
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast
import kotlin.stackTraceToString
import org.json.JSONObject

class AmazonAuthorizeObserver(
    private val fragment: HaloVoiceDeviceFragment
) : (OnceValue<out Resource<*>>) -> Unit {
    override fun invoke(event: OnceValue<out Resource<*>>) {
        // The spinner is set before the status switch, so every consumed event shows or hides it
        // whatever its status.
        event.consume()?.let { resource ->
            fragment.binding.spinner.visibility =
                if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE
            when (resource.status) {
                LoadState.SUCCESS -> {
                    (resource.data as String?)?.let { code ->
                        fragment.requestContext?.let {
                            try {
                                // The device identifier goes under deviceSerialNumber inside
                                // productInstanceAttributes. That object, together with productID,
                                // forms the attribute data for the alexa:all scope only; the
                                // pre_auth scope carries none.
                                val pii = JSONObject().put(
                                    "deviceSerialNumber",
                                    fragment.deviceIdentifier
                                )
                                val productInstanceAttrs = JSONObject()
                                productInstanceAttrs.put("productInstanceAttributes", pii)
                                productInstanceAttrs.put("productID", "PRODUCT_ID_PLACEHOLDER")
                                val scopeData1: Scope = ScopeFactory.scopeNamed("alexa:all", productInstanceAttrs)
                                val scopeData2: Scope = ScopeFactory.scopeNamed("alexa:voice_service:pre_auth")
                                // Authorization code grant with the PKCE code challenge
                                val request = AuthorizeRequest.Builder(it)
                                    .addScopes(scopeData2, scopeData1)
                                    .forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE)
                                    .withProofKeyParameters(code, "S256")
                                    .build()
                                // Any exception thrown while building or sending the request is
                                // only logged, so in that case no toast or other message appears.
                                AuthorizationManager.authorize(request)
                            } catch (e: Exception) {
                                Logger2.e("Amazon Authorization failed: ${e.stackTraceToString()}")
                            }
                        }
                    }
                }
                LoadState.ERROR -> {
                    fragment.showFormattedToast(R.string.code_challenge_error)
                }
                else -> {}
            }
        }
    }

}
