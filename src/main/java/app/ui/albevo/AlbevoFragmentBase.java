/*
 * Wraps the host context for the fragment component and injects the fragment through that
 * component. Both attach callbacks make the wrapper first and then inject, and the injected flag
 * stops a later attach from injecting again. getContext and the layout inflater hand out the
 * wrapped context, not the host's own. The component manager is built lazily, at most once, and
 * shared by every later call.
 */
package app.ui.albevo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions2;
import f00.AlbevoHomeFragmentInjector;

/**
 * The Hilt base of AlbevoHomeFragment, as LockFragmentBase is of the lock screen: it injects the
 * fragment once, through the fragment component's AlbevoHomeFragmentInjector, on its first attach.
 */
public abstract class AlbevoFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean parentContextFlag;
  /**
   * Volatile so that the double-checked creation in generatedComponent hands other threads a fully
   * built manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper made on a first attach is kept, so a later attach is checked against the
    // activity that wrapper was built from.
    Preconditions2.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  private void inject() {
    if (!injected) {
      injected = true;
      ((AlbevoHomeFragmentInjector) generatedComponent()).n1((AlbevoHomeFragment) this);
    }
  }

  public final void ensureContextWrapper() {
    // Runs once; the flag is read from the unwrapped context at that same moment.
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // With no host context and the flag false, null is returned as for a detached fragment; with
    // the flag true, the wrapper is still made and returned.
    if (super.getContext() == null && !parentContextFlag) {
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
    // Views inflated through this clone see the wrapped context instead of the host's.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        // Checked again under the lock so that two threads passing the first null check build only
        // one manager.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
