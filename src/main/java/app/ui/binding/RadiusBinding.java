/*
 * Binds a small radius layout. bind requires a text view and a view under the radius ids among the
 * root's children, and keeps both along with the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class RadiusBinding {
  public final ConstraintLayout rootView;

  public final TextView tvRadius;

  public final View vRadius;

  public RadiusBinding(ConstraintLayout rootView, TextView tvRadius,
      View vRadius) {
    this.rootView = rootView;
    this.tvRadius = tvRadius;
    this.vRadius = vRadius;
  }

  public static RadiusBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvRadius;
      TextView tvRadius = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRadius);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.id.vRadius;
      // There is no cast here, so any view type satisfies this id.
      View vRadius = ViewBindings.findChildViewById(rootView, R.id.vRadius);
      if (vRadius == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a non-ConstraintLayout
      // root could throw ClassCastException.
      return new RadiusBinding((ConstraintLayout) rootView, tvRadius, vRadius);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
