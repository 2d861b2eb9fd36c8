/*
 * Hilt base for the all-contacts fragment. The first attach creates a context wrapper, lazily
 * makes a single component manager and injects the fragment through a component cast to
 * AllContactsInjector. getContext and onGetLayoutInflater expose Hilt wrapper contexts, and the
 * default view-model factory is wrapped by Hilt's fragment factories. The attach, context and
 * inflater paths share the wrapper, the manager and the injected flag.
 */
package app.people.lambdas;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.people.AllContactsFragment;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class AllContactsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null until initializeContext runs, then keeps its first value.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Caches the result of isFragmentGetContextFixDisabled; when true, getContext still returns
     * the wrapper once the base context is null.
     */
    public boolean contextFixEnabled;
    /**
     * Volatile so a thread skipping the lock still reads a completely constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before injection, so later attaches skip it.
     */
    public boolean injected = false;

    public AllContactsFragmentBase() {
    }

    public AllContactsFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Only the first call builds the wrapper and reads the flag, so a later base context never
     * replaces them.
     */
    public final void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // Holds only when no wrapper exists yet or the earlier wrapper belongs to this activity.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Throws ClassCastException unless the component implements AllContactsInjector.
        AllContactsInjector injector = (AllContactsInjector) generatedComponent();
        // Fails fast when this base is used by another fragment type.
        AllContactsFragment fragment = (AllContactsFragment) this;
        injector.injectAllContactsFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // Whichever attach overload runs first injects; the other returns here.
        if (this.injected) {
            return;
        }
        this.injected = true;
        AllContactsInjector injector = (AllContactsInjector) generatedComponent();
        // Fails fast when this base is used by another fragment type.
        AllContactsFragment fragment = (AllContactsFragment) this;
        injector.injectAllContactsFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null only when both the base context is missing and the flag is false; otherwise the
        // wrapper is built if absent and returned.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Rebinds the inflater to a Hilt wrapper context, so views inflated here receive a wrapped
        // context.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The lock is taken only while the manager is null, and the second check inside it keeps
        // racing threads from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
