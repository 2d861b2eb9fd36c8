/*
 * Wires a Hilt component into a Wi-Fi fragment's lifecycle. During attach the context wrapper is
 * built once, then the component is created lazily, cast to WifiFragmentInjector, and inject is
 * called a single time under the injectionDone guard. getContext, onGetLayoutInflater and the
 * default ViewModel factory all pass through Hilt, so lookups made through the fragment reach its
 * component. Every override is final.
 */
package app.callbacks4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.wfr.WFRWifiFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract public class WifiHiltFragment extends Fragment implements GeneratedComponentManager<Object>{
    /**
     * Created on first call to generatedComponent; volatile together with componentLock gives
     * double-checked locking.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /** Hilt context wrapper around the fragment's base context. */
    public FragmentContextWrapper hiltContextWrapper;
    /**
     * Recorded from FragmentGetContextFix when the wrapper is first built; getContext uses it
     * while the base context is null.
     */
    public boolean componentAttached;
    /**
     * Both attach overloads test and set this, so inject runs at most once per instance.
     */
    public boolean injectionDone = false;

    public WifiHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public WifiHiltFragment() {
        super();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = hiltContextWrapper;
        // A null wrapper means this is the first attach and the check passes; otherwise the cached
        // wrapper must resolve to the same activity, or the check fails with the retained-fragment
        // message.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == (Context) activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Set before injecting, so a re-entrant attach does not inject twice.
        if (!injectionDone) {
            injectionDone = true;
            // Throws ClassCastException unless the component implements WifiFragmentInjector.
            WifiFragmentInjector injector = (WifiFragmentInjector) generatedComponent();
            // This instance must be a WFRWifiFragment, or the cast throws ClassCastException.
            WFRWifiFragment fragment = (WFRWifiFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Follows the Activity overload without its changed-activity check.
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            WifiFragmentInjector injector = (WifiFragmentInjector) generatedComponent();
            WFRWifiFragment fragment = (WFRWifiFragment) this;
            injector.inject();
        }
    }

    /**
     * The null test makes this run once; the wrapper and componentAttached then stay as first
     * computed.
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
        // Reached only with a base context or with componentAttached true; the first call here may
        // create the wrapper.
        ensureContextWrapper();
        return hiltContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is handed this fragment and the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is created around the parent inflater on every call, separate from the
        // cached hiltContextWrapper.
        return parentLayoutInflater
                .cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Fast path without locking once the manager is set.
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under componentLock so only one manager is ever stored.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
