package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.ui.views.LoadingSpinner;
import com.pelrotix.halo.ui.views.RoundedInputView;

import androidx.viewbinding.ViewBinding;

/**
 * Holder built only through the constructor. All four views are annotated non-null and are stored
 * as given, with no lookup or checks.
 */
public final class LoadingButtonBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final LoadingSpinner spinner;

    @NonNull
    public final RoundedInputView inputView;

    @NonNull
    public final MaterialToolbar toolbar;

    public LoadingButtonBinding(@NonNull Button actionButton,
            @NonNull LoadingSpinner spinner, @NonNull RoundedInputView inputView,
            @NonNull MaterialToolbar toolbar) {
        this.actionButton = actionButton;
        this.spinner = spinner;
        this.inputView = inputView;
        this.toolbar = toolbar;
    }
}
