/*
 * Base fragment that hooks Hilt injection into the attach lifecycle: on first attach it builds a
 * wrapped context and calls the entry point to inject once. getContext and the layout inflater
 * hand out that wrapped context, and view models come from a Hilt-supplied factory. The component
 * manager is created lazily under a lock and shared by these paths.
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

public abstract class HubConnectedDevicesBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
   
   public HubConnectedDevicesBaseFragment() {
      super();
   }
   
   public HubConnectedDevicesBaseFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   /**
    * Built once on first attach and then kept; onAttach(Activity) checks later attaches against
    * its activity.
    */
   public ViewComponentManager.FragmentContextWrapper contextWrapper;
   /**
    * Taken from the getContext fix flag; when true, getContext keeps returning the wrapper after
    * the fragment's own context is gone.
    */
   public boolean componentAttached;
   public final Object componentLock = new Object();

   /**
    * Volatile so the double-checked creation in generatedComponent publishes one manager to every
    * thread.
    */
   public volatile FragmentComponentManager componentManager;

   /**
    * Stops a second injection when both onAttach overloads run for one attach.
    */
   public boolean injected = false;

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater around a Hilt context wrapper so views inflated here receive that
      // context.
      return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initContextWrapper();
      if (!injected) {
         injected = true;
         ((HubConnectedDevicesEntryPoint) generatedComponent()).injectHubConnectedDevices();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper lastWrapper = contextWrapper;
      // A retained fragment reattached to another activity fails here, because the wrapper still
      // points at the first one.
      Preconditions.checkState(
              lastWrapper == null || FragmentComponentManager.findActivity(lastWrapper) ==
                      activity,
              "onAttach called multiple times with different Context! Hilt Fragments"
                      + " should not be retained.");

      initContextWrapper();
      if (!injected) {
         injected = true;
         ((HubConnectedDevicesEntryPoint) generatedComponent()).injectHubConnectedDevices();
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
      if (super.getContext() == null && !componentAttached) {
         return null;
      }
      initContextWrapper();
      return contextWrapper;
   }

   @Override
   public final Object generatedComponent() {
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }
      // Each call asks the single manager for the fragment's component, which onAttach casts to
      // the entry point.
      return componentManager.generatedComponent();
   }
}
