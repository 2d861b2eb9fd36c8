/*
 * Created by ViewModelFactoryComponent.fragmentComponentBuilder, this builder turns that factory
 * component and the app component into a FragmentInjectorImpl.
 */
package app.di3;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class ScreenComponent implements FragmentComponentBuilder {
  public final AppComponentImpl appComponent;

  public final ViewModelFactoryComponent viewModelFactoryComponent;

  public ScreenComponent(AppComponentImpl appComponent, ViewModelComponent viewModelComponent,
      ViewModelFactoryComponent viewModelFactoryComponent) {
    this.appComponent = appComponent;
    this.viewModelFactoryComponent = viewModelFactoryComponent;
  }

  /** The fragment component injects through the app component, so the fragment is not kept. */
  @Override
  public ScreenComponent fragment(Fragment fragment) {
    return this;
  }

  /**
   * Each build makes a new FragmentInjectorImpl, and every injector from one builder shares the
   * same two parent components.
   */
  @Override
  public FragmentInjectorImpl build() {
    return new FragmentInjectorImpl(appComponent, viewModelFactoryComponent);
  }

}
