// The README's start command: `mvn -B -q -pl app -am test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`
// starts the program through Launcher, prints the first screen (its fragment and texts) and saves it as
// app/target/start.png.
package hosts

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val launcher = Launcher()
        launcher.start()
        val png = File("target/start.png").absoluteFile
        launcher.savePng(png)
        println("Screen: ${launcher.screen?.javaClass?.name}")
        launcher.texts().forEach { println("  $it") }
        println("Saved: $png")
        launcher.stop()
    }
}
