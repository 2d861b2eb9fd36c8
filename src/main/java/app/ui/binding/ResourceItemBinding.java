/*
 * Carries an item's ConstraintLayout root, icon, title and subtitle text views in final fields;
 * callers must supply views found elsewhere, since the class has no bind method.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ResourceItemBinding {

    public final ConstraintLayout root;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public ResourceItemBinding(ConstraintLayout root, ImageView icon, TextView title, TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

}
