/*
 * Hilt base for the provider-selection fragment. Attaching wraps the host context a single time
 * and creates a FragmentComponentManager lazily. The first attach then casts the component to
 * SyleNoSelectProviderInjector and calls inject. Both onAttach overloads go through the shared
 * injected flag, so injection happens on the first attach only. getContext, onGetLayoutInflater
 * and the default ViewModel factory return the wrapper or component rather than the bare host
 * objects.
 */
package syleno;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectProviderFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SyleNoSelectProviderFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Fix-flag result stored with the wrapper. If true, getContext does not return null even when
     * the superclass context is gone.
     */
    public boolean contextChecked;
    /**
     * Volatile so that the fast path in generatedComponent reads a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before calling inject, so a later onAttach, or one after a thrown inject, finds it
     * set and skips injection.
     */
    public boolean injected = false;

    public SyleNoSelectProviderFragmentBase() {
    }

    public SyleNoSelectProviderFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = false;
        // The check passes when no wrapper exists yet or the wrapper's activity is this one.
        // Attaching to any other activity fails it.
        if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
            contextMatches = true;
        }
        Preconditions2.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Ordered after super.onAttach so that the superclass context captured by the wrapper is
        // non-null.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SyleNoSelectProviderInjector injector = (SyleNoSelectProviderInjector) generatedComponent();
            // type check only; the injector takes no argument
            SyleNoSelectProviderFragment fragment = (SyleNoSelectProviderFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SyleNoSelectProviderInjector injector = (SyleNoSelectProviderInjector) generatedComponent();
            // type check only; the injector takes no argument
            SyleNoSelectProviderFragment fragment = (SyleNoSelectProviderFragment) this;
            injector.inject();
        }
    }

    /**
     * Builds the wrapper and reads the fix flag only on the first call with a null wrapper. After
     * that, the first host context is kept.
     */
    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Example: before attach, with contextChecked false and no superclass context, this returns
     * null. Otherwise it ensures the wrapper exists and returns it instead of the host context.
     */
    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    /**
     * Passes this fragment and the superclass factory to DefaultViewModelFactories and returns the
     * factory it builds.
     */
    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Views inflated through the clone see a wrapper made from the inflater's context and this
     * fragment.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * The lock is entered only while no manager exists, and the inner null test keeps creation to
     * one manager even under a race.
     */
    @Override // dagger.hilt.internal.GeneratedComponentManager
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
}
