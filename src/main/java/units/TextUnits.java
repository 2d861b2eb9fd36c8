package units;

import androidx.compose.ui.unit.TextUnitKt;

/** TextUnit values in the packed long form that Java code holds them in. */
public final class TextUnits {
    private TextUnits() {
    }

    /** The packed form of value.sp. */
    public static long fromInt(int value) {
        return TextUnitKt.getSp(value);
    }
}
