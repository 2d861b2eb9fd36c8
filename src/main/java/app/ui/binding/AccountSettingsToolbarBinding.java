/*
 * Binds a layout whose root is an AppBarLayout to a holder for its one toolbar; bind looks the
 * toolbar up below the given view and throws a NullPointerException naming the id if it is absent.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

public final class AccountSettingsToolbarBinding {
  public final MaterialToolbar toolbar;

  public AccountSettingsToolbarBinding(MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }

  public static AccountSettingsToolbarBinding bind(View view) {
    MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tbAccountSettings);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          view.getResources().getResourceName(R.id.tbAccountSettings)));
    }

    // The cast throws ClassCastException unless the root is an AppBarLayout, so bind also enforces
    // the root type even though the reference is not stored.
    AppBarLayout appBarLayout = (AppBarLayout) view;
    return new AccountSettingsToolbarBinding(toolbar);
  }
}
