/*
 * Contract for turning a double distance into styled SpannableString text.
 */
package app.format.distance;

import android.text.SpannableString;

public interface DistanceFormatter {
    SpannableString format(double d);
}
