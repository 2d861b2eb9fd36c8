/*
 * Hilt setup for the geofence home screen. Either attach callback builds the context wrapper, then
 * injects the fragment through r0 on the lazily created component, and the injected flag makes
 * this happen once. getContext, the layout inflater and the default view-model factory all go
 * through that wrapper or component, so the screen's views and view models draw on the graph.
 */
package geofencehome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.devicesearch.GeofenceHomeFragmentInjector;
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.util.Preconditions2;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of GeofenceHomeFragment: wraps the fragment context, builds its component lazily and
 * injects the fragment once.
 */
public abstract class GeofenceHomeFragmentBase extends Fragment
        implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper while the host context is null; it is read
     * from the host context when the wrapper is first built.
     */
    public boolean disableGetContext;
    /**
     * Volatile so that the double-checked creation in generatedComponent hands other threads a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before r0 is called, so the second attach callback of the same attach skips injection.
     */
    public boolean injected = false;

    public GeofenceHomeFragmentBase() {
    }

    public GeofenceHomeFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Reattaching is accepted only to the activity the existing wrapper was built for; a
        // fragment kept and attached to another activity fails here.
        Preconditions2.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context!"
                        + " Hilt Fragments should not be retained.");
        initializeContext();
        if (!injected) {
            injected = true;
            ((GeofenceHomeFragmentInjector) generatedComponent())
                            .r0((GeofenceHomeFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // In AndroidX this super call first runs onAttach(Activity) when there is a host activity,
        // and that overload usually performs the injection.
        super.onAttach(context);
        initializeContext();
        if (!injected) {
            injected = true;
            ((GeofenceHomeFragmentInjector) generatedComponent())
                            .r0((GeofenceHomeFragment) this);
        }
    }

    public final void initializeContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both.
        if (contextWrapper == null) {
            Context base = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(base, this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach super.getContext() is null, so null is returned unless the flag
        // is set.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // View models annotated for Hilt come from the graph, and the rest fall back to the
        // default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, factory);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater result = super.onGetLayoutInflater(bundle);
        LayoutInflater inflater = result;
        // The wrapper holds this fragment, so views inflated here can find the fragment's
        // component.
        Context wrapped = FragmentComponentManager.createContextWrapper(result, this);
        return inflater.cloneInContext(wrapped);
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object object = componentLock;
            synchronized (object) {
                if (componentManager == null) {
                    // Created at most once even when threads race; the manager then builds and
                    // keeps the component itself.
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
