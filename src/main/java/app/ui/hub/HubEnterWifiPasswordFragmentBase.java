/*
 * Wires the hub Wi-Fi password screen into Hilt. The first onAttach builds the component manager
 * on demand, casts its component to WifiPasswordEntryPoint and runs
 * injectHubEnterWifiPasswordFragment; later attaches skip that step. The host context is wrapped
 * once in a FragmentContextWrapper that getContext returns and the layout inflater is cloned with,
 * and default view models come from Hilt's factory.
 */
package app.ui.hub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.device.dataconnection.HubEnterWifiPasswordFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HubEnterWifiPasswordFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    /**
     * Lock for creating componentManager; final so every thread synchronizes on the same monitor.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HubEnterWifiPasswordFragmentBase() {}

    public HubEnterWifiPasswordFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Fast path without the lock once the manager exists; the field being volatile makes the
        // write inside the block visible to readers here.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Fixed when the wrapper is first built; later calls leave both fields as they are.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching to a different activity is rejected: an existing wrapper must resolve to the
        // activity now passed in.
        Preconditions2.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            WifiPasswordEntryPoint entryPoint = (WifiPasswordEntryPoint) generatedComponent();
            HubEnterWifiPasswordFragment fragment = (HubEnterWifiPasswordFragment) this;
            entryPoint.injectHubEnterWifiPasswordFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one does no host check; the injected flag alone keeps
        // injection from repeating.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            WifiPasswordEntryPoint entryPoint = (WifiPasswordEntryPoint) generatedComponent();
            HubEnterWifiPasswordFragment fragment = (HubEnterWifiPasswordFragment) this;
            entryPoint.injectHubEnterWifiPasswordFragment();
        }
    }

    @Override
    public final Context getContext() {
        // Null before attach; after attach, with the fix disabled, the stored wrapper keeps being
        // returned even when the host context is gone.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is placed in front of the default one, which stays the fallback for view
        // models Hilt does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
