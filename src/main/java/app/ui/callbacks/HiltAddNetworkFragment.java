/*
 * Base fragment that ties a Hilt component to the fragment lifecycle. On first attach it casts the
 * component to AddNetworkCallbacks and calls onAddNetworkReady. Both onAttach overloads build a
 * cached context wrapper only after super.onAttach has set the host, and getContext then returns
 * that wrapper. generatedComponent lazily creates one FragmentComponentManager per instance under
 * componentLock.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;

public abstract class HiltAddNetworkFragment extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextIsReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on first attach and not reset in this class, so the callback runs once per instance even
     * when both overloads run or the fragment re-attaches.
     */
    public boolean injector = false;

    public HiltAddNetworkFragment(int i) {
        super(i);
    }

    public HiltAddNetworkFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Preconditions2.check gets the rule that an existing wrapper must belong to this same
        // activity; on a first attach there is no wrapper yet, so the rule holds.
        Preconditions2.check(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injector) {
            this.injector = true;
            AddNetworkCallbacks callbacks = (AddNetworkCallbacks) generatedComponent();
            ConnectAddNetworkFragment fragment = (ConnectAddNetworkFragment) this;
            callbacks.onAddNetworkReady();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injector) {
            this.injector = true;
            AddNetworkCallbacks callbacks = (AddNetworkCallbacks) generatedComponent();
            ConnectAddNetworkFragment fragment = (ConnectAddNetworkFragment) this;
            callbacks.onAddNetworkReady();
        }
    }

    public final void initContextWrapper() {
        // Builds the wrapper only on the first call; it reads super.getContext(), so it must come
        // after super.onAttach, which supplies that base context.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Once detached, the base context is null, and unless the recorded flag is true, null is
        // returned instead of the old wrapper.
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
        // Each call makes a new wrapper around the inflater's own context rather than reusing
        // contextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked creation of the component manager.
        if (this.componentManager == null) {
            // The volatile field and the per-instance lock together mean racing threads build only
            // one manager, and readers see it fully built.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
