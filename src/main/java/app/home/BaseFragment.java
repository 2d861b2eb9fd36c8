/*
 * Base fragment that hooks into Hilt-style dependency injection. Either onAttach overload builds
 * the wrapped component context and then injects this fragment once, through the GeoFragment cast.
 * getContext, the layout inflater and the default view-model factory are all routed through the
 * Hilt managers, so that code inside the fragment sees the component. The FragmentComponentManager
 * is built lazily in generatedComponent, guarded by componentLock.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.R;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   /**
    * Volatile so that creation in generatedComponent() publishes a fully built FragmentComponentManager to other threads.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;
   /**
    * Set to true before inject runs, so repeated attaches inject only once per instance.
    */
   public boolean injected;
   public FragmentContextWrapper componentContext;
   /**
    * Result of the FragmentGetContextFix check; when true, getContext keeps returning the wrapper
    * after the base context has gone null.
    */
   public boolean hasBaseContext;

   public final void initComponentContext() {
      // Built only once, so later calls keep the first wrapper.
      if (this.componentContext == null) {
         Context baseContext = super.getContext();
         this.componentContext = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseContext, this);
         this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Context getContext() {
      Context context;
      // While detached, this returns null unless the fix flag was set when the wrapper was made.
      if (super.getContext() == null && !this.hasBaseContext) {
         context = null;
      } else {
         this.initComponentContext();
         context = this.componentContext;
      }

      return context;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
      // Wraps the platform factory so that view models requested here go through Hilt's fragment
      // factory.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, factory);
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated by this fragment get the wrapped component context, not the bare activity
      // context.
      inflater = inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
      return inflater;
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      FragmentContextWrapper context = this.componentContext;
      // Any earlier wrapper must resolve through FragmentComponentManager.findActivity to this same activity.
      dagger.hilt.internal.Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      if (!this.injected) {
         this.injected = true;
         // The component must implement InjectionComponent, and this fragment must be a
         // GeoFragment, or a ClassCastException is thrown.
         Object component = this.generatedComponent();
         ((InjectionComponent)component).inject((GeoFragment) this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initComponentContext();
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((InjectionComponent)component).inject((GeoFragment) this);
      }

   }

   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            // The second check under componentLock lets only one FragmentComponentManager be created when threads race.
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      // The manager owns the actual component; this method only makes sure the manager exists.
      return this.componentManager.generatedComponent();
   }

   public BaseFragment() {
      // Fragment's layout constructor makes the default onCreateView inflate fragment_geo.
      super(R.layout.fragment_geo);
      this.componentLock = new Object();
      this.injected = false;
   }
}
