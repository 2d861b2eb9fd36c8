/*
 * Strategies that reshape a text selection held as one long, with the start offset in the high 32
 * bits and the end offset in the low 32 bits. Each adjuster gets the layout, the new selection,
 * which handle moved and the previous selection, and returns a new packed range.
 * adjustWithBoundary widens both ends to ranges produced by a boundary function, while word and
 * paragraph adjusting delegate collapsed selections to
 * WifiSecurityItemListener.adjustWordSelection.
 */
package app.selection;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;
import textlayout.LayoutInput;
import androidx.compose.ui.text.android.TextLayout;
import textlayout.TextSpan;
import textlayout.TextSpans;

public interface SelectionAdjustment {
    /**
     * selection packs start in the high 32 bits and end in the low 32 bits; the result uses the
     * same packing, and previousSelection may be null.
     */
    public long adjust(TextLayout textLayoutState, long selection, boolean isStartHandle, TextSpan previousSelection);

    final class SelectionAdjustmentCompanion {
        /**
         * Shared stateless instances; characterAdjuster holds an OffsetAdjuster.
         */
        public static final WordAdjuster wordAdjuster = new WordAdjuster();
        public static final OffsetAdjuster characterAdjuster = new OffsetAdjuster();

        public static final long adjustWithBoundary(TextLayout textLayoutState, long selection, Function1 boundary) {
            long packedValue;
            LayoutInput textFieldValue = textLayoutState.textFieldValue;
            // Empty text yields ZeroRange without calling the boundary function.
            if (textFieldValue.inputValue.text.length() == 0) {
                packedValue = TextSpan.ZeroRange;
            } else {
                // The last valid character index, so both offsets are clamped to 0 through length
                // - 1; for an 11-character text, an offset of 11 becomes 10.
                int textLength = StringsKt.getLastIndex(textFieldValue.inputValue);
                int zeroIndex = TextSpan.ZeroIndex;
                long startBoundary = ((TextSpan) boundary.invoke(RangesKt.coerceIn((int) (selection >> 32), 0, textLength))).packedValue;
                long endBoundary = ((TextSpan) boundary.invoke(RangesKt.coerceIn((int) (selection & 4294967295L), 0, textLength))).packedValue;
                // Forward selections take the outer edges, the start of the start range and the
                // end of the end range; reversed ones take the end of the start range and the
                // start of the end range. With ranges 8 to (6, 11) and 2 to (0, 5), a forward (2,
                // 8) becomes (0, 11) and a reversed (8, 2) becomes (11, 0).
                packedValue = TextSpans.create((int) (TextSpan.isReversed(selection) ? startBoundary & 4294967295L : startBoundary >> 32),
                        (int) (TextSpan.isReversed(selection) ? endBoundary >> 32 : endBoundary & 4294967295L));
            }
            return packedValue;
        }

        public static final class IdentityAdjuster implements SelectionAdjustment {
            @Override
            public final long adjust(TextLayout textLayoutState, long selection, boolean isStartHandle, TextSpan previousSelection) {
                // Returns the selection unchanged.
                return selection;
            }
        }

        public static final class WordAdjuster implements SelectionAdjustment {
            @Override
            public final long adjust(TextLayout textLayoutState, long selection, boolean isStartHandle, TextSpan previousSelection) {
                long adjusted;
                // Only a collapsed selection is changed; a range that already spans text is
                // returned as is.
                if (TextSpan.isCollapsed(selection)) {
                    // Without a previous selection the direction counts as forward.
                    boolean isReversed = previousSelection != null ? TextSpan.isReversed(previousSelection.packedValue) : false;
                    int textLength = StringsKt.getLastIndex(textLayoutState.textFieldValue.inputValue);
                    String text = textLayoutState.textFieldValue.inputValue.text;
                    int adjustCursor = (int) (selection >> 32);
                    adjusted = WifiSecurityItemListener.adjustWordSelection(adjustCursor, textLength, text, isStartHandle, isReversed);
                } else {
                    adjusted = selection;
                }
                return adjusted;
            }
        }

        public static final class ParagraphAdjuster implements SelectionAdjustment {
            public final long adjust(TextLayout textLayoutState, long selection, boolean isStartHandle, TextSpan previousSelection) {
                if (previousSelection == null) {
                    // With no previous selection the whole range is widened through the
                    // CallbackOwner boundary, as OffsetAdjuster does.
                    return adjustWithBoundary(textLayoutState, selection, new CallbackOwner(textLayoutState));
                }
                // A collapsed selection takes the same word path as WordAdjuster, but here the
                // previous selection is never null.
                if (TextSpan.isCollapsed(selection)) {
                    int textLength = StringsKt.getLastIndex(textLayoutState.textFieldValue.inputValue);
                    boolean isReversed = TextSpan.isReversed(previousSelection.packedValue);
                    String text = textLayoutState.textFieldValue.inputValue.text;
                    int adjustCursor = (int) (selection >> 32);
                    return WifiSecurityItemListener.adjustWordSelection(adjustCursor, textLength, text, isStartHandle, isReversed);
                }
                int end;
                int start;
                // Only the dragged handle moves; the other end stays fixed and is passed as the
                // boundary so the moved end is not snapped onto it.
                if (isStartHandle) {
                    end = (int) (selection & 4294967295L);
                    start = findBoundaryNeighbor(textLayoutState, (int) (selection >> 32), (int) (previousSelection.packedValue >> 32),
                            end, true, TextSpan.isReversed(selection));
                } else {
                    start = (int) (selection >> 32);
                    end = findBoundaryNeighbor(textLayoutState, (int) (selection & 4294967295L), (int) (previousSelection.packedValue & 4294967295L),
                            start, false, TextSpan.isReversed(selection));
                }
                return TextSpans.create(start, end);
            }

            /**
             * Decides whether the moved offset snaps to a line edge or stays where it is, by
             * comparing it with the same handle's previous offset.
             */
            public static int findBoundaryNeighbor(TextLayout textLayoutState, int offset, int compared, int boundary, boolean isStart, boolean isReversed) {
                // -1 means no offset, so the handle stays at its previous position.
                if (offset == -1) {
                    return compared;
                }
                int lineForOffset = textLayoutState.getLineForOffset(offset);
                // Crossing to another line snaps the offset to that line's start or end.
                if (lineForOffset != textLayoutState.getLineForOffset(compared)) {
                    return findNearestBoundary(textLayoutState, offset, lineForOffset, boundary, isStart, isReversed);
                }
                long lineRange = textLayoutState.getLineRange(compared);
                int zeroIndex = TextSpan.ZeroIndex;
                // On the same line, snapping happens only if the previous offset sat exactly on
                // the line's start or end; otherwise the raw offset is kept.
                return (compared == ((int) (lineRange >> 32)) || compared == ((int) (lineRange & 4294967295L))) ? findNearestBoundary(textLayoutState, offset, lineForOffset, boundary, isStart, isReversed) : offset;
            }

            // Snaps the offset to the start or end of the given line, whichever lies on its side of the middle.
            public static int findNearestBoundary(TextLayout textLayoutState, int offset, int line, int boundary, boolean isStart, boolean isReversed) {
                // Each range end is used only if it lies on the requested line; otherwise the
                // line's own start or end offset replaces it.
                long lineRange = textLayoutState.getLineRange(offset);
                int zeroIndex = TextSpan.ZeroIndex;
                int lineStart = (int) (lineRange >> 32);
                if (textLayoutState.getLineForOffset(lineStart) != line) {
                    lineStart = textLayoutState.getLineStartOffset(line);
                }
                int lineEnd = (int) (lineRange & 4294967295L);
                if (textLayoutState.getLineForOffset(lineEnd) != line) {
                    lineEnd = textLayoutState.getLineEndOffset(line, false);
                }
                // If one edge equals the other handle's offset, the opposite edge is returned, so
                // the two ends do not land on the same offset.
                if (lineStart == boundary) {
                    return lineEnd;
                }
                if (lineEnd == boundary) {
                    return lineStart;
                }
                int middle = (lineStart + lineEnd) / 2;
                // Offsets exactly at the middle go to lineStart when isStart differs from
                // isReversed, else to lineEnd; for a line from 10 to 20 the middle is 15, so
                // offset 15 gives 10 for a forward start handle and 20 for a forward end handle.
                return (isStart ^ isReversed ? offset > middle : offset >= middle) ? lineEnd : lineStart;
            }
        }

        public static final class StartAdjuster implements SelectionAdjustment {
            @Override
            public final long adjust(TextLayout textLayoutState, long selection, boolean isStartHandle, TextSpan previousSelection) {
                // Widens both ends with StartBoundaryFunction over the current text.
                return adjustWithBoundary(textLayoutState, selection, new StartBoundaryFunction(textLayoutState.textFieldValue.inputValue));
            }
        }

        public static final class OffsetAdjuster implements SelectionAdjustment {
            @Override
            public final long adjust(TextLayout textLayoutState, long selection, boolean isStartHandle, TextSpan previousSelection) {
                // Widens both ends with the CallbackOwner boundary over this layout.
                return adjustWithBoundary(textLayoutState, selection, new CallbackOwner(textLayoutState));
            }
        }
    }
}
