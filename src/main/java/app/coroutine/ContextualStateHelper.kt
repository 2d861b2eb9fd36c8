package app.coroutine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import foundation.AndroidScrollEffect
import foundation.NoOpScrollEffect
import foundation.ScrollEffect
import foundation.ScrollEffectLocals

object ContextualStateHelper {
    // Remembers an effect built from the current context and configuration, or the no-op effect without one.
    @JvmStatic
    @Composable
    fun rememberContextual(): ScrollEffect {
        val context = LocalContext.current
        val config = ScrollEffectLocals.localConfig.current
        // Without a config no slot is remembered, and the no-op effect is returned directly.
        return if (config != null) {
            // The effect is rebuilt on first composition, or whenever the context or config changes.
            remember(context, config) { AndroidScrollEffect(context, config) }
        } else {
            NoOpScrollEffect.INSTANCE
        }
    }
}
