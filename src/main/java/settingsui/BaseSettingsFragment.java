/*
 * Hooks UpdateNotificationsFragment into Hilt. On either onAttach overload it wraps the host
 * context once, then asks the lazily built fragment component to inject the fragment through
 * UpdateNotificationsFragmentInjector. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so views inflated here resolve through the fragment's component. The injected flag and
 * componentManager are shared by every path that attaches or injects.
 */
package settingsui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.devicesearch.UpdateNotificationsFragmentInjector;
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for UpdateNotificationsFragment (its Hilt base). It wraps the context, injects once on attach and creates the
 * component on first use. Any other subclass fails the argument cast in onAttach with
 * ClassCastException.
 */
public abstract class BaseSettingsFragment extends Fragment implements
        GeneratedComponentManager<Object> {
  /**
   * Built once and kept for the fragment's life; onAttach(Activity) compares the activity behind
   * it with the new host.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Read from the base context when the wrapper is built; when true, getContext hands out the
   * wrapper even while super.getContext() is null.
   */
  public boolean contextWrapperRequired;

  /**
   * Volatile so the unlocked first check in generatedComponent never sees a half-built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * The framework's onAttach(Context) also calls onAttach(Activity), so both overloads run for one
   * attach; this flag keeps injection to a single call.
   */
  public boolean injected = false;

  public BaseSettingsFragment() {
    super();
  }

  public BaseSettingsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((UpdateNotificationsFragmentInjector) generatedComponent())
          .X((UpdateNotificationsFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when a kept instance is attached again to a different activity.
    Preconditions2.check(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((UpdateNotificationsFragmentInjector) generatedComponent())
          .X((UpdateNotificationsFragment) this);
    }
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper =
          (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set only with the wrapper, so a later change of the flag has no effect.
      contextWrapperRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach, returns null unless the helper flag is set.
    if (super.getContext() == null && !contextWrapperRequired) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning onto a wrapped context lets inflated views reach the fragment's component.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked: the lock is taken only while no manager exists.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
