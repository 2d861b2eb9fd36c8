/*
 * Builds a filled X mark on a 24 by 24 canvas and caches it in a static field, so later calls
 * return the same instance.
 */
package app.ui.icons;

import kotlin.collections.EmptyList;

import colors.Color2;
import androidx.compose.ui.graphics.SolidColor;

import vector.DividerBrush;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.PathDefaults;

public final class CloseIcon {

    public static DividerBrush cachedIcon;

    public static final DividerBrush getClose() {
        DividerBrush dividerBrush = cachedIcon;
        if (dividerBrush != null) {
            return dividerBrush;
        }
        DividerBrush.Builder builder = new DividerBrush.Builder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        EmptyList emptyPath = PathDefaults.emptyPath;
        SolidColor fill = new SolidColor(Color2.fillColor);
        PathBuilder pathBuilder = new PathBuilder();
        // Twelve absolute points trace both diagonal bars as one outline. The four inner corners
        // sit 1.41 from the center at (12,10.59), (10.59,12), (12,13.41) and (13.41,12), and each
        // bar end is cut between points such as (19,6.41) and (17.59,5).
        pathBuilder.moveTo(19.0f, 6.41f);
        pathBuilder.lineTo(17.59f, 5.0f);
        pathBuilder.lineTo(12.0f, 10.59f);
        pathBuilder.lineTo(6.41f, 5.0f);
        pathBuilder.lineTo(5.0f, 6.41f);
        pathBuilder.lineTo(10.59f, 12.0f);
        pathBuilder.lineTo(5.0f, 17.59f);
        pathBuilder.lineTo(6.41f, 19.0f);
        pathBuilder.lineTo(12.0f, 13.41f);
        pathBuilder.lineTo(17.59f, 19.0f);
        pathBuilder.lineTo(19.0f, 17.59f);
        pathBuilder.lineTo(13.41f, 12.0f);
        pathBuilder.close();
        DividerBrush.Builder.addPath(builder, pathBuilder.nodes, fill);
        DividerBrush dividerBrush2 = builder.build();
        cachedIcon = dividerBrush2;
        return dividerBrush2;
    }

}
