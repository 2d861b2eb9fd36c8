package app.di3

import android.content.Context
import app.auth2.AuthRepository
import app.auth2.TokenStore
import app.auth3.ApiResponseHandler
import app.remote.CachedDataRepository
import hosts.Launcher

/**
 * The app's REST repositories as the program's own graph (AppComponentImpl, built by HaloApplication) makes them,
 * against the REST backends' stand-in that the launcher starts for the run, with the network up.
 */
class RestClients(context: Context) {
    val rest = Launcher.sharedRest
    private val component = (context as HaloApplicationBase).generatedComponent() as AppComponentImpl
    val tokenStore: TokenStore = component.authStorage.get()
    val authRepository: AuthRepository = component.authManager.get()

    /** The repository that ViewModelFactories.provideHubDeviceRepository makes of the graph's nexus client (id 25). */
    val propertyRepository = CachedDataRepository(
        component.nexusDeviceApi.get(), ApiResponseHandler(), AppComponentImpl.authHelperOf(component),
        component.notificationHelper.get().also { Launcher.networkUp() }
    )

    /** Signs up [email], confirms it with the code the stand-in mailed and signs in, all through AuthRepository. */
    suspend fun signUpAndIn(email: String, password: String): Result<Unit> {
        authRepository.registerUser(email, "Ann", "Lee", "+15550100", password, password).getOrThrow()
        authRepository.signInWithCredentials(email, rest.codeFor(email)!!).getOrThrow()
        return authRepository.signInWithPassword(email, password)
    }
}
