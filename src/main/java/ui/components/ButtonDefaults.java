/*
 * Builds a ButtonColors value from three caller colors plus theme defaults. Each bit of mask marks
 * one value to fill in. Bits 1, 4 and 8 replace the background, content and disabled content
 * arguments. Bits 2 and 16 through 512 compute the other seven colors, and each of these stays 0L
 * when its bit is clear. Values are resolved top to bottom, so later defaults build on ones
 * settled earlier.
 */
package ui.components;

import m2.a0_2;
import m2.y_2;
import v1.g4_2;
import v1.l_2;

public final class ButtonDefaults {
    public static ButtonColors buttonColors(long backgroundColor, long contentColor, long disabledContentColor, l_2 composer, int mask) {
        composer.u(436017687);
        if ((mask & 1) != 0) {
            backgroundColor = ((ThemeColors) composer.x(ComposableLambdas2.localColors)).getPrimary();
        }

        long disabledBackgroundColor;
        if ((mask & 2) != 0) {
            g4_2 colorsLocal = ComposableLambdas2.localColors;
            disabledBackgroundColor = a0_2.d(y_2.b(((ThemeColors) composer.x(colorsLocal)).getOnSurface(), ContentAlpha.getDisabledAlpha(composer)), ((ThemeColors) composer.x(colorsLocal)).getSurface());
        } else {
            disabledBackgroundColor = 0L;
        }

        // This runs after the background is resolved, so a defaulted content color is derived from
        // the final background, which is the theme primary when bit 1 was also set.
        if ((mask & 4) != 0) {
            contentColor = ComposableLambdas2.contentColorFor(backgroundColor, composer);
        }

        // This uses contentColor after bit 4 has been handled, so it follows a defaulted content
        // color as well.
        if ((mask & 8) != 0) {
            disabledContentColor = y_2.b(contentColor, 0.24f);
        }

        long surfaceTint = (mask & 16) != 0
                ? y_2.b(((ThemeColors) composer.x(ComposableLambdas2.localColors)).getOnSurface(), 0.32f)
                : 0L;
        // This is derived from surfaceTint, so with bit 16 clear and bit 32 set it is computed
        // from 0L. The same chaining applies to faintSurfaceTint and disabledOnContentColor.
        long disabledSurfaceTint = (mask & 32) != 0 ? y_2.b(surfaceTint, 0.12f) : 0L;
        long onContentColor = (mask & 64) != 0
                ? y_2.b(ComposableLambdas2.contentColorFor(contentColor, composer), 0.54f)
                : 0L;
        long mutedContentColor = (mask & 128) != 0 ? y_2.b(contentColor, 0.54f) : 0L;
        long disabledOnContentColor = (mask & 256) != 0 ? y_2.b(onContentColor, 0.12f) : 0L;
        long faintSurfaceTint = (mask & 512) != 0 ? y_2.b(disabledSurfaceTint, 0.12f) : 0L;

        // Example: mask 1023 defaults all ten colors. Mask 0 keeps the three passed colors and
        // sets the other seven to 0L.
        ButtonColors buttonColors = new ButtonColors(
                backgroundColor,
                disabledBackgroundColor,
                contentColor,
                disabledContentColor,
                surfaceTint,
                disabledSurfaceTint,
                onContentColor,
                mutedContentColor,
                disabledOnContentColor,
                faintSurfaceTint
        );

        composer.F();
        return buttonColors;
    }
}
