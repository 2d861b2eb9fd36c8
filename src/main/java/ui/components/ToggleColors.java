package ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public interface ToggleColors {
    MutableState createColors(boolean value, boolean enabled, Composer composer);

    /**
     * Unlike the other two methods, thumb colors take no enabled flag.
     */
    MutableState createThumbColors(boolean value, Composer composer);

    MutableState createTrackColors(boolean value, boolean enabled, Composer composer);
}
