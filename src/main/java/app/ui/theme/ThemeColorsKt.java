/*
 * Gives composable code named theme colors. Each getter opens a group on the composer it is
 * passed, using its own integer key, reads one color resource through
 * ColorResources.colorResource, closes the group and returns the color as a packed long. The
 * getters share no state, so each can be called on its own, in any order, from within a
 * composition.
 */
package app.ui.theme;

import com.pelrotix.halo.R;

import resources.ColorResources;

import colors.Color2;

import composition.ComposableSingletons;
import composition.ComposableSingletons.ThemeKey;
import composition.Composer;

public final class ThemeColorsKt {

    /**
     * The color is read between startGroup and endGroup, so the resource read is recorded inside
     * this getter's keyed group.
     */
    public static final long getBrandPrimaryColor(Composer composer) {
        int defaultIndex = Color2.defaultIndex;
        long color;
        composer.startGroup(469741054);
        ThemeKey themeKey = ComposableSingletons.themeKey;
        color = ColorResources.colorResource(R.color.brand_primary, composer);
        // Must pair with startGroup above; returning or throwing between the two would leave the
        // composer's group open.
        composer.endGroup();
        return color;
    }

    /**
     * Same pattern as getBrandPrimaryColor, for the radius_medium resource under its own key.
     */
    public static final long getRadiusMediumColor(Composer composer) {
        int defaultIndex = Color2.defaultIndex;
        long color;
        composer.startGroup(-1373310637);
        ThemeKey themeKey = ComposableSingletons.themeKey;
        color = ColorResources.colorResource(R.color.radius_medium, composer);
        composer.endGroup();
        return color;
    }

    /**
     * Same pattern, for the primary_100 resource under its own key.
     */
    public static final long getPrimary100Color(Composer composer) {
        int defaultIndex = Color2.defaultIndex;
        long color;
        composer.startGroup(-693902262);
        ThemeKey themeKey = ComposableSingletons.themeKey;
        color = ColorResources.colorResource(R.color.primary_100, composer);
        composer.endGroup();
        return color;
    }

    /**
     * Same pattern, for the primary_54 resource under its own key.
     */
    public static final long getPrimary54Color(Composer composer) {
        int defaultIndex = Color2.defaultIndex;
        long color;
        composer.startGroup(1193384184);
        ThemeKey themeKey = ComposableSingletons.themeKey;
        color = ColorResources.colorResource(R.color.primary_54, composer);
        composer.endGroup();
        return color;
    }

    /**
     * Same pattern, for the secondary resource under its own key.
     */
    public static final long getSecondaryColor(Composer composer) {
        int defaultIndex = Color2.defaultIndex;
        long color;
        composer.startGroup(905610757);
        ThemeKey themeKey = ComposableSingletons.themeKey;
        color = ColorResources.colorResource(R.color.secondary, composer);
        composer.endGroup();
        return color;
    }
}
