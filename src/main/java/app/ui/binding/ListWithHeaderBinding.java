package app.ui.binding;


/**
 * Composes two nested bindings rather than raw views: a list section and a toolbar header.
 */
public final class ListWithHeaderBinding {
  public final ListSectionBinding listSection;

  public final DesignSystemToolbarBinding headerSection;

  public ListWithHeaderBinding(ListSectionBinding listSection,
      DesignSystemToolbarBinding headerSection) {
    this.listSection = listSection;
    this.headerSection = headerSection;
  }
}
