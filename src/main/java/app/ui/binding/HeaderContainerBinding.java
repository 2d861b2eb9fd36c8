/*
 * Wraps one DesignSystemToolbarBinding in a final field set at construction.
 */
package app.ui.binding;

public final class HeaderContainerBinding {

    public final DesignSystemToolbarBinding header;

    public HeaderContainerBinding(DesignSystemToolbarBinding header) {
        this.header = header;
    }
}
