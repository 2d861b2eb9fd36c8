// Stand-in for Mapbox common's bindgen ExpectedFactory (com.mapbox.common:common, not served).
package com.mapbox.bindgen;

public final class ExpectedFactory {
    private ExpectedFactory() {}

    public static <E, V> Expected<E, V> createValue(V value) { return new Expected<>(null, value); }

    public static <E, V> Expected<E, V> createError(E error) { return new Expected<>(error, null); }
}
