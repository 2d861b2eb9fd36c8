/*
 * Checks the LazyProperty delegate through an Owner whose initializer counts its calls and returns
 * null, so the count shows whether and how often it ran.
 */
package app.util2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LazyPropertyTest {

    private class Owner {
        var calls = 0
        var name: String? by LazyProperty<Owner, String?> { it.calls++; null }
    }

    @Test
    fun aNullResultIsKeptAndNotComputedAgain() {
        val owner = Owner()
        assertNull(owner.name)
        assertNull(owner.name)
        // There is one call after two reads, so a null result still counts as initialized.
        assertEquals(1, owner.calls)
    }

    @Test
    fun aValueSetBeforeTheFirstReadSkipsTheInitializer() {
        val owner = Owner()
        owner.name = "set"
        assertEquals("set", owner.name)
        assertEquals(0, owner.calls)
    }
}
