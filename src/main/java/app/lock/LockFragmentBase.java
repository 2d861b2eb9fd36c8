/*
 * Hilt base for LockHomeFragment: the same attach-time context wrapping, single injection and lazy
 * component manager as the dashboard base, but it injects through LockHomeInjector. It offers a
 * no-argument constructor and one that takes a content layout id. The subclass must be a
 * LockHomeFragment, or the cast during injection fails.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.lock.LockHomeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.util.Preconditions2;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class LockFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Holds the fix flag read once from the host; when set, getContext keeps returning the wrapper
   * after detach.
   */
  public boolean parentContextFlag;

  /**
   * Volatile for the double-checked initialisation in generatedComponent.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  /**
   * Guards both onAttach overloads so injection happens once per instance.
   */
  public boolean injected = false;

  public LockFragmentBase() {
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Injection happens only on the first attach.
    if (!injected) {
      // Set first, so an injection that throws is not attempted again.
      injected = true;
      ((LockHomeInjector) generatedComponent()).injectLockHome((LockHomeFragment) this);
    }
  }

  public LockFragmentBase(int contentLayoutId) {
    // Fragment(int) makes the default onCreateView inflate this layout.
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must come from the same activity the wrapper found.
    Preconditions2.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((LockHomeInjector) generatedComponent()).injectLockHome((LockHomeFragment) this);
    }
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      // Built lazily once from the host context; later calls return early.
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null only when no host context exists and the fix flag is off.
    if (super.getContext() == null && !parentContextFlag) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory layered over the fragment default.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the Hilt-wrapped context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Lock is taken only while the manager is still null.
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
