/*
 * Creates one station marker view from the layout_station layout and binds its logo ImageView and
 * amount TextView. inflate builds the view tree, checks both IDs in order and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mapbox.maps.MapView;
import com.pelrotix.halo.R;

public final class StationItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogoView;

  @NonNull
  public final TextView amountText;

  public StationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogoView, @NonNull TextView amountText) {
    this.rootView = rootView;
    this.channelLogoView = channelLogoView;
    this.amountText = amountText;
  }

  /**
   * Passing parent with attachToRoot false lets the inflater use the MapView to build layout
   * parameters for the root without adding the view to it. The caller must therefore place the
   * returned rootView itself.
   */
  public static StationItemBinding inflate(LayoutInflater inflater, MapView parent) {
    View root = inflater.inflate(R.layout.layout_station, parent, false);
    int id;
    missingId: {
      id = R.id.ivChannelLogo;
      ImageView channelLogoView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (channelLogoView == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView amountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
      if (amountText == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout, otherwise this cast throws
      // ClassCastException. It is reached only after both child lookups pass.
      return new StationItemBinding((ConstraintLayout) root, channelLogoView, amountText);
    }
    // Reached only through a break. getResourceName names whichever of the two IDs failed, in
    // package:id/entry form.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
