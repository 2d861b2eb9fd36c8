package app.di3;

/**
 * Holds the app component and the factory component that created it.
 */
public final class ScreenComponent {
  public final AppComponentImpl appComponent;

  public final ViewModelFactoryComponent viewModelFactoryComponent;

  public ScreenComponent(AppComponentImpl appComponent, ViewModelComponent viewModelComponent,
      ViewModelFactoryComponent viewModelFactoryComponent) {
    this.appComponent = appComponent;
    this.viewModelFactoryComponent = viewModelFactoryComponent;
  }

}
