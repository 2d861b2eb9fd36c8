/*
 * Holds a ConstraintLayout root with its icon image and label text as final fields; the
 * constructor takes all three views already found and does no lookup.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconTextBinding {

    public final ConstraintLayout root;

    public final AppCompatImageView icon;

    public final TextView label;

    public IconTextBinding(ConstraintLayout root, AppCompatImageView icon, TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

}
