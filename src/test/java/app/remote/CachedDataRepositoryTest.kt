/*
 * Signs up a new account, creates an RV through the property repository, and checks that the next
 * feed fetch lists exactly that RV under the same id.
 */
package app.remote

import app.di3.RestClients
import app.util2.LoadState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An RV created through the app's property repository is listed by the next call, from the nexus host's stand-in. */
@RunWith(RobolectricTestRunner::class)
class CachedDataRepositoryTest {
    private val clients = RestClients(RuntimeEnvironment.getApplication())

    @Test
    fun createdRvIsListed() = runBlocking {
        clients.signUpAndIn("rv@example.com", "secret-pass").getOrThrow()
        // Returns a load result whose status must be SUCCESS and whose data carries the new RV's
        // id.
        val created = clients.propertyRepository.uploadFile(1, "Our RV", "Class C", null)
        assertEquals(LoadState.SUCCESS, created.status)

        val listed = clients.propertyRepository.fetchFeed(PathQuery().apply { appendType() }, false, 1)
        assertEquals(listOf("Our RV"), listed.data!!.data.map { it.nickname })
        // single() also fails the test if more than one entry was listed.
        assertEquals(created.data!!.id, listed.data!!.data.single().id)
    }
}
