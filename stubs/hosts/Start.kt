// The README's start command: `mvn -B -q -pl app -am test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`
// starts the program through Launcher and prints the first screen (its fragment and the texts it shows).
package hosts

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val launcher = Launcher()
        launcher.start()
        println("Screen: ${launcher.screen?.javaClass?.name}")
        launcher.texts().forEach { println("  $it") }
        launcher.stop()
    }
}
