/*
 * Builds a check mark as a filled vector on a 24 by 24 canvas and caches it in a static field, so
 * later calls return the same instance.
 */
package app.ui.icons;

import kotlin.collections.EmptyList;

import colors.Color2;
import androidx.compose.ui.graphics.SolidColor;

import vector.DividerBrush;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.PathDefaults;

public final class CheckIcon {

    public static DividerBrush cachedIcon;

    public static final DividerBrush getCheck() {
        DividerBrush dividerBrush = cachedIcon;
        if (dividerBrush != null) {
            return dividerBrush;
        }
        DividerBrush.Builder builder = new DividerBrush.Builder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        EmptyList emptyPath = PathDefaults.emptyPath;
        SolidColor fill = new SolidColor(Color2.fillColor);
        PathBuilder pathBuilder = new PathBuilder();
        // Trace: (9,16.17) to (4.83,12), (3.41,13.41), the bottom of the tick at (9,19), the long
        // stroke to (21,7), then (19.59,5.59); close returns to (9,16.17).
        pathBuilder.moveTo(9.0f, 16.17f);
        pathBuilder.lineTo(4.83f, 12.0f);
        pathBuilder.lineToRelative(-1.42f, 1.41f);
        pathBuilder.lineTo(9.0f, 19.0f);
        pathBuilder.lineTo(21.0f, 7.0f);
        pathBuilder.lineToRelative(-1.41f, -1.41f);
        pathBuilder.close();
        DividerBrush.Builder.addPath(builder, pathBuilder.nodes, fill);
        DividerBrush dividerBrush2 = builder.build();
        cachedIcon = dividerBrush2;
        return dividerBrush2;
    }

}
