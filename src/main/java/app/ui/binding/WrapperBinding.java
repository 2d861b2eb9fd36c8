package app.ui.binding;

import u6.a_2;

/**
 * Holds one CameraViewBinding as given; there is no lookup and no null check.
 */
public final class WrapperBinding implements a_2 {

    public final CameraViewBinding binding;

    public WrapperBinding(CameraViewBinding binding) {
        this.binding = binding;
    }
}
