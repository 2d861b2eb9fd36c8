/*
 * Checks that SingleEventLiveData delivers each value to the observer present when it is set. Both
 * owners start in RESUMED so observers are active at once, and Robolectric supplies the main
 * looper that dispatch runs on.
 */
package app.util2

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Robolectric for the main looper LiveData dispatches on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingleEventLiveDataTest {

    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun eachValueIsDeliveredOnceAndNotReplayedToALaterObserver() {
        val live = SingleEventLiveData<String>()
        val first = mutableListOf<String>()
        live.observe(Owner()) { first += it }
        live.value = "a"
        live.value = "b"

        val later = mutableListOf<String>()
        // A plain LiveData would hand b to this observer when it registers. The empty list shows
        // the value is not replayed.
        live.observe(Owner()) { later += it }

        assertEquals(listOf("a", "b"), first)
        assertEquals(emptyList<String>(), later)
    }
}
