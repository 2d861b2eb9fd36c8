/*
 * Base fragment that ties a Hilt component to the fragment lifecycle. On first attach it casts the
 * component to WifiPasswordCallbacks and calls onPasswordSubmitted. Either onAttach overload
 * builds the context wrapper after the superclass records the host, caches it in contextWrapper,
 * and getContext hands it out. generatedComponent creates a single FragmentComponentManager
 * lazily, guarded by componentLock.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.connect.ConnectEnterWifiPasswordFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;

public abstract class HiltEnterWifiPasswordFragment extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Copied from isFragmentGetContextFixDisabled when the wrapper is built; getContext uses it to
     * decide whether to return null after detach.
     */
    public boolean contextIsReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injector = false;

    public HiltEnterWifiPasswordFragment(int i) {
        super(i);
    }

    public HiltEnterWifiPasswordFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Checks that any wrapper kept from an earlier attach belongs to the same activity; when
        // there is no wrapper, the condition holds.
        Preconditions2.check(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The androidx onAttach(Context) can forward to onAttach(Activity), so this flag stops the
        // callback from running twice in one attach.
        if (!this.injector) {
            this.injector = true;
            WifiPasswordCallbacks callbacks = (WifiPasswordCallbacks) generatedComponent();
            ConnectEnterWifiPasswordFragment fragment = (ConnectEnterWifiPasswordFragment) this;
            callbacks.onPasswordSubmitted();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injector) {
            this.injector = true;
            WifiPasswordCallbacks callbacks = (WifiPasswordCallbacks) generatedComponent();
            ConnectEnterWifiPasswordFragment fragment = (ConnectEnterWifiPasswordFragment) this;
            callbacks.onPasswordSubmitted();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Only the first call builds the wrapper; the base context it wraps exists only after
            // super.onAttach, which is why both overloads call this after the super call.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextIsReady) {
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
        // Clones the inflater onto a fresh wrapper on every call, so inflated views get a context
        // tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked creation of the component manager.
        if (this.componentManager == null) {
            // The second null check inside the lock keeps two racing threads from each creating a
            // manager; the volatile field publishes the result.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
