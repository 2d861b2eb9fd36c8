/*
 * Picks one of two alpha candidates from the theme's isLight flag and from a0_2.f applied to the
 * content color read through CrashReport.localContentColor. Three fixed pairs are exposed for
 * disabled, high and medium emphasis.
 */
package ui.components;

import m2.a0_2;
import m2.y_2;
import v1.l_2;

public final class ContentAlpha {
    public static float selectByTheme(float lightThemeAlpha, float darkThemeAlpha, l_2 composer) {
        composer.u(-1528360391);
        long contentColor = ((y_2) composer.x(CrashReport.localContentColor)).a;
        float alpha;
        if (((ThemeColors) composer.x(ComposableLambdas2.localColors)).isLight()) {
            // A light theme picks lightThemeAlpha only when the value is above 0.5, and a dark
            // theme only when it is below 0.5. A value of exactly 0.5 therefore yields
            // darkThemeAlpha in both themes.
            alpha = a0_2.f(contentColor) > 0.5 ? lightThemeAlpha : darkThemeAlpha;
        } else {
            alpha = a0_2.f(contentColor) < 0.5 ? lightThemeAlpha : darkThemeAlpha;
        }
        composer.F();
        return alpha;
    }

    public static float getDisabledAlpha(l_2 composer) {
        composer.u(621183615);
        // Both candidates are 0.38, so the result is 0.38 whichever branch is taken.
        float alpha = selectByTheme(0.38f, 0.38f, composer);
        composer.F();
        return alpha;
    }

    public static float getHighEmphasisAlpha(l_2 composer) {
        composer.u(629162431);
        // Example: in a light theme whose content color gives a value above 0.5 this returns 1.0;
        // otherwise it returns 0.87.
        float alpha = selectByTheme(1.0f, 0.87f, composer);
        composer.F();
        return alpha;
    }

    public static float getMediumEmphasisAlpha(l_2 composer) {
        composer.u(1999054879);
        float alpha = selectByTheme(0.74f, 0.6f, composer);
        composer.F();
        return alpha;
    }
}
