/*
 * Hilt base for the plan-selection fragment. It keeps one wrapped host context and builds a
 * FragmentComponentManager on demand. On the first attach through either onAttach overload, it
 * casts the component to SyleNoSelectPlanInjector and calls inject. The shared injected flag makes
 * later attaches skip that step. getContext, onGetLayoutInflater and the ViewModel factory expose
 * the wrapper or component in place of raw host objects.
 */
package syleno;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SyleNoSelectPlanFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Read from the fix flag when the wrapper is made. When true, getContext keeps returning the
     * wrapper after the superclass context turns null.
     */
    public boolean contextChecked;
    /**
     * Volatile so that a manager assigned under the lock is seen whole by threads reading it
     * without the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set to true before inject, so repeat attaches, or a retry after an inject that threw, do not
     * inject a second time.
     */
    public boolean injected = false;

    public SyleNoSelectPlanFragmentBase() {
    }

    public SyleNoSelectPlanFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = false;
        // A null wrapper, or a wrapper resolving to this same activity, passes. Attaching to
        // another activity fails the state check.
        if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
            contextMatches = true;
        }
        Preconditions2.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Placed after super.onAttach because initContextWrapper reads super.getContext().
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SyleNoSelectPlanInjector injector = (SyleNoSelectPlanInjector) generatedComponent();
            // type check only; the injector takes no argument
            SyleNoSelectPlanFragment fragment = (SyleNoSelectPlanFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SyleNoSelectPlanInjector injector = (SyleNoSelectPlanInjector) generatedComponent();
            // type check only; the injector takes no argument
            SyleNoSelectPlanFragment fragment = (SyleNoSelectPlanFragment) this;
            injector.inject();
        }
    }

    /**
     * The null guard makes every call after the first a no-op, so the wrapper stays bound to the
     * first host context.
     */
    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns null only when the superclass context is null and contextChecked is false, for
     * example before attach. Otherwise it returns the wrapper, creating it if absent.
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
     * factory it produces.
     */
    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Clones the inflater with a wrapper around its own context, so inflated views get the
     * wrapper.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * The second null check under componentLock keeps threads that race past the first check from
     * each creating a manager.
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
