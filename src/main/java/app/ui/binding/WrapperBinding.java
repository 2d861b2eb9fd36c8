/*
 * Wraps one CameraViewBinding supplied by the caller, exposed as a final field.
 */
package app.ui.binding;


public final class WrapperBinding {

    public final CameraViewBinding binding;

    public WrapperBinding(CameraViewBinding binding) {
        this.binding = binding;
    }
}
