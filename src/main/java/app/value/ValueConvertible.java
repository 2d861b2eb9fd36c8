/*
 * A ValueType that can be turned into a Mapbox bindgen Value.
 */
package app.value;

import com.mapbox.bindgen.Value;

import values.ValueType;

public interface ValueConvertible extends ValueType {
    Value toValue();
}
