/*
 * Animates a map position by moving longitude and latitude each in a straight line between the
 * start and end points.
 */
package app.map.animation;

import android.animation.TypeEvaluator;

import com.mapbox.geojson.Point;

public final class PointEvaluator implements TypeEvaluator {
    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Point point = (Point) startValue;
        Point point2 = (Point) endValue;
        // Example: start (10, 20), end (20, 40) at fraction 0.25 gives longitude 10 + 0.25 × 10 =
        // 12.5 and latitude 20 + 0.25 × 20 = 25.
        return Point.fromLngLat((fraction * (point2.longitude() - point.longitude())) + point.longitude(), (fraction * (point2.latitude() - point.latitude())) + point.latitude());
    }
}
