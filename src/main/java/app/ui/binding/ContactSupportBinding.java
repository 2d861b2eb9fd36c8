/*
 * Wraps a support-footer layout. bind checks that three IDs exist under the root and that the root
 * is a ConstraintLayout, then keeps the contact-support TextView. A missing ID ends in a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

public final class ContactSupportBinding {
  @NonNull
  public final TextView contactSupportText;

  public ContactSupportBinding(@NonNull TextView contactSupportText) {
    this.contactSupportText = contactSupportText;
  }

  /**
   * Uses the labeled-block pattern: the first null lookup breaks out with id naming the missing
   * view, and later IDs are not checked.
   */
  public static ContactSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContactSupport;
      TextView tvContactSupport = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tvMoreHelp;
      TextView tvMoreHelp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHelp == null) {
        break missingId;
      }

      // Fetched as a plain View with no cast, so a view of any class carrying this ID passes the
      // check.
      id = R.id.vDivider;
      View vDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Built only after all three lookups and the root cast have passed.
      return new ContactSupportBinding(tvContactSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
