/*
 * Helpers for map style code. One joins two numbers between three strings, and the other sets a
 * symbol layer property by reaching module-internal members through the suppressed visibility
 * checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.style

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import kotlin.jvm.internal.Intrinsics

object StyleUtils {
    @JvmStatic
    fun concatenate(
        prefix: String,
        number: Int,
        middle: String,
        otherNumber: Int,
        suffix: String
    ): String {
        // For example, ("a", 1, "-", 2, "b") gives "a1-2b".
        return StringBuilder(prefix).append(number).append(middle).append(otherNumber).append(suffix).toString()
    }

    // Checks the caller's expression under the given parameter name, then sets the property
    // through the layer's module-internal setProperty.
    @JvmStatic
    fun setLayerProperty(
        expression: Expression?,
        parameterName: String,
        property: String,
        value: Expression,
        layer: SymbolLayer
    ) {
        // Throws when expression is null, with parameterName in the message. Only value, never
        // expression, is written to the layer.
        Intrinsics.checkNotNullParameter(expression, parameterName)
        layer.setProperty(PropertyValue(property, value))
    }
}
