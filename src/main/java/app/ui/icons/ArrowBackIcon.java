/*
 * Builds a left-pointing arrow as a filled vector on a 24 by 24 canvas and caches it in a static
 * field, so later calls return the same instance.
 */
package app.ui.icons;

import kotlin.collections.EmptyList;

import colors.Color2;
import androidx.compose.ui.graphics.SolidColor;

import vector.DividerBrush;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.PathDefaults;
import androidx.compose.ui.graphics.vector.PathNode;

public final class ArrowBackIcon {

    /**
     * Null until the first call to getArrowBack, which stores the built icon here.
     */
    public static DividerBrush cachedIcon;

    public static final DividerBrush getArrowBack() {
        DividerBrush dividerBrush = cachedIcon;
        if (dividerBrush != null) {
            return dividerBrush;
        }
        DividerBrush.Builder builder = new DividerBrush.Builder("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        EmptyList emptyPath = PathDefaults.emptyPath;
        SolidColor fill = new SolidColor(Color2.fillColor);
        PathBuilder pathBuilder = new PathBuilder();
        // Trace: start at (20,11), run left to (7.83,11), then to (13.42,5.41), (12,4), the tip at
        // (4,12), (12,20), (13.41,18.59) and (7.83,13), then right to (20,13) and up 2 to (20,11),
        // closing on the start.
        pathBuilder.moveTo(20.0f, 11.0f);
        pathBuilder.addNode(new PathNode.HorizontalTo(7.83f));
        pathBuilder.lineToRelative(5.59f, -5.59f);
        pathBuilder.lineTo(12.0f, 4.0f);
        pathBuilder.lineToRelative(-8.0f, 8.0f);
        pathBuilder.lineToRelative(8.0f, 8.0f);
        pathBuilder.lineToRelative(1.41f, -1.41f);
        pathBuilder.lineTo(7.83f, 13.0f);
        pathBuilder.addNode(new PathNode.HorizontalTo(20.0f));
        pathBuilder.addNode(new PathNode.RelativeVerticalTo(-2.0f));
        pathBuilder.close();
        DividerBrush.Builder.addPath(builder, pathBuilder.nodes, fill);
        DividerBrush dividerBrush2 = builder.build();
        cachedIcon = dividerBrush2;
        return dividerBrush2;
    }
}
