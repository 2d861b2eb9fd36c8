/*
 * Builds a small left-pointing chevron as a filled vector on a 24 by 24 canvas and caches it in a
 * static field, so later calls return the same instance.
 */
package app.ui.icons;

import kotlin.collections.EmptyList;

import colors.Color2;
import androidx.compose.ui.graphics.SolidColor;

import vector.DividerBrush;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.PathDefaults;

public final class KeyboardArrowLeftIcon {

    public static DividerBrush cachedIcon;

    public static final DividerBrush getKeyboardArrowLeft() {
        DividerBrush dividerBrush = cachedIcon;
        if (dividerBrush != null) {
            return dividerBrush;
        }
        DividerBrush.Builder builder = new DividerBrush.Builder("Filled.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        EmptyList emptyPath = PathDefaults.emptyPath;
        SolidColor fill = new SolidColor(Color2.fillColor);
        PathBuilder pathBuilder = new PathBuilder();
        // Trace: (15.41,16.59) to (10.83,12), (15.41,7.41), (14,6), the tip at (8,12), (14,18),
        // then back to (15.41,16.59), so close adds no extra edge.
        pathBuilder.moveTo(15.41f, 16.59f);
        pathBuilder.lineTo(10.83f, 12.0f);
        pathBuilder.lineToRelative(4.58f, -4.59f);
        pathBuilder.lineTo(14.0f, 6.0f);
        pathBuilder.lineToRelative(-6.0f, 6.0f);
        pathBuilder.lineToRelative(6.0f, 6.0f);
        pathBuilder.lineToRelative(1.41f, -1.41f);
        pathBuilder.close();
        DividerBrush.Builder.addPath(builder, pathBuilder.nodes, fill);
        DividerBrush dividerBrush2 = builder.build();
        cachedIcon = dividerBrush2;
        return dividerBrush2;
    }
}
