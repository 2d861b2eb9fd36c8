/*
 * Ties a Hilt component to an AndroidX fragment's lifecycle. Either onAttach overload builds the
 * context wrapper once and then, guarded by injectionDone, casts the lazily built component to
 * AddNetworkFragmentInjector and calls inject a single time. getContext and onGetLayoutInflater
 * hand out Hilt context wrappers, and the default ViewModel factory is routed through Hilt's
 * fragment factory. Every override here is final, so subclasses cannot skip these steps.
 */
package app.callbacks4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract public class AddNetworkHiltFragment extends Fragment implements GeneratedComponentManager<Object>{
    /**
     * Built on first call to generatedComponent with double-checked locking; volatile so a thread
     * that reads it non-null also sees the finished object.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /** Hilt context wrapper around the fragment's base context. */
    public FragmentContextWrapper hiltContextWrapper;
    /**
     * Written only in ensureContextWrapper, from FragmentGetContextFix for the base context at
     * that moment; getContext reads it when the base context is null.
     */
    public boolean componentAttached;
    /**
     * Both onAttach overloads check and set this, so inject runs at most once per instance.
     */
    public boolean injectionDone = false;

    public AddNetworkHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public AddNetworkHiltFragment() {
        super();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = hiltContextWrapper;
        // A first attach passes because the wrapper is still null; a later attach passes only if
        // the cached wrapper leads back to this same activity, otherwise the check fails with the
        // message below.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == (Context) activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag is set before inject is called, so a nested attach during injection finds it
        // set and does not inject again.
        if (!injectionDone) {
            injectionDone = true;
            // The cast needs the component to implement AddNetworkFragmentInjector, or it throws
            // ClassCastException.
            AddNetworkFragmentInjector injector = (AddNetworkFragmentInjector) generatedComponent();
            // The cast requires this instance to be a WFRAddNetworkFragment; any other subclass
            // throws ClassCastException here.
            WFRAddNetworkFragment fragment = (WFRAddNetworkFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            AddNetworkFragmentInjector injector = (AddNetworkFragmentInjector) generatedComponent();
            WFRAddNetworkFragment fragment = (WFRAddNetworkFragment) this;
            injector.inject();
        }
    }

    /**
     * Creates the wrapper only while the field is null and never replaces it, so a later base
     * context keeps the first wrapper.
     */
    public final void ensureContextWrapper() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without a base context the wrapper is only returned when the helper flag is set.
        if (super.getContext() == null && !componentAttached) {
            return null;
        }
        // Reached when the base context is non-null or componentAttached is true; the wrapper may
        // be built here before any attach.
        ensureContextWrapper();
        return hiltContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is given this fragment and the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Unlike the cached hiltContextWrapper, a fresh wrapper is built around the parent
        // inflater on each call, so views inflated here get a wrapped context.
        return parentLayoutInflater
                .cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Skips the lock once the manager exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under componentLock so two racing threads create only one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
