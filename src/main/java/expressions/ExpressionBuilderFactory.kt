/*
 * Creates a Mapbox expression builder for the operator given as input, which the caller then fills
 * and builds.
 */
package expressions

import com.mapbox.maps.extension.style.expressions.generated.Expression

object ExpressionBuilderFactory {
    fun createBuilder(
        expressions: Array<Expression>,
        name: String,
        input: String
    ): Expression.ExpressionBuilder {
        val builder = Expression.ExpressionBuilder(input)

        return builder
    }
}
