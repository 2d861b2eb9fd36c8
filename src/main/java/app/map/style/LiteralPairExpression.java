/*
 * Holds one number and turns it into a Mapbox style expression.
 */
package app.map.style;

import com.mapbox.maps.extension.style.expressions.dsl.generated.ExpressionDslKt;
import com.mapbox.maps.extension.style.expressions.generated.Expression;

import styling.ExpressionSource;
import kotlin.collections.ArraysKt;

public final class LiteralPairExpression implements ExpressionSource {
    public final double y;

    public LiteralPairExpression(double y) {
        this.y = y;
    }

    @Override
    public final Expression toExpression() {
        // The literal list always has two elements with a fixed zero first, so y = 2.5 yields
        // [0.0, 2.5].
        return ExpressionDslKt.literal(ArraysKt.toList(new Double[]{Double.valueOf(0.0d), Double.valueOf(this.y)}));
    }
}
