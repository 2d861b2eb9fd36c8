package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a device category item. bind() sets rootView and root to the same ConstraintLayout.
 */
public final class DeviceCategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView categoryIcon;

    @NonNull
    public final ImageFilterView selectedIcon;

    @NonNull
    public final TextView nicknameView;

    public DeviceCategoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout root, @NonNull AppCompatImageView categoryIcon,
            @NonNull ImageFilterView selectedIcon, @NonNull TextView nicknameView) {
        this.rootView = rootView;
        this.root = root;
        this.categoryIcon = categoryIcon;
        this.selectedIcon = selectedIcon;
        this.nicknameView = nicknameView;
    }

    @NonNull
    public static DeviceCategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type fails with
            // ClassCastException instead of a missing-id error.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            // id tracks the lookup in progress. On failure the message names it, for example
            // tvNickname when both icons were found.
            id = R.id.ivDeviceCategory;
            AppCompatImageView categoryIcon = ViewBindings.findChildViewById(rootView, R.id.ivDeviceCategory);
            if (categoryIcon != null) {
                id = R.id.ivSelected;
                ImageFilterView selectedIcon = ViewBindings.findChildViewById(rootView, R.id.ivSelected);
                if (selectedIcon != null) {
                    id = R.id.tvNickname;
                    TextView nicknameView = ViewBindings.findChildViewById(rootView, R.id.tvNickname);
                    if (nicknameView != null) {
                        // The same layout fills both root fields.
                        return new DeviceCategoryBinding(layoutRoot, layoutRoot, categoryIcon, selectedIcon, nicknameView);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
