package app.di3;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Pairs the app component with one ViewModelComponent; ViewModelComponent.activityComponentBuilder passes
 * itself in.
 */
public final class ModelBundle implements ActivityComponentBuilder {
  public final ViewModelComponent viewModelComponent;

  public final AppComponentImpl appComponent;

  public ModelBundle(AppComponentImpl appComponent, ViewModelComponent viewModelComponent) {
    this.appComponent = appComponent;
    this.viewModelComponent = viewModelComponent;
  }

  /** The activity component injects through the app component, so the activity is not kept. */
  @Override
  public ModelBundle activity(Activity activity) {
    return this;
  }

  @Override
  public ViewModelFactoryComponent build() {
    return new ViewModelFactoryComponent(appComponent, viewModelComponent);
  }
}
