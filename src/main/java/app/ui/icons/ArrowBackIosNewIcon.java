/*
 * Builds a left-pointing chevron as a filled vector on a 24 by 24 canvas and caches it in a static
 * field, so later calls return the same instance.
 */
package app.ui.icons;

import kotlin.collections.EmptyList;

import colors.Color2;
import androidx.compose.ui.graphics.SolidColor;

import vector.DividerBrush;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.PathDefaults;

public final class ArrowBackIosNewIcon {

    public static DividerBrush cachedIcon;

    public static final DividerBrush getArrowBackIosNew() {
        DividerBrush dividerBrush = cachedIcon;
        if (dividerBrush != null) {
            return dividerBrush;
        }
        DividerBrush.Builder builder = new DividerBrush.Builder("Filled.ArrowBackIosNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        EmptyList emptyPath = PathDefaults.emptyPath;
        SolidColor fill = new SolidColor(Color2.fillColor);
        PathBuilder pathBuilder = new PathBuilder();
        // Trace of the relative steps: (17.77,3.77) to (16,2), the tip at (6,12), (16,22),
        // (17.77,20.23), then the inner corner at (9.54,12); close returns to the start.
        pathBuilder.moveTo(17.77f, 3.77f);
        pathBuilder.lineToRelative(-1.77f, -1.77f);
        pathBuilder.lineToRelative(-10.0f, 10.0f);
        pathBuilder.lineToRelative(10.0f, 10.0f);
        pathBuilder.lineToRelative(1.77f, -1.77f);
        pathBuilder.lineToRelative(-8.23f, -8.23f);
        pathBuilder.close();
        DividerBrush.Builder.addPath(builder, pathBuilder.nodes, fill);
        DividerBrush dividerBrush2 = builder.build();
        cachedIcon = dividerBrush2;
        return dividerBrush2;
    }

}
