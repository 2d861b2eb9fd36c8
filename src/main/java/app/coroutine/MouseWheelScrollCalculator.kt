package app.coroutine

import geometry.PackedOffset
import input.PointerFrame
import input.PointerScope

/** A [WheelScrollConfig] that turns the scroll deltas of a wheel event into a scroll offset. */
object MouseWheelScrollCalculator : WheelScrollConfig {
    /**
     * For example, one change with delta (0, 1) at density 2 gives (0, -128) px.
     */
    override fun calculateMouseWheelScroll(scope: PointerScope, scrollValue: PointerFrame): Long {
        var result = PackedOffset(PackedOffset.ZERO)
        for (change in scrollValue.changes) {
            // The deltas of every change in the frame are summed before scaling.
            result = PackedOffset(PackedOffset.plus(result.packedValue, change.scrollDelta))
        }
        // Summed deltas scaled by -64dp in pixels
        return PackedOffset.times(-scope.dpToPx(64f), result.packedValue)
    }
}
