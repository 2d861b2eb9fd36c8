/*
 * Base fragment that wires Hilt into attachment: the first attach builds a context wrapper and
 * injects through the entry point exactly once. The same wrapper is returned by getContext and
 * used to clone the layout inflater, while view models come from a factory Hilt wraps around the
 * default. A lazily created, lock-guarded component manager backs all of them.
 */
package app.ui.actions4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HubDeviceBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
   
   public HubDeviceBaseFragment() {
      super();
   }
   
   public HubDeviceBaseFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   /**
    * Set on the first attach and never replaced; the Activity overload compares new attaches to
    * its activity.
    */
   public ViewComponentManager.FragmentContextWrapper contextWrapper;
   /**
    * True when the getContext fix is disabled, which keeps the wrapper available from getContext
    * after detach.
    */
   public boolean componentAttached;
   public final Object componentLock = new Object();

   /**
    * Volatile for the double-checked lazy creation in generatedComponent.
    */
   public volatile FragmentComponentManager componentManager;

   /**
    * Keeps injection to a single run even when both attach overloads fire.
    */
   public boolean injected = false;

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // Inflated views get the Hilt context wrapper instead of the plain host context.
      return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initContextWrapper();
      if (!injected) {
         injected = true;
         ((HubDeviceEntryPoint) generatedComponent()).injectHubDevice();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper lastWrapper = contextWrapper;
      // Fails if a retained instance is attached to a different activity than its wrapper was
      // built for.
      Preconditions.checkState(
              lastWrapper == null || FragmentComponentManager.findActivity(lastWrapper) ==
                      activity,
              "onAttach called multiple times with different Context! Hilt Fragments"
                      + " should not be retained.");

      initContextWrapper();
      if (!injected) {
         injected = true;
         ((HubDeviceEntryPoint) generatedComponent()).injectHubDevice();
      }
   }

   public final void initContextWrapper() {
      if (contextWrapper == null) {
         contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         componentAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // Returns null before any attach unless componentAttached is true; once set up, the wrapper
      // is returned.
      if (super.getContext() == null && !componentAttached) {
         return null;
      }
      initContextWrapper();
      return contextWrapper;
   }

   @Override
   public final Object generatedComponent() {
      // The lock is taken only while no manager exists, so later calls skip synchronization.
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
