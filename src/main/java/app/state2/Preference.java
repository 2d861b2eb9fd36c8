/*
 * Wraps a typed value with an override slot; resolve prefers the override, but it is final and
 * null, so resolve returns value. Subclasses fix the type and a starting value: 0.0, 16.35, a
 * given double, or a point.
 */
package app.state2;

import com.mapbox.geojson.Point;

public abstract class Preference<T> {

    public final T override = null;
    public T value;

    public Preference(Object value) {
        // Unchecked cast: a wrong type is not caught here but where the value is later used as T.
        this.value = (T) value;
    }

    public final T resolve() {
        T o = override;
        return o == null ? value : o;
    }

    public static final class ZeroPreference extends Preference<Double> {
        public ZeroPreference() {
            super(0.0d);
        }
    }

    public static final class ZoomPreference extends Preference<Double> {
        public ZoomPreference() {
            super(16.35d);
        }
    }

    public static final class DoublePreference extends Preference<Double> {
        public DoublePreference(double value) {
            super(value);
        }
    }

    public static final class PointPreference extends Preference<Point> {
        public PointPreference(Object value) {
            super(value);
        }
    }
}
