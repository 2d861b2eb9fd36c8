/*
 * Turns a drag delta into a new slider value, clamps it to the slider's bounds and reports it to
 * the slider's listener.
 */
package ui.components;

import app.coroutine.m_2;
import kotlin.ranges.RangesKt;

public final class SliderDragHandler implements m_2 {

    public final DragState slider;

    public SliderDragHandler(DragState slider) {
        this.slider = slider;
    }

    @Override
    public final void a(float deltaPixels) {
        // A NaN current value counts as 0, so a drag on an unset slider starts from 0.
        float current = Float.isNaN(slider.currentValue()) ? 0f : slider.currentValue();
        float newValue = current + deltaPixels;

        // Example: with bounds 0 to 1, a current value of 0.4 plus 0.8 gives 1.2, which is clamped
        // to 1.0. coerceIn throws IllegalArgumentException if the lower bound exceeds the upper.
        float clamped = RangesKt.coerceIn(
                newValue,
                ((Number) slider.lowerBound.getValue()).floatValue(),
                ((Number) slider.upperBound.getValue()).floatValue()
        );

        // The second argument is always 0f; only the clamped value carries information.
        slider.valueListener.onValueChange(clamped, 0f);
    }
}
