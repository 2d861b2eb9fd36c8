/*
 * Uses one shared Measure object to pass a widget's behaviors and dimensions to a callback and to
 * copy the callback's results back onto the widget. measure() fills measureState from the widget's
 * V, r() and l(), hands it to a ConstraintLayout.c_2 callback, then writes x, y, hasBaseline and
 * baseline back. performLayout() sizes a container through P and M while its e0 and f0 are held at
 * 0, then sets v0 and runs S() on the stored layout. collectMatchConstrained() gathers a
 * container's children that are MATCH_CONSTRAINT on either axis.
 */
package app.constraint;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import c4.e_2;
import c4.f_2;

/**
 * Measures constraint widgets through the layout's measurer and lays out the root container.
 */
public final class ConstraintWidgetMeasurer {

        /**
         * Rebuilt on each collectMatchConstrained call, and holds the matching children in the
         * order of the container's s0 list.
         */
        public final ArrayList<e_2> dependents = new ArrayList<>();
        public final f_2 layout;
        /**
         * A single Measure is reused by every measure() call, so calls must not overlap, and each
         * call overwrites what the previous one left there.
         */
        public final ConstraintWidgetMeasurer.Measure measureState = new ConstraintWidgetMeasurer.Measure();

        public ConstraintWidgetMeasurer(f_2 layout) {
            this.layout = layout;
        }

        /**
         * Returns the changed flag as the callback leaves it; the flag is reset to false before
         * the callback runs. mode is visible to the callback and reset to 0 afterwards.
         */
        public final boolean measure(int mode, e_2 widget, ConstraintWidgetMeasurer.MeasurerCallback callback) {
            e_2.b_2[] behaviors = widget.V;
            ConstraintWidgetMeasurer.Measure measure = this.measureState;
            measure.horizontalBehavior = behaviors[0];
            measure.verticalBehavior = behaviors[1];
            measure.horizontalDimension = widget.r();
            measure.verticalDimension = widget.l();
            measure.changed = false;
            measure.mode = mode;
            boolean horizontalMatch = measure.horizontalBehavior == e_2.b_2.MATCH_CONSTRAINT;
            boolean verticalMatch;
            if (measure.verticalBehavior == e_2.b_2.MATCH_CONSTRAINT) {
                verticalMatch = true;
            } else {
                verticalMatch = false;
            }

            boolean horizontalRatio;
            // Example: MATCH_CONSTRAINT horizontally with Z = 1.5 makes horizontalRatio true; with
            // Z = 0 it stays false whatever the behavior.
            if (horizontalMatch && widget.Z > 0.0F) {
                horizontalRatio = true;
            } else {
                horizontalRatio = false;
            }

            boolean verticalRatio;
            if (verticalMatch && widget.Z > 0.0F) {
                verticalRatio = true;
            } else {
                verticalRatio = false;
            }

            // A ratio-driven side in match mode 4 is measured as fixed
            if (horizontalRatio && widget.u[0] == 4) {
                measure.horizontalBehavior = e_2.b_2.FIXED;
            }

            if (verticalRatio && widget.u[1] == 4) {
                measure.verticalBehavior = e_2.b_2.FIXED;
            }

            ((ConstraintLayout.c_2) callback).b(widget, this.measureState);
            // Results go back onto the widget: x through P, y through M, hasBaseline into F and
            // baseline through J.
            widget.P(this.measureState.x);
            widget.M(this.measureState.y);
            widget.F = this.measureState.hasBaseline;
            widget.J(this.measureState.baseline);
            this.measureState.mode = 0;
            return this.measureState.changed;
        }

        /**
         * Saves e0 and f0, zeroes them while P(width) and M(height) run, then restores them,
         * turning a negative saved value into 0. Example: a saved e0 of -5 comes back as 0, while
         * 40 comes back as 40.
         */
        public final void performLayout(f_2 constraintWidgetContainer, int mode, int width, int height) {
            int minWidth = constraintWidgetContainer.e0;
            int minHeight = constraintWidgetContainer.f0;
            constraintWidgetContainer.e0 = 0;
            constraintWidgetContainer.f0 = 0;
            constraintWidgetContainer.P(width);
            constraintWidgetContainer.M(height);
            if (minWidth < 0) {
                constraintWidgetContainer.e0 = 0;
            } else {
                constraintWidgetContainer.e0 = minWidth;
            }

            if (minHeight < 0) {
                constraintWidgetContainer.f0 = 0;
            } else {
                constraintWidgetContainer.f0 = minHeight;
            }

            // The stored layout receives mode in v0 and has S() run on it, not the container
            // passed in.
            f_2 root = this.layout;
            root.v0 = mode;
            root.S();
        }

        /**
         * Clears dependents first, so the list reflects only this container. A widget that is
         * MATCH_CONSTRAINT on both axes is added once.
         */
        public final void collectMatchConstrained(f_2 constraintContainer) {
            this.dependents.clear();
            int count = constraintContainer.s0.size();

            for(int index = 0; index < count; ++index) {
                e_2 constraintWidget = constraintContainer.s0.get(index);
                e_2 constraintWidget2 = constraintWidget;
                if (constraintWidget.V[0] == e_2.b_2.MATCH_CONSTRAINT || constraintWidget2.V[1] == e_2.b_2.MATCH_CONSTRAINT) {
                    dependents.add(constraintWidget);
                }
            }

            // u0.b is set to true even when no child matched.
            constraintContainer.u0.b = true;
        }

        /**
         * Has no methods; measure() casts the callback to ConstraintLayout.c_2 before calling b.
         */
        public interface MeasurerCallback {
        }

        /**
         * Mutable holder exchanged with the callback: behaviors, dimensions and mode go in, and x,
         * y, hasBaseline, baseline and changed are read back.
         */
        public static final class Measure {
            public int baseline;
            public boolean changed;
            public boolean hasBaseline;
            public int horizontalDimension;
            public int mode;
            public int verticalDimension;
            public e_2.b_2 horizontalBehavior;
            public e_2.b_2 verticalBehavior;
            public int x;
            public int y;
        }

}
