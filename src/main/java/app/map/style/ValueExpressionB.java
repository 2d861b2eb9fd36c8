/*
 * Holds one number and produces its style expression through ExpressionUtil.fromNumber, with zero
 * for both extra arguments.
 */
package app.map.style;

import com.mapbox.maps.extension.style.expressions.generated.Expression;

import styling.ExpressionSource;
import expressions.ExpressionUtil;

public final class ValueExpressionB implements ExpressionSource {
    public final double value;

    public ValueExpressionB(double value) {
        this.value = value;
    }

    @Override
    public final Expression toExpression() {
        // A new expression is built on every call from the stored value.
        return ExpressionUtil.fromNumber(this.value, 0, 0);
    }
}
