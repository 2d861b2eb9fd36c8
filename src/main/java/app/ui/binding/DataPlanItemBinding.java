/*
 * Creates and binds a data plan list item in one step. inflate builds the item layout, looks up
 * its required children in order, and wraps the root together with four text views. A missing
 * child stops the search and raises a NullPointerException naming its resource, and the root must
 * be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class DataPlanItemBinding {
  public final ConstraintLayout rootView;

  public final TextView tvDescription;

  public final TextView tvHeader;

  public final TextView tvPlanType;

  public final TextView tvSubheader;

  public DataPlanItemBinding(ConstraintLayout rootView, TextView tvDescription,
      TextView tvHeader, TextView tvPlanType, TextView tvSubheader) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
    this.tvPlanType = tvPlanType;
    this.tvSubheader = tvSubheader;
  }

  /**
   * Returns the same ConstraintLayout that inflate produced, the one containing the four bound
   * text views.
   */
  public ConstraintLayout getRoot() { return rootView; }

  public static DataPlanItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the new view is not
    // added to it; adding it is left to the caller.
    View rootView = inflater.inflate(R.layout.item_data_plan_device, parent, false);
    int id;
    missingId: {
      // ivArrow and llInfo are required but not stored, so a layout without either one fails here
      // before any text view is checked.
      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivArrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llInfo);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvHeader);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvPlanType;
      TextView tvPlanType = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPlanType);
      if (tvPlanType == null) {
        break missingId;
      }

      id = R.id.tvSubheader;
      TextView tvSubheader = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSubheader);
      if (tvSubheader == null) {
        break missingId;
      }

      return new DataPlanItemBinding((ConstraintLayout) rootView, tvDescription, tvHeader,
          tvPlanType, tvSubheader);
    }
    // For example, if tvPlanType is absent, id is R.id.tvPlanType when the break lands here, and
    // tvSubheader is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
