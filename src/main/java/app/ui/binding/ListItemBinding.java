/*
 * Groups a list row's LinearLayout root with its icon and label. The constructor takes the root
 * first, which differs from the field declaration order.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemBinding {

  public final ImageView icon;

  public final LinearLayout rootLayout;

  public final TextView label;

  public ListItemBinding(LinearLayout rootLayout, ImageView icon, TextView label) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.label = label;
  }

}
