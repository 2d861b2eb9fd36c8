/*
 * Remembers a scroll effect for the current composition inside nested replaceable groups: it reads
 * the Context and an optional config from composition locals, keeps one AndroidScrollEffect per
 * context and config pair, and falls back to the shared no-op effect when no config is provided.
 */
package app.coroutine;

import android.content.Context;

import foundation.AndroidScrollEffect;
import foundation.NoOpScrollEffect;
import foundation.ScrollEffect;
import foundation.ScrollEffectConfig;
import foundation.ScrollEffectDefaults;
import foundation.ScrollEffectLocals;

import runtime.ComposableSingletons;
import runtime.Composer;

public final class ContextualStateHelper {
    // Remembers an effect built from the current context and configuration, or the no-op effect without one.
    public static ScrollEffect rememberContextual(Composer composer) {
        composer.startReplaceableGroup(1809802212);
        ComposableSingletons.ThemeKey themeKey = ComposableSingletons.defaultThemeKey;
        androidx.compose.ui.d_2 contextualKey = ScrollEffectDefaults.contextualKey;
        composer.startReplaceableGroup(-81138291);
        Context context = (Context) composer.consume(androidx.compose.ui.platform.p0_2.b_5);
        ScrollEffectConfig config = (ScrollEffectConfig) composer.consume(ScrollEffectLocals.localConfig);
        ScrollEffect effect;
        if (config != null) {
            composer.startReplaceableGroup(511388516);
            // The non-short-circuit | makes both changed() calls run on every composition, since
            // each one records its argument in the slot table.
            boolean changed = composer.changed(context) | composer.changed(config);
            Object remembered = composer.rememberedValue();
            // EMPTY marks a slot that was never written, so the first composition always builds
            // the effect.
            if (changed || remembered == Composer.ComposerCompanion.EMPTY) {
                remembered = new AndroidScrollEffect(context, config);
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceableGroup();
            effect = (ScrollEffect) remembered;
        } else {
            effect = NoOpScrollEffect.INSTANCE;
        }
        // Closes the two outer groups innermost first; both branches must reach these calls to
        // keep the group structure balanced.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return effect;
    }
}
