/*
 * Binds a help screen made of a toolbar, several TextViews and an included support footer, keeping
 * only the footer's binding and the toolbar. bind checks each ID in order and throws a
 * NullPointerException naming the first one missing. The included footer is bound through
 * ContactSupportBinding.bind, so its own checks run in the middle of this sequence.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

public final class HelpWithBinding {
  @NonNull
  public final ContactSupportBinding supportFooter;

  @NonNull
  public final MaterialToolbar helpToolbar;

  /**
   * Takes an already built ContactSupportBinding rather than a view, so the footer's inner checks
   * must have run before this object exists.
   */
  public HelpWithBinding(@NonNull ContactSupportBinding supportFooter,
      @NonNull MaterialToolbar helpToolbar) {
    this.supportFooter = supportFooter;
    this.helpToolbar = helpToolbar;
  }

  public static HelpWithBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is looked up as a plain View with no cast. The only requirement is that
      // something carries this ID.
      id = R.id.lSupportFooter;
      View supportFooter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (supportFooter == null) {
        break missingId;
      }
      // ContactSupportBinding.bind applies its own checks to the footer subtree. A view missing
      // inside the footer is reported from there, before the toolbar or any later ID here is
      // looked at.
      ContactSupportBinding binding_supportFooter = ContactSupportBinding.bind(supportFooter);

      id = R.id.tbHelpWith;
      MaterialToolbar helpToolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (helpToolbar == null) {
        break missingId;
      }

      // Every TextView from here on must exist for bind to succeed, even though the constructor
      // receives only the footer binding and the toolbar. Removing one from the layout makes bind
      // throw.
      id = R.id.tvDoNotHaveDevice5;
      TextView textView10 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tvHelpWith1;
      TextView tvHelpWith1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHelpWith1 == null) {
        break missingId;
      }

      id = R.id.tvHelpWith2;
      TextView tvHelpWith2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHelpWith2 == null) {
        break missingId;
      }

      id = R.id.tvHelpWith3;
      TextView tvHelpWith3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHelpWith3 == null) {
        break missingId;
      }

      id = R.id.tvHelpWith4;
      TextView tvHelpWith4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHelpWith4 == null) {
        break missingId;
      }

      id = R.id.tvHelpWith6;
      TextView tvHelpWith6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHelpWith6 == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new HelpWithBinding(binding_supportFooter, helpToolbar);
    }
    // Reached only through a break. getResourceName gives the failing id in package:id/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
