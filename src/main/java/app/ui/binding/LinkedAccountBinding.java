/*
 * Binds one linked-account row. bind casts the root to ConstraintLayout, then finds three image
 * views, an info LinearLayout and three text views by id. It stops at the first missing one with a
 * NullPointerException naming that id's resource. The constructor stores the found views, except
 * the info layout, in final fields, and the getters hand some of them out under names that follow
 * their layout ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

public final class LinkedAccountBinding {
  /**
   * The root view itself, kept so getRootLayout can return it.
   */
  public final ConstraintLayout rootView;

  /**
   * Found under id ivLinkedAccount; the field names here use a linkedAccount prefix in place of
   * the iv and tv prefixes of the ids.
   */
  public final ImageView linkedAccountIcon;

  public final ImageView linkedAccountArrow;

  public final ImageView linkedAccountRemove;

  public final TextView linkedAccountHeader;

  public final TextView linkedAccountHint;

  public final TextView linkedAccountHintConnected;

  public LinkedAccountBinding(ConstraintLayout rootView, ImageView linkedAccountIcon,
      ImageView linkedAccountArrow, ImageView linkedAccountRemove, TextView linkedAccountHeader,
      TextView linkedAccountHint, TextView linkedAccountHintConnected) {
    this.rootView = rootView;
    this.linkedAccountIcon = linkedAccountIcon;
    this.linkedAccountArrow = linkedAccountArrow;
    this.linkedAccountRemove = linkedAccountRemove;
    this.linkedAccountHeader = linkedAccountHeader;
    this.linkedAccountHint = linkedAccountHint;
    this.linkedAccountHintConnected = linkedAccountHintConnected;
  }

  /** The row's views under the names of their layout ids, as the linked-accounts screen reads them. */
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Getters exist for the hint, connected hint, arrow and remove views; the icon and header are
   * read through their public fields.
   */
  public TextView getTvLinkedAccountHint() {
    return linkedAccountHint;
  }

  public TextView getTvLinkedAccountHintConnected() {
    return linkedAccountHintConnected;
  }

  public ImageView getIvLinkedAccountArrow() {
    return linkedAccountArrow;
  }

  public ImageView getIvLinkedAccountRemove() {
    return linkedAccountRemove;
  }

  public static LinkedAccountBinding bind(View rootView) {
    // The cast comes before any lookup, so a root of another class fails with ClassCastException
    // even when every id is present.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.ivLinkedAccount;
      // A null result passes the cast and is caught below; a view of another class under this id
      // throws ClassCastException.
      ImageView linkedAccountIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountIcon == null) {
        break missingId;
      }

      id = R.id.ivLinkedAccountArrow;
      ImageView linkedAccountArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountArrow == null) {
        break missingId;
      }

      id = R.id.ivLinkedAccountRemove;
      ImageView linkedAccountRemove = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountRemove == null) {
        break missingId;
      }

      id = R.id.llLinkedAccountInfo;
      // Must be present but is not stored in any field.
      LinearLayout llLinkedAccountInfo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llLinkedAccountInfo == null) {
        break missingId;
      }

      id = R.id.tvLinkedAccountHeader;
      TextView linkedAccountHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountHeader == null) {
        break missingId;
      }

      id = R.id.tvLinkedAccountHint;
      TextView linkedAccountHint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountHint == null) {
        break missingId;
      }

      id = R.id.tvLinkedAccountHintConnected;
      TextView linkedAccountHintConnected = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountHintConnected == null) {
        break missingId;
      }

      // The argument order must match the constructor: three ImageViews, then three TextViews.
      // Swapping two of the same type compiles but wires the wrong view.
      return new LinkedAccountBinding(rootLayout, linkedAccountIcon,
          linkedAccountArrow, linkedAccountRemove, linkedAccountHeader, linkedAccountHint,
          linkedAccountHintConnected);
    }
    // Reached only through a break; the message carries the full resource name of the missing id,
    // for example one ending in id/tvLinkedAccountHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
