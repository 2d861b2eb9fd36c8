/*
 * Stores a range change into a DragState: start is written to primaryValue and end is passed to
 * secondaryValue.o.
 */
package ui.components;

public final class RangeChangeListener implements ValueChangeListener {

    public final DragState outer;

    public RangeChangeListener(DragState outer) {
        this.outer = outer;
    }

    @Override
    public final void onValueChange(float start, float end) {
        outer.primaryValue.setValue(start);
        outer.secondaryValue.o(end);
    }
}
