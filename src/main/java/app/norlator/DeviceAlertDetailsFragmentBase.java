/*
 * Fragment base that connects to a Hilt-generated component and signals a host once. The first
 * attach builds a context wrapper, lazily creates the component manager, casts the component to
 * DeviceAlertHost and calls onDeviceAlertReady with no arguments. Afterwards getContext hands out
 * the wrapper, inflaters are cloned into their own wrappers and view-model factories come from
 * Hilt.
 */
package app.norlator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.notification.DeviceAlertDetailsFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.util.Preconditions2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DeviceAlertDetailsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped to true before the host is notified and never reset, so onDeviceAlertReady runs at
     * most once per instance.
     */
    public boolean injected = false;

    public DeviceAlertDetailsFragmentBase() {
    }

    public DeviceAlertDetailsFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * During super.onAttach the androidx Fragment forwards to onAttach(Activity) when the host has
     * an activity, so that overload may already have notified the host by the time this flag is
     * read.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the generated component implements DeviceAlertHost.
            DeviceAlertHost host = (DeviceAlertHost)this.generatedComponent();
            DeviceAlertDetailsFragment fragment = (DeviceAlertDetailsFragment)this;
            host.onDeviceAlertReady();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        boolean sameContext;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // A null wrapper means this is the first attach and always gives true; later, the
        // wrapper's activity must be the very same instance, compared by reference.
        if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            sameContext = true;
        } else {
            sameContext = false;
        }
        Preconditions2.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            DeviceAlertHost host = (DeviceAlertHost)this.generatedComponent();
            DeviceAlertDetailsFragment fragment = (DeviceAlertDetailsFragment)this;
            host.onDeviceAlertReady();
        }
    }

    /**
     * Creates the wrapper from super.getContext() only when none exists, so repeated calls from
     * either onAttach or getContext reuse one wrapper.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns null when super.getContext() is null unless contextReady, the stored
     * isFragmentGetContextFixDisabled result, is true, in which case the wrapper is returned.
     */
    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on componentLock with the volatile field: the manager is created once
     * and later calls take no lock.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Wraps the inflater's context so views inflated for this fragment get a context tied to this
     * fragment.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
