/*
 * Wraps the fragment's showContent call so it can be passed wherever a @Composable () -> Unit is
 * expected.
 */
package app.fragments

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class TempHumidityContentComposable(
    private val fragment: TempHumidityFragment,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        fragment.showContent()
    }
}
