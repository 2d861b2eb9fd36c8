/*
 * Immutable horizontal scale and skew applied to text, with value equality. DEFAULT and the
 * no-argument constructor both give scaleX 1 and skewX 0, which leaves the glyphs unchanged.
 */
package text.style;

import numbers.FloatAppender;

public final class TextGeometricTransform {

    public static final TextGeometricTransform DEFAULT = new TextGeometricTransform(1.0f, 0.0f);

    public final float scaleX;
    public final float skewX;

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform textGeometricTransform = (TextGeometricTransform) obj;
        return this.scaleX == textGeometricTransform.scaleX && this.skewX == textGeometricTransform.skewX;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 * hash(scaleX) + hash(skewX), so swapping the two values generally changes
        // the result.
        return Float.hashCode(this.skewX) + (Float.hashCode(this.scaleX) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextGeometricTransform(scaleX=");
        sb.append(this.scaleX);
        sb.append(", skewX=");
        // Hands the builder, skewX and the closing parenthesis to FloatAppender, which returns the
        // finished string, such as TextGeometricTransform(scaleX=1.0, skewX=0.0).
        return FloatAppender.appendAndClose(sb, this.skewX, ')');
    }

    public TextGeometricTransform() {
        this(1.0f, 0.0f);
    }
}
