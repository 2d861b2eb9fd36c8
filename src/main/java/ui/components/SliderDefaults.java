/*
 * Builds SliderColors from six caller arguments plus theme defaults. Bits 1 through 32 of
 * defaultsMask each replace one argument with a default. Bits 64 through 512 compute four more
 * colors, and each of these stays 0L when its bit is clear. Values are resolved top to bottom, so
 * each default may use values settled above it.
 */
package ui.components;

import m2.a0_2;
import m2.y_2;
import v1.l_2;

public final class SliderDefaults {
    public static SliderColors sliderColors(long thumbColor, long activeTrackColor, float activeTrackAlpha, long inactiveTrackColor, long disabledThumbColor, float inactiveTrackAlpha, l_2 composer, int defaultsMask) {
        composer.u(-1032127534);
        if ((defaultsMask & 1) != 0) {
            thumbColor = ((androidx.compose.ui.graphics.Color) ((ThemeColors) composer.x(ComposableLambdas2.localColors)).secondaryVariant.getValue()).a;
        }
        if ((defaultsMask & 2) != 0) {
            // This copies thumbColor after thumbColor's own default has been applied, so with bits
            // 1 and 2 both set, the two colors come from the theme's secondaryVariant.
            activeTrackColor = thumbColor;
        }
        if ((defaultsMask & 4) != 0) {
            // The two alpha defaults are not stored separately; the constructor call below
            // combines each of them with colors through y_2.b.
            activeTrackAlpha = 0.54f;
        }
        if ((defaultsMask & 8) != 0) {
            inactiveTrackColor = ((ThemeColors) composer.x(ComposableLambdas2.localColors)).getSurface();
        }
        if ((defaultsMask & 16) != 0) {
            disabledThumbColor = ((ThemeColors) composer.x(ComposableLambdas2.localColors)).getOnSurface();
        }
        if ((defaultsMask & 32) != 0) {
            inactiveTrackAlpha = 0.38f;
        }
        // Each of these four reads ContentAlpha.getDisabledAlpha and the theme surface only when
        // its bit is set.
        long disabledActiveTrackColor = (defaultsMask & 64) != 0
                ? a0_2.d(y_2.b(thumbColor, ContentAlpha.getDisabledAlpha(composer)), ((ThemeColors) composer.x(ComposableLambdas2.localColors)).getSurface())
                : 0L;
        long disabledInactiveTrackColor = (defaultsMask & 128) != 0
                ? a0_2.d(y_2.b(activeTrackColor, ContentAlpha.getDisabledAlpha(composer)), ((ThemeColors) composer.x(ComposableLambdas2.localColors)).getSurface())
                : 0L;
        long activeTickColor = (defaultsMask & 256) != 0
                ? a0_2.d(y_2.b(inactiveTrackColor, ContentAlpha.getDisabledAlpha(composer)), ((ThemeColors) composer.x(ComposableLambdas2.localColors)).getSurface())
                : 0L;
        long inactiveTickColor = (defaultsMask & 512) != 0
                ? a0_2.d(y_2.b(disabledThumbColor, ContentAlpha.getDisabledAlpha(composer)), ((ThemeColors) composer.x(ComposableLambdas2.localColors)).getSurface())
                : 0L;
        // activeTrackAlpha is combined with activeTrackColor and disabledInactiveTrackColor.
        // inactiveTrackAlpha is combined with disabledThumbColor and inactiveTickColor. The other
        // four colors are passed as they are.
        SliderColors colors = new SliderColors(
                thumbColor,
                y_2.b(activeTrackColor, activeTrackAlpha),
                inactiveTrackColor,
                y_2.b(disabledThumbColor, inactiveTrackAlpha),
                disabledActiveTrackColor,
                y_2.b(disabledInactiveTrackColor, activeTrackAlpha),
                activeTickColor,
                y_2.b(inactiveTickColor, inactiveTrackAlpha));
        composer.F();
        return colors;
    }
}
