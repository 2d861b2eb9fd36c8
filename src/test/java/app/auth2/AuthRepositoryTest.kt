/*
 * Follows one account through AuthRepository. Sign-up, confirmation and sign-in succeed, the state
 * becomes AUTH, and the stored profile holds the email. A later sign-in with a wrong password
 * fails with the identity service's message and drops the state to NOT_AUTH.
 */
package app.auth2

import app.di3.RestClients
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-up and sign-in through AuthRepository against the identity host's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    /**
     * The repositories come from the application's own graph, so the test exercises the app's
     * wiring.
     */
    private val clients = RestClients(RuntimeEnvironment.getApplication())

    @Test
    fun signUpThenSignInAndWrongPasswordRefused() = runBlocking {
        assertTrue(clients.signUpAndIn("ann@example.com", "secret-pass").isSuccess)
        assertEquals(AuthRepository.AuthState.AUTH, clients.authRepository.authStateFlow.value)
        assertEquals("ann@example.com", clients.tokenStore.getUserProfile().email)
        assertTrue(clients.authRepository.refreshProfile())

        // A failed sign-in resets the state even though a session was already established.
        val refused = clients.authRepository.signInWithPassword("ann@example.com", "wrong-pass")
        assertEquals("Incorrect username or password.", refused.exceptionOrNull()?.message)
        assertEquals(AuthRepository.AuthState.NOT_AUTH, clients.authRepository.authStateFlow.value)
    }
}
