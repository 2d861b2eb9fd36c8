package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a layout whose root is an AppBarLayout holding the design-system toolbar.
 */
public final class DesignSystemToolbarBinding implements ViewBinding {
    @NonNull
    public final MaterialToolbar toolbar;

    public DesignSystemToolbarBinding(@NonNull MaterialToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    public static DesignSystemToolbarBinding bind(@NonNull View rootView) {
        // The toolbar lookup precedes the root cast, so a missing toolbar is reported by id before
        // the root type is checked.
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.tbDesignSystem);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tbDesignSystem);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be an AppBarLayout.
        AppBarLayout appBarLayout = (AppBarLayout) rootView;
        return new DesignSystemToolbarBinding(toolbar);
    }
}
