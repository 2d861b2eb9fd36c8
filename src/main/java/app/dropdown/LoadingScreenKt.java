/*
 * Composable loading screen that first resolves its optional modifier and two texts. It keeps the
 * displayed text in remembered snapshot state, seeded from the loading text, and launches a
 * one-time effect built from the still-loading text and that state. It then hands the modifier,
 * the fade_black color and a content lambda over the same state to an external call. The change
 * bits gathered into dirty decide three things: whether the body may skip, whether defaults are
 * applied and whether the effect block is rebuilt.
 */
package app.dropdown;

import com.pelrotix.halo.R;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.components.y5_2;

public final class LoadingScreenKt {
    public static final void LoadingScreen(int changed, int defaults, Composer composer, Modifier modifier, String loadingText, String stillLoadingText) {
        Composer composer2 = composer.startRestartGroup(-347578641);
        // Bit 0 of defaults marks an omitted modifier, bit 1 an omitted loadingText and bit 2 an
        // omitted stillLoadingText, matching the default branches further down.
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier modifier2;
        if (modifierDefault != 0) {
            // An omitted modifier gets 6 in its slot without asking the composer, so its unchanged
            // bit 2 is set.
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 0xe) == 0) {
            modifier2 = modifier;
            dirty = (composer2.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        String loadingText2;
        // loadingText uses the next three bits (mask 0x70): 32 when changed, 16 when unchanged or
        // defaulted.
        if ((changed & 0x70) == 0) {
            int bits;
            if ((defaults & 2) == 0) {
                loadingText2 = loadingText;
                if (composer2.changed(loadingText)) {
                    bits = 32;
                } else {
                    bits = 16;
                }
            } else {
                loadingText2 = loadingText;
                bits = 16;
            }
            dirty |= bits;
        } else {
            loadingText2 = loadingText;
        }
        String stillLoadingText2;
        // stillLoadingText uses mask 0x380: 256 when changed, 128 when unchanged or defaulted.
        if ((changed & 0x380) == 0) {
            int bits;
            if ((defaults & 4) == 0) {
                stillLoadingText2 = stillLoadingText;
                if (composer2.changed(stillLoadingText)) {
                    bits = 256;
                } else {
                    bits = 128;
                }
            } else {
                stillLoadingText2 = stillLoadingText;
                bits = 128;
            }
            dirty |= bits;
        } else {
            stillLoadingText2 = stillLoadingText;
        }
        // Skipping needs every slot unchanged and bit 0 clear. For example, all unchanged gives
        // 2|16|128 = 146, and 146 & 0x2db = 146, so the body can skip. A changed loadingText gives
        // 2|32|128 = 162, which masks to 130, so the body runs.
        if ((dirty & 0x2db) == 146 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            composer2.startDefaults();
            // With bit 0 of changed set and defaults still valid, the caller's values are used as
            // given, and the defaulted slots are cleared so they never read as changed.
            if ((changed & 1) != 0 && !composer2.getDefaultsInvalid()) {
                composer2.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                // Otherwise omitted arguments get Modifier.Companion and the loading and
                // is_still_loading strings, and their slots are cleared in the same way.
                if (modifierDefault != 0) {
                    modifier2 = Modifier.Companion;
                }
                if ((defaults & 2) != 0) {
                    loadingText2 = StringResources_androidKt.stringResource(R.string.loading, composer2);
                    dirty &= ~0x70;
                }
                if ((defaults & 4) != 0) {
                    stillLoadingText2 = StringResources_androidKt.stringResource(R.string.is_still_loading, composer2);
                    dirty &= ~0x380;
                }
            }
            composer2.endDefaults();
            // Remembered text state, created once from loadingText
            composer2.startReplaceableGroup(-1368834727);
            Object value = composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (value == empty) {
                value = SnapshotStateKt.mutableStateOf(loadingText2, SnapshotStateKt.structuralEqualityPolicy());
                composer2.updateRememberedValue(value);
            }
            MutableState text = (MutableState) value;
            composer2.endReplaceableGroup();
            Unit unit = Unit.INSTANCE;
            // Effect block is recreated when stillLoadingText changes
            composer2.startReplaceableGroup(-1368834641);
            // 1 only when the stillLoadingText slot holds 256; a value of 128, or a slot cleared
            // by defaulting, keeps the remembered block.
            int messageChanged = (dirty & 0x380) == 256 ? 1 : 0;
            Object effect = composer2.rememberedValue();
            if (messageChanged != 0 || effect == empty) {
                effect = new DelayedValueSetter(stillLoadingText2, text, null);
                composer2.updateRememberedValue(effect);
            }
            Function2 function = (Function2) effect;
            composer2.endReplaceableGroup();
            // Unit is a constant key, so the launch follows this call entering composition, not
            // the current parameter values.
            EffectsKt.LaunchedEffect(unit, function, composer2);
            // Only the modifier's bits from dirty are forwarded, combined with a fixed flag value;
            // the content lambda receives the same text state as the effect.
            y5_2.a(modifier2, null, ColorResources_androidKt.colorResource(R.color.fade_black, composer2), 0L, null, 0.0F,
                    ComposableLambdaKt.composableLambda(composer2, -1737290189, new CameraCallback(text)),
                    composer2, dirty & 0xe | 0x180000, 58);
        }
        ScopeUpdateScope scope = composer2.endRestartGroup();
        // A scope comes back only when the runtime may restart this call; it receives the resolved
        // modifier and texts along with the original flags.
        if (scope != null) {
            scope.updateScope(new ContentWrapper(changed, defaults, modifier2, loadingText2, stillLoadingText2));
        }
    }
}
