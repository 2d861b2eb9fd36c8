/*
 * Base for objects that compute a camera position for a ConstraintLayout. Subclasses supply the
 * position as a Vector3 through computePosition.
 */
package app.geometry;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class CameraPositioner {

    public final View view;

    public CameraPositioner(ConstraintLayout view) {
        this.view = view;
    }

    public abstract Vector3 computePosition();
}
