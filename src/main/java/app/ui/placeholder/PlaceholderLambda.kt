package app.ui.placeholder

import androidx.compose.ui.Modifier
import drawing.AlphaModifier
import kotlin.jvm.internal.Lambda
import lazylist.HeaderScope
import runtime.ComposerHandle
import widgets.TextLabel

/** Sticky header content showing a "placeholder" text. */
object PlaceholderLambda :
    Lambda<Unit>(3),
    Function3<HeaderScope, ComposerHandle, Int, Unit> {
    override fun invoke(scope: HeaderScope, composer: ComposerHandle, changed: Int) {
        // Nothing changed and the composer may skip: jump over this group
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToEnd()
        } else {
            // The label text is fixed; the composer is passed through so the label takes part in
            // the same composition.
            TextLabel.show(
                "placeholder",
                AlphaModifier.apply(androidx.compose.foundation.layout.e_2.f(Modifier, 24.0f), 0.0f), 0L, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 54, 0, 131068,
            )
        }
    }
}
