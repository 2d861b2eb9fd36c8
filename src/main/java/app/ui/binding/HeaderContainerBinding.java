package app.ui.binding;

/**
 * Wraps a single nested toolbar binding. No bind method is defined here, so the caller supplies
 * it.
 */
public final class HeaderContainerBinding implements androidx.viewbinding.ViewBinding {

    public final DesignSystemToolbarBinding header;

    public HeaderContainerBinding(DesignSystemToolbarBinding header) {
        this.header = header;
    }
}
