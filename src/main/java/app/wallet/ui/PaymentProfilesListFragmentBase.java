/*
 * Provides Hilt wiring for PaymentProfilesListFragment. On the first attach it builds a context
 * wrapper and runs injectPaymentProfilesList once. That call goes through the component, cast to
 * PaymentProfilesListInjector. The FragmentComponentManager behind the component is made lazily,
 * under componentLock, and then reused. getContext returns the wrapper. Inflation and the default
 * view model factory are routed through Hilt helpers bound to this fragment.
 */
package app.wallet.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.wallet.PaymentProfilesListFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PaymentProfilesListFragmentBase
    extends Fragment
    implements GeneratedComponentManager<Object> {
  /**
   * Once created it is never reset, so all later getContext calls share it.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean hasBaseContext;

  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();

  /**
   * Set first so a nested or repeated onAttach cannot run the inject call a second time.
   */
  public boolean injected = false;

  public PaymentProfilesListFragmentBase() {}

  public PaymentProfilesListFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Runs before the component is fetched so the wrapper exists when injection starts.
    initContextWrapper();
    if (!injected) {
      injected = true;
      PaymentProfilesListInjector injector = (PaymentProfilesListInjector) ((GeneratedComponentManager) this).generatedComponent();
      PaymentProfilesListFragment fragment = (PaymentProfilesListFragment) this;
      injector.injectPaymentProfilesList();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper __contextWrapper = contextWrapper;
    // Throws IllegalStateException if the fragment was attached to one activity and is now
    // attached to another.
    Preconditions.checkState(__contextWrapper == null || FragmentComponentManager.findActivity(__contextWrapper) == activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      PaymentProfilesListInjector injector = (PaymentProfilesListInjector) ((GeneratedComponentManager) this).generatedComponent();
      PaymentProfilesListFragment fragment = (PaymentProfilesListFragment) this;
      injector.injectPaymentProfilesList();
    }
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: base context null and hasBaseContext false gives null; base context present builds
    // or reuses the wrapper and returns it.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater __layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a context wrapped around this fragment, so inflated views see it instead of
    // the bare host.
    return __layoutInflater
        .cloneInContext(
            FragmentComponentManager.createContextWrapper(__layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Double-checked locking ensures a single FragmentComponentManager for this fragment.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
