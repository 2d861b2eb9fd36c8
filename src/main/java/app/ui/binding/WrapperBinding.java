package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds one CameraViewBinding as given; there is no lookup and no null check.
 */
public final class WrapperBinding implements ViewBinding {

    public final CameraViewBinding binding;

    public WrapperBinding(CameraViewBinding binding) {
        this.binding = binding;
    }
}
