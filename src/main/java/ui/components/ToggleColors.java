/*
 * Declares three methods that each return an x1_2, given a toggle's boolean state and a composer.
 */
package ui.components;

import v1.l_2;
import v1.x1_2;

public interface ToggleColors {
    x1_2 createColors(boolean value, boolean enabled, l_2 composer);

    x1_2 createThumbColors(boolean value, l_2 composer);

    x1_2 createTrackColors(boolean value, boolean enabled, l_2 composer);
}
