// Stand-in for Mapbox common's bindgen Value (com.mapbox.common:common, not served): a JSON-like value.
package com.mapbox.bindgen;

public class Value {
    private final Object contents;

    public Value(Object contents) { this.contents = contents; }

    public Object getContents() { return contents; }

    public static Value valueOf(Object contents) { return new Value(contents); }

    @Override
    public String toString() { return String.valueOf(contents); }
}
