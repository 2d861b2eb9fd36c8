/*
 * Provides a modifier that leaves content as it is when enabled and otherwise fades it.
 */
package app.dropdown

import android.annotation.SuppressLint
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.dimmedUnless(enabled: Boolean): Modifier {
    return then(
        if (enabled) {
            Modifier
        } else {
            // Disabled content is drawn at half opacity and gets a pointerInput keyed on Unit.
            Modifier.graphicsLayer {
                alpha = 0.5f
            }.pointerInput(Unit) {
            }
        }
    )
}
