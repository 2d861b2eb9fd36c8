/*
 * Binds a contact list item layout. bind checks the root's children for five required ids in
 * order, keeps every one it finds, and casts the root to ConstraintLayout for the stored rootView.
 * The first id that is absent ends the search and is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class ContactItemBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivContactImage;

  public final ImageView ivStar;

  public final TextView tvContactEmail;

  public final TextView tvContactName;

  public final TextView tvHeader;

  public ContactItemBinding(ConstraintLayout rootView, ImageView ivContactImage,
      ImageView ivStar, TextView tvContactEmail, TextView tvContactName,
      TextView tvHeader) {
    this.rootView = rootView;
    this.ivContactImage = ivContactImage;
    this.ivStar = ivStar;
    this.tvContactEmail = tvContactEmail;
    this.tvContactName = tvContactName;
    this.tvHeader = tvHeader;
  }

  /**
   * Every view looked up here ends up in a field, so no id is checked without being kept.
   */
  public static ContactItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivContactImage;
      ImageView ivContactImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivContactImage);
      if (ivContactImage == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivStar);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tvContactEmail;
      TextView tvContactEmail = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContactEmail);
      if (tvContactEmail == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvContactName);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvHeader);
      if (tvHeader == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new ContactItemBinding((ConstraintLayout) rootView, ivContactImage, ivStar,
          tvContactEmail, tvContactName, tvHeader);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
