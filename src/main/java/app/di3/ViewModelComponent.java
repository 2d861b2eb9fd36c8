/*
 * Activity-retained component created by AppComponentHolder.build. It keeps the app component,
 * hands out ModelBundle builders that carry itself along, and serves one ActivityRetainedLifecycle
 * that is made lazily on first request.
 */
package app.di3;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ViewModelComponent extends ActivityComponentBase {
  public final AppComponentImpl appComponent;

  public final ViewModelComponent self = this;

  /**
   * DoubleCheck memoizes the first get(), so every later call returns that same
   * RetainedLifecycleImpl.
   */
  public final Provider<ActivityRetainedLifecycle> viewModelProvider =
      DoubleCheck.provider(new NewInstanceProvider<>());

  public ViewModelComponent(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ModelBundle activityComponentBuilder() {
    return new ModelBundle(appComponent, self);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return viewModelProvider.get();
  }

  /**
   * Makes a new RetainedLifecycleImpl on each get(). The cast is unchecked, so a T that
   * RetainedLifecycleImpl does not implement fails with ClassCastException at the caller.
   */
  public static final class NewInstanceProvider<T> implements Provider<T> {
    @Override
    public T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }
}
