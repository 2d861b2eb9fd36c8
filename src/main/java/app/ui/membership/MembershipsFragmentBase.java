/*
 * Base for a Hilt-injected memberships fragment. It wraps the host context in a
 * FragmentContextWrapper and builds a FragmentComponentManager on first use. On the first attach
 * it casts the generated component to MembershipsHost and calls onMembershipsReady. getContext,
 * onGetLayoutInflater and the default view-model factory go through the wrapper or Hilt, and
 * getContext returns null until attach sets a base context.
 */
package app.ui.membership;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.membership.MembershipsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class MembershipsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Used only to synchronize creating componentManager.
     */
    public final Object componentLock;
    /**
     * volatile so a thread outside the lock reads either null or a completely built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    /**
     * Taken from isFragmentGetContextFixDisabled when the wrapper is made; it lets getContext
     * return the wrapper once the base context is null.
     */
    public boolean contextCreated;
    /**
     * Set before onMembershipsReady and never cleared after construction, limiting that callback
     * to one run per instance across both onAttach overloads.
     */
    public boolean injected;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // The super call can invoke onAttach(Activity) first, which injects; the flag then stops a
        // repeat here.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Requires the generated component to implement MembershipsHost; otherwise a
            // ClassCastException is thrown.
            MembershipsHost host = (MembershipsHost) generatedComponent();
            MembershipsFragment fragment = (MembershipsFragment) this;
            host.onMembershipsReady();
        }
    }

    public MembershipsFragmentBase() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Matches the no-argument constructor and additionally hands the layout id to Fragment.
     */
    public MembershipsFragmentBase(int layout) {
        super(layout);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must point to this activity, or checkState throws;
        // the wrapper is never recreated afterwards.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            MembershipsHost host = (MembershipsHost) generatedComponent();
            MembershipsFragment fragment = (MembershipsFragment) this;
            host.onMembershipsReady();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Wraps the base context available on the first call; later calls return early.
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null until attached. contextCreated is true only once a wrapper exists, so in that case
        // the wrapper is returned even after the base context is lost.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives the default factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper built from it, giving inflated views a context
        // connected to this fragment's component.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The inner recheck means only one racing thread creates the manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Delegates every request for the component to the one cached manager.
        Object component = this.componentManager.generatedComponent();
        return component;
    }
}
