/*
 * Binds a shimmer placeholder layout: bind requires one child image by id, then exposes the root,
 * cast to ShimmerFrameLayout, as the only field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrotix.halo.R;

public final class ShimmerPlaceholderBinding {
  public final ShimmerFrameLayout shimmerLayout;

  public ShimmerPlaceholderBinding(ShimmerFrameLayout shimmerLayout) {
    this.shimmerLayout = shimmerLayout;
  }

  public static ShimmerPlaceholderBinding bind(View view) {
    int id;
    missingId: {
      // The image is checked but not stored; without it bind throws a NullPointerException naming
      // this id.
      id = R.id.ivRvTitlePlaceholder;
      ImageView ivRvTitlePlaceholder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivRvTitlePlaceholder == null) {
        break missingId;
      }

      ShimmerFrameLayout shimmerGroupLayout = (ShimmerFrameLayout) view;
      return new ShimmerPlaceholderBinding(shimmerGroupLayout);
    }
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
