package ui.components;

import m2.y_2;
import v1.f2_2;
import v1.i4_2;
import v1.x3_2;

/**
 * Each color is stored in its own f2_2 holder; the getters unwrap its y_2 value.
 */
public final class ThemeColors {
    public final f2_2 primary;
    public final f2_2 primaryVariant;
    public final f2_2 secondary;
    public final f2_2 secondaryVariant;
    public final f2_2 background;
    public final f2_2 surface;
    public final f2_2 error;
    public final f2_2 onPrimary;
    public final f2_2 onSecondary;
    public final f2_2 onBackground;
    public final f2_2 onSurface;
    public final f2_2 onError;
    public final f2_2 isLight;

    /**
     * All colors are y_2 values, while isLight is stored as a bare Boolean; the getters cast
     * accordingly.
     */
    public ThemeColors(long primary, long primaryVariant, long secondary, long secondaryVariant, long background, long surface, long error, long onPrimary, long onSecondary, long onBackground, long onSurface, long onError, boolean isLight) {
        this.primary = x3_2.e(new y_2(primary), i4_2.a);
        this.primaryVariant = x3_2.e(new y_2(primaryVariant), i4_2.a);
        this.secondary = x3_2.e(new y_2(secondary), i4_2.a);
        this.secondaryVariant = x3_2.e(new y_2(secondaryVariant), i4_2.a);
        this.background = x3_2.e(new y_2(background), i4_2.a);
        this.surface = x3_2.e(new y_2(surface), i4_2.a);
        this.error = x3_2.e(new y_2(error), i4_2.a);
        this.onPrimary = x3_2.e(new y_2(onPrimary), i4_2.a);
        this.onSecondary = x3_2.e(new y_2(onSecondary), i4_2.a);
        this.onBackground = x3_2.e(new y_2(onBackground), i4_2.a);
        this.onSurface = x3_2.e(new y_2(onSurface), i4_2.a);
        this.onError = x3_2.e(new y_2(onError), i4_2.a);
        this.isLight = x3_2.e(isLight, i4_2.a);
    }

    public final long getPrimary() {
        // The holder must contain a y_2, otherwise this cast throws ClassCastException.
        return ((y_2)primary.getValue()).a;
    }
    public final long getPrimaryVariant() {
        return ((y_2)primaryVariant.getValue()).a;
    }
    public final long getSecondary() {
        return ((y_2)secondary.getValue()).a;
    }
    public final long getBackground() {
        return ((y_2)background.getValue()).a;
    }
    public final long getSurface() {
        return ((y_2)surface.getValue()).a;
    }
    public final long getError() {
        return ((y_2)error.getValue()).a;
    }
    public final long getOnSurface() {
        return ((y_2)onSurface.getValue()).a;
    }
    public final boolean isLight() {
        // Unboxing throws if the holder contains anything other than a non-null Boolean.
        return (Boolean)isLight.getValue();
    }
    @Override
    public final String toString() {
        // The output starts with "Colors(" rather than the class name. Fields without getters are
        // unwrapped inline.
        return "Colors(" +
                "primary=" + y_2.i(getPrimary()) + ", " +
                "primaryVariant=" + y_2.i(getPrimaryVariant()) + ", " +
                "secondary=" + y_2.i(getSecondary()) + ", " +
                "secondaryVariant=" + y_2.i(((y_2)secondaryVariant.getValue()).a) + ", " +
                "background=" + y_2.i(getBackground()) + ", " +
                "surface=" + y_2.i(getSurface()) + ", " +
                "error=" + y_2.i(getError()) + ", " +
                "onPrimary=" + y_2.i(((y_2)onPrimary.getValue()).a) + ", " +
                "onSecondary=" + y_2.i(((y_2)onSecondary.getValue()).a) + ", " +
                "onBackground=" + y_2.i(((y_2)onBackground.getValue()).a) + ", " +
                "onSurface=" + y_2.i(getOnSurface()) + ", " +
                "onError=" + y_2.i(((y_2)onError.getValue()).a) + ", " +
                "isLight=" + isLight() +
                ")";
    }

}
