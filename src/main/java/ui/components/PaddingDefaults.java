/*
 * Provides one shared PaddingValues, built when the class loads, with horizontal padding only.
 */
package ui.components;

import androidx.compose.foundation.layout.PaddingValues;

public final class PaddingDefaults {

    public static final PaddingValues defaultPadding;

    static {
        float horizontal = PaddingDimens.horizontalPadding;
        float vertical = 0;
        // The arguments are start, top, end and bottom, so only the two horizontal sides get
        // PaddingDimens.horizontalPadding.
        defaultPadding = new PaddingValues(horizontal, vertical, horizontal, vertical);
    }
}
