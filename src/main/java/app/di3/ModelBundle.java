package app.di3;

/**
 * Pairs the app component with one ViewModelComponent; ViewModelComponent.createBundle passes
 * itself in.
 */
public final class ModelBundle {
  public final ViewModelComponent viewModelComponent;

  public final AppComponentImpl appComponent;

  public ModelBundle(AppComponentImpl appComponent, ViewModelComponent viewModelComponent) {
    this.appComponent = appComponent;
    this.viewModelComponent = viewModelComponent;
  }
}
