/*
 * Base for a Hilt-injected membership payment details fragment. It wraps the host context in a
 * FragmentContextWrapper and lazily builds a FragmentComponentManager. On the first attach it
 * casts the generated component to MembershipPaymentDetailsHost and calls onPaymentDetailsReady.
 * Context, layout inflater and view-model factory requests are redirected through the wrapper or
 * Hilt, and getContext returns null until attach has given the fragment a base context.
 */
package app.ui.membership;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.membership.MembershipPaymentDetailsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class MembershipPaymentDetailsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Serializes the one-time creation of componentManager.
     */
    public final Object componentLock;
    /**
     * volatile so generatedComponent's unlocked read sees the manager only after it is fully
     * built.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    /**
     * Captured from isFragmentGetContextFixDisabled alongside the wrapper; getContext checks it
     * once the base context becomes null.
     */
    public boolean contextCreated;
    /**
     * Marked true just before onPaymentDetailsReady and cleared only in the constructors, so the
     * callback runs at most once per instance, even if the fragment attaches again later.
     */
    public boolean injected;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Because the super call may dispatch onAttach(Activity) first, the injection there can
        // already have set injected; this block then does nothing.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // The generated component must implement MembershipPaymentDetailsHost, or this line
            // throws ClassCastException.
            MembershipPaymentDetailsHost host = (MembershipPaymentDetailsHost) generatedComponent();
            MembershipPaymentDetailsFragment fragment = (MembershipPaymentDetailsFragment) this;
            host.onPaymentDetailsReady();
        }
    }

    public MembershipPaymentDetailsFragmentBase() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Also forwards the layout id to Fragment; otherwise the same as the default constructor.
     */
    public MembershipPaymentDetailsFragmentBase(int layout) {
        super(layout);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // checkState throws when a wrapper from a previous attach resolves to another activity,
        // because initContextWrapper never replaces an existing wrapper.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            MembershipPaymentDetailsHost host = (MembershipPaymentDetailsHost) generatedComponent();
            MembershipPaymentDetailsFragment fragment = (MembershipPaymentDetailsFragment) this;
            host.onPaymentDetailsReady();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Built only while contextWrapper is null, so the first base context seen is the one
            // wrapped.
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null before any attach. Since contextCreated is set only after a wrapper is
        // created, a true flag means the existing wrapper is returned and no new one is built from
        // null.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to the framework default through Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper of itself, so every view it inflates gets a
        // context linked to this fragment's component.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again while holding the lock, so only the first of several racing
                // threads creates the manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Each call asks the single cached manager for the component.
        Object component = this.componentManager.generatedComponent();
        return component;
    }
}
