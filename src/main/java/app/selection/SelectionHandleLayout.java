/*
 * Finds the horizontal pixel position of a selection handle at a text offset. It picks which
 * character to probe from the handle side and text direction, makes sure lines are laid out up to
 * the offset, finds the line holding it, and asks that line's layout for the position at its local
 * offset.
 */
package app.selection;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import textlayout.LineIndex;
import textlayout.LineInfo;
import androidx.compose.ui.text.android.TextLayout;
import textlayout.TextLayoutLines;

public final class SelectionHandleLayout {
    public static final float getHandleHorizontalPosition(TextLayout textLayoutResult, int offset, boolean isStartHandle, boolean isRtl) {
        boolean atTextEnd = true;
        // A start handle in left-to-right text, or an end handle in right-to-left text, probes the
        // offset itself; the other two cases probe the previous character, clamped so offset 0
        // stays 0.
        int offsetToCheck = (isStartHandle && !isRtl) || (!isStartHandle && isRtl) ? offset : Math.max(offset - 1, 0);
        boolean sameDirection = textLayoutResult.getCursorOffset(offsetToCheck) == textLayoutResult.getLastOffsetOfLine(offset);
        TextLayoutLines textLayoutState = textLayoutResult.lineHelper;
        // Lines are laid out up to offset before lineInfos is read.
        textLayoutState.ensureLineLayout(offset);
        int length = textLayoutState.textFieldValue.inputValue.text.length();
        ArrayList arrayList = textLayoutState.lineInfos;
        if (offset != length) {
            atTextEnd = false;
        }
        // An offset equal to the text length has no character after it, so the last line is used
        // instead of searching.
        LineInfo lineInfo = (LineInfo) arrayList.get(atTextEnd ? CollectionsKt.getLastIndex(arrayList) : LineIndex.findLineIndex(offset, arrayList));
        return lineInfo.textLayout.getHorizontalPosition(lineInfo.toLocalOffset(offset), sameDirection);
    }
}
