/*
 * Pairs the indent of a paragraph's first line with the indent of its remaining lines, each a
 * packed text-unit long. Equality goes field by field through TextUnitUtils.areEqual, and toString
 * renders both values in readable form.
 */
package text.style;

import androidx.compose.ui.unit.TextUnitType;
import units.TextUnitUtils;
import units.TextUnits;

public final class TextIndent {

    /**
     * Both indents are built with TextUnits.fromInt(0), meaning no indent on any line.
     */
    public static final TextIndent DEFAULT = new TextIndent(TextUnits.fromInt(0), TextUnits.fromInt(0));

    public final long firstLine;

    public final long restLine;

    /**
     * Stores the packed longs as given, with no unit or range check.
     */
    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextIndent)) {
            return false;
        }
        TextIndent textIndent = (TextIndent) obj;
        return TextUnitUtils.areEqual(this.firstLine, textIndent.firstLine) && TextUnitUtils.areEqual(this.restLine, textIndent.restLine);
    }

    @Override
    public final int hashCode() {
        TextUnitType[] textUnitTypes = TextUnitUtils.TYPES;
        // Combines the raw longs as 31 * hash(firstLine) + hash(restLine), so the order of the two
        // fields affects the hash.
        return Long.hashCode(this.restLine) + (Long.hashCode(this.firstLine) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TextIndent(firstLine=");
        // TextUnitUtils.describe turns each packed long into readable text instead of printing the
        // raw number.
        sb.append(TextUnitUtils.describe(this.firstLine));
        sb.append(", restLine=");
        sb.append((Object) TextUnitUtils.describe(this.restLine));
        sb.append(')');
        return sb.toString();
    }
}
