package app.ui.binding;

import u6.a_2;

/**
 * Composes two nested bindings rather than raw views: a list section and a toolbar header.
 */
public final class ListWithHeaderBinding implements a_2 {
  public final ListSectionBinding listSection;

  public final DesignSystemToolbarBinding headerSection;

  public ListWithHeaderBinding(ListSectionBinding listSection,
      DesignSystemToolbarBinding headerSection) {
    this.listSection = listSection;
    this.headerSection = headerSection;
  }
}
