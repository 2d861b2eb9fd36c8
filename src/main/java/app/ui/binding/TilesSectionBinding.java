package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TilesSectionBinding implements ViewBinding {
  public final RecyclerView tilesList;

  public final TextView sectionTitle;

  public TilesSectionBinding(RecyclerView tilesList, TextView sectionTitle) {
    this.tilesList = tilesList;
    this.sectionTitle = sectionTitle;
  }

  /** The section's layout, which holds the title and the tile list. */
  @Override
  public View getRoot() {
    return (View) tilesList.getParent();
  }

  /**
   * Requires rvTiles and then tvSectionTitle. If both are absent, only rvTiles is named, because
   * the lookups stop at the first miss.
   */
  public static TilesSectionBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.rvTiles;
      RecyclerView tilesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tilesList == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Fails if the root view has an unexpected type.
      LinearLayout root = (LinearLayout) rootView;
      // The root type is checked only after both children are found, so a missing child is
      // reported before a wrong root type.
      return new TilesSectionBinding(tilesList, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
