/*
 * Builds a Mapbox expression in one call: it starts a builder for the input operator, applies the
 * given block, then calls build.
 */
package expressions

import com.mapbox.maps.extension.style.expressions.generated.Expression

object ExpressionHelper {
    fun build(function: Expression.Builder.() -> Unit, name: String, input: String): Expression {
        return Expression.ExpressionBuilder(input).apply(function).build()
    }
}
