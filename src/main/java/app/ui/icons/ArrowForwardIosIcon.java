/*
 * Builds a right-pointing chevron as a filled vector on a 24 by 24 canvas and caches it in a
 * static field, so later calls return the same instance.
 */
package app.ui.icons;

import kotlin.collections.EmptyList;

import colors.Color2;
import androidx.compose.ui.graphics.SolidColor;

import vector.DividerBrush;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.PathDefaults;

public final class ArrowForwardIosIcon {

    public static DividerBrush cachedIcon;

    public static final DividerBrush getArrowForwardIos() {
        DividerBrush dividerBrush = cachedIcon;
        if (dividerBrush != null) {
            return dividerBrush;
        }
        DividerBrush.Builder builder = new DividerBrush.Builder("Filled.ArrowForwardIos", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        EmptyList emptyPath = PathDefaults.emptyPath;
        SolidColor fill = new SolidColor(Color2.fillColor);
        PathBuilder pathBuilder = new PathBuilder();
        // Mirror of the back chevron about x = 12 (24 - 17.77 = 6.23): (6.23,20.23) to (8,22), the
        // tip at (18,12), (8,2), (6.23,3.77), then the inner corner at (14.46,12) before closing.
        pathBuilder.moveTo(6.23f, 20.23f);
        pathBuilder.lineToRelative(1.77f, 1.77f);
        pathBuilder.lineToRelative(10.0f, -10.0f);
        pathBuilder.lineToRelative(-10.0f, -10.0f);
        pathBuilder.lineToRelative(-1.77f, 1.77f);
        pathBuilder.lineToRelative(8.23f, 8.23f);
        pathBuilder.close();
        DividerBrush.Builder.addPath(builder, pathBuilder.nodes, fill);
        DividerBrush dividerBrush2 = builder.build();
        cachedIcon = dividerBrush2;
        return dividerBrush2;
    }

}
