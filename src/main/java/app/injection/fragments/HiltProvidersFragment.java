/*
 * Base fragment for Hilt dependency injection. It wraps the host context in a
 * FragmentContextWrapper and hands that wrapper out from getContext and to the layout inflater. It
 * sends ViewModel creation through Hilt's factory, and on the first attach it casts its lazily
 * built component to ProvidersInjector and calls injectProvidersFragment. Both onAttach overloads
 * and getContext call initializeComponentContext, which creates the wrapper only once.
 */
package app.injection.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltProvidersFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   /**
    * Null until initializeComponentContext first runs with a host context; after that it is never
    * replaced, so one wrapper serves this instance.
    */
   public ViewComponentManager.FragmentContextWrapper componentContext;
   public boolean disableGetContext;
   /**
    * Volatile so that a thread skipping the lock in generatedComponent sees a fully built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Set before injecting, so at most one of the two onAttach paths performs injection for this
    * instance.
    */
   public boolean injected = false;

   public HiltProvidersFragment() {
   }

   public HiltProvidersFragment(int layoutId) {
      super(layoutId);
   }

   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         // The wrapper and the flag are both derived from the base class's unwrapped host context.
         Context context = super.getContext();
         this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
         this.disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   // Once detached, the wrapped context is only handed out when the flag allows it.
   @Override
   public final Context getContext() {
      if (super.getContext() == null && !this.disableGetContext) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The default factory is handed to Hilt's fragment factory, so ViewModel lookups go through
      // Hilt first.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated for this fragment get a context wrapper tied to the fragment rather than
      // the plain host context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      // The same flag is checked in onAttach(Activity), so whichever path runs first injects and
      // the other skips.
      if (!this.injected) {
         this.injected = true;
         ProvidersInjector injector = (ProvidersInjector) this.generatedComponent();
         ProvidersFragment fragment = (ProvidersFragment) this;
         injector.injectProvidersFragment();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
      // Throws IllegalStateException with this message when a wrapper already exists whose
      // activity differs from the new one, as when a retained fragment is attached to a new
      // activity.
      dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ProvidersInjector injector = (ProvidersInjector) this.generatedComponent();
         ProvidersFragment fragment = (ProvidersFragment) this;
         injector.injectProvidersFragment();
      }
   }

   // Lazily creates the component manager with double-checked locking.
   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               // Rechecked inside the lock so that two threads racing past the first check still
               // build only one manager.
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }
}
