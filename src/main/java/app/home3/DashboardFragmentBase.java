/*
 * Hilt base for DashboardFragment: it wraps the host context in a component-aware context, injects
 * through DashboardInjector on first attach, and builds its component manager lazily. getContext
 * and the layout inflater both hand out the wrapper so views and lookups see Hilt bindings. The
 * subclass must be a DashboardFragment, or the cast during injection fails.
 */
package app.home3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.util.Preconditions2;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * This is a base class for {@link DashboardFragment} need for use by Hilt.
 */
public abstract class DashboardFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * When true, getContext returns the wrapper even after the fragment's own context is gone.
   */
  public boolean parentContextFlag;

  /**
   * Volatile so the double-checked locking in generatedComponent publishes a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  /**
   * Shared by both onAttach overloads so injection runs once.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Injection happens only on the first attach.
    if (!injected) {
      // Set before injecting, so a failing injection is not retried on a later attach.
      injected = true;
      ((DashboardInjector) generatedComponent()).injectDashboard((DashboardFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A re-attach must use the activity the existing wrapper was built from.
    Preconditions2.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((DashboardInjector) generatedComponent()).injectDashboard((DashboardFragment) this);
    }
  }

  public DashboardFragmentBase() {
    // Fragment(int) inflates this layout in the default onCreateView.
    super(R.layout.fragment_dashboard);
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      // Created once; later attaches reuse it.
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Null only when there is no host context and the fix flag is off.
    if (super.getContext() == null && !parentContextFlag) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's view-model factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so inflated views get a Hilt-wrapped context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: a lock only on the first call.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
