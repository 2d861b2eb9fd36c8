/*
 * Holds a theme's twelve colors and a light flag as Compose snapshot states with structural
 * equality. Colors are boxed into Color on construction, and the getters cast them back and return
 * the packed long. ContentAlpha, ButtonDefaults and SliderDefaults obtain an instance through
 * ComposableLambdas2.localColors and read its getters. secondaryVariant has no getter, so its
 * callers cast its state themselves.
 */
package ui.components;

import androidx.compose.ui.graphics.Color;
import androidx.compose.runtime.MutableState;
/**
 * Each color is stored in its own MutableState holder; the getters unwrap its Color value.
 */
public final class ThemeColors {
    /**
     * These fields are public, so any holder can write a new value; every read path assumes the
     * stored value is a Color.
     */
    public final MutableState primary;
    public final MutableState primaryVariant;
    public final MutableState secondary;
    /**
     * This is the only color with no getter. SliderDefaults and toString read its state and cast
     * it directly.
     */
    public final MutableState secondaryVariant;
    public final MutableState background;
    public final MutableState surface;
    public final MutableState error;
    public final MutableState onPrimary;
    public final MutableState onSecondary;
    public final MutableState onBackground;
    public final MutableState onSurface;
    public final MutableState onError;
    /**
     * Holds a Boolean rather than a Color, and decides which branch ContentAlpha.selectByTheme
     * takes.
     */
    public final MutableState isLight;

    /**
     * All colors are Color values, while isLight is stored as a bare Boolean; the getters cast
     * accordingly.
     */
    public ThemeColors(long primary, long primaryVariant, long secondary, long secondaryVariant, long background, long surface, long error, long onPrimary, long onSecondary, long onBackground, long onSurface, long onError, boolean isLight) {
        // Under structural equality, writing a Color equal to the current one is not treated as a
        // change.
        this.primary = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(primary), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.primaryVariant = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(primaryVariant), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.secondary = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(secondary), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.secondaryVariant = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(secondaryVariant), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.background = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(background), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.surface = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(surface), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.error = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(error), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.onPrimary = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(onPrimary), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.onSecondary = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(onSecondary), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.onBackground = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(onBackground), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.onSurface = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(onSurface), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.onError = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Color(onError), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        // Stored as a boxed Boolean. isLight() unboxes it, so a null written here would make that
        // getter throw NullPointerException.
        this.isLight = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(isLight, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }

    public final long getPrimary() {
        // The holder must contain a Color, otherwise this cast throws ClassCastException.
        return ((Color)primary.getValue()).a;
    }
    public final long getPrimaryVariant() {
        return ((Color)primaryVariant.getValue()).a;
    }
    public final long getSecondary() {
        return ((Color)secondary.getValue()).a;
    }
    public final long getBackground() {
        return ((Color)background.getValue()).a;
    }
    /**
     * ButtonDefaults and SliderDefaults pass this color as the second argument to a0_2.d when
     * building disabled colors.
     */
    public final long getSurface() {
        return ((Color)surface.getValue()).a;
    }
    public final long getError() {
        return ((Color)error.getValue()).a;
    }
    /**
     * ButtonDefaults derives its disabled background and its surface tint from this color.
     */
    public final long getOnSurface() {
        return ((Color)onSurface.getValue()).a;
    }
    /**
     * Every call reads the state afresh, so a new value written to the field is seen on the next
     * call.
     */
    public final boolean isLight() {
        return (Boolean)isLight.getValue();
    }
    @Override
    public final String toString() {
        // Prints Color.i of every color in constructor order, then the flag. Each read goes
        // through the same casts as the getters.
        return "Colors(" +
                "primary=" + Color.i(getPrimary()) + ", " +
                "primaryVariant=" + Color.i(getPrimaryVariant()) + ", " +
                "secondary=" + Color.i(getSecondary()) + ", " +
                "secondaryVariant=" + Color.i(((Color)secondaryVariant.getValue()).a) + ", " +
                "background=" + Color.i(getBackground()) + ", " +
                "surface=" + Color.i(getSurface()) + ", " +
                "error=" + Color.i(getError()) + ", " +
                "onPrimary=" + Color.i(((Color)onPrimary.getValue()).a) + ", " +
                "onSecondary=" + Color.i(((Color)onSecondary.getValue()).a) + ", " +
                "onBackground=" + Color.i(((Color)onBackground.getValue()).a) + ", " +
                "onSurface=" + Color.i(getOnSurface()) + ", " +
                "onError=" + Color.i(((Color)onError.getValue()).a) + ", " +
                "isLight=" + isLight() +
                ")";
    }

}
