/*
 * Builds a filled circle on a 24 by 24 canvas and caches it in a static field, so later calls
 * return the same instance.
 */
package app.ui.icons;

import kotlin.collections.EmptyList;

import colors.Color2;
import androidx.compose.ui.graphics.SolidColor;

import vector.DividerBrush;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.PathDefaults;
import androidx.compose.ui.graphics.vector.PathNode;

public final class CircleIcon {

    public static DividerBrush cachedIcon;

    public static final DividerBrush getCircle() {
        DividerBrush dividerBrush = cachedIcon;
        if (dividerBrush != null) {
            return dividerBrush;
        }
        DividerBrush.Builder builder = new DividerBrush.Builder("Filled.Circle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        EmptyList emptyPath = PathDefaults.emptyPath;
        SolidColor fill = new SolidColor(Color2.fillColor);
        PathBuilder pathBuilder = new PathBuilder();
        // Four cubic curves trace a circle of radius 10 around (12,12): from (12,2) to (2,12),
        // (12,22), (22,12) and back to (12,2). Each control arm is 5.53, about 0.553 times the
        // radius, and the smooth segments reflect the previous control point.
        pathBuilder.moveTo(12.0f, 2.0f);
        pathBuilder.curveTo(6.47f, 2.0f, 2.0f, 6.47f, 2.0f, 12.0f);
        pathBuilder.smoothCurveToRelative(4.47f, 10.0f, 10.0f, 10.0f);
        pathBuilder.smoothCurveToRelative(10.0f, -4.47f, 10.0f, -10.0f);
        pathBuilder.addNode(new PathNode.SmoothCurveTo(17.53f, 2.0f, 12.0f, 2.0f));
        pathBuilder.close();
        DividerBrush.Builder.addPath(builder, pathBuilder.nodes, fill);
        DividerBrush dividerBrush2 = builder.build();
        cachedIcon = dividerBrush2;
        return dividerBrush2;
    }

}
