/*
 * Base fragment that ties a Hilt component to the fragment lifecycle. On first attach it casts the
 * component to WifiCallbacks and calls onWifiReady. Both onAttach overloads build and cache a
 * context wrapper after super.onAttach sets the host, and getContext hands that wrapper out.
 * generatedComponent lazily makes one FragmentComponentManager per instance, with creation guarded
 * by componentLock.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.connect.ConnectWifiFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;

public abstract class HiltWifiFragment extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Taken from isFragmentGetContextFixDisabled when the wrapper is first built; a false value
     * makes getContext return null once detached.
     */
    public boolean contextIsReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injector = false;

    public HiltWifiFragment(int i) {
        super(i);
    }

    public HiltWifiFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // The rule passed to Preconditions2.check fails only if an earlier wrapper wraps a
        // different activity from the one now attaching.
        Preconditions2.check(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Because androidx onAttach(Context) can call onAttach(Activity), both overloads may run
        // in one attach; this flag limits onWifiReady to one call.
        if (!this.injector) {
            this.injector = true;
            WifiCallbacks callbacks = (WifiCallbacks) generatedComponent();
            ConnectWifiFragment fragment = (ConnectWifiFragment) this;
            callbacks.onWifiReady();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this one does not compare the wrapper against the host.
        initContextWrapper();
        if (!this.injector) {
            this.injector = true;
            WifiCallbacks callbacks = (WifiCallbacks) generatedComponent();
            ConnectWifiFragment fragment = (ConnectWifiFragment) this;
            callbacks.onWifiReady();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // The null check makes this a one-time build; super.getContext() is valid here only
            // after super.onAttach.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextIsReady) {
            // A null base context with the flag false yields null rather than the cached wrapper.
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater's own context afresh instead of reusing contextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked creation of the component manager.
        if (this.componentManager == null) {
            // The lock and the second null check keep concurrent callers from creating more than
            // one manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
