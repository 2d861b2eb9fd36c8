/*
 * Fragment base that ties the fragment into Hilt. It keeps a lazily created
 * FragmentComponentManager and a fragment-scoped context wrapper, which back getContext, layout
 * inflation and view-model creation. On the first attach, after super.onAttach and
 * initContextWrapper, it casts the component to ConnectWifiListener and calls connectWifi once.
 * The instance must be a TravConnectWifiFragment, since both attach paths cast this to that type.
 */
package app.fensario.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ConnectWifiFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Lazily built wrapper, reused by every getContext call and never reset.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * volatile so a manager published inside the lock is seen by the lock-free check.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both attach overloads. It is set before connectWifi, so the call happens at most
   * once per instance, even if it throws.
   */
  public boolean injected = false;

  /**
   * When the library flag makes this true, getContext returns the cached wrapper even with no
   * current host context.
   */
  public boolean contextReady;

  public ConnectWifiFragmentBase() {
    super();
  }

  public ConnectWifiFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Context getContext() {
    // Unattached and contextReady false means no host context to wrap, so the result is null.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  /**
   * Only the first call does work. It relies on super.onAttach having already set the host
   * context.
   */
  public final void initContextWrapper() {
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment, already wrapped for one activity, is attached to another activity
    // object.
    Preconditions2.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    // Inject only on the first attach.
    if (!injected) {
      injected = true;
      ConnectWifiListener connectWifiListener = (ConnectWifiListener) generatedComponent();
      // Throws ClassCastException unless this instance is a TravConnectWifiFragment.
      TravConnectWifiFragment connectWifiFragment = (TravConnectWifiFragment) this;
      // One-time callback, made only on the first attach.
      connectWifiListener.connectWifi();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Inject only on the first attach.
    if (!injected) {
      injected = true;
      ConnectWifiListener connectWifiListener = (ConnectWifiListener) generatedComponent();
      TravConnectWifiFragment connectWifiFragment = (TravConnectWifiFragment) this;
      connectWifiListener.connectWifi();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the base inflater with this fragment, so inflated views get the component
    // context.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The lock-free check covers calls after the first; the check under componentLock prevents two
    // managers from being created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }


  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Uses the fragment's component for view models and passes the superclass factory as the
    // fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
