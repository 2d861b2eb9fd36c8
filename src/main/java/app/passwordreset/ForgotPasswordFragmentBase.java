/*
 * Hilt base for the forgot-password fragment. Attaching wraps the host context once and builds a
 * FragmentComponentManager lazily. The first attach casts that manager's component to
 * ForgotPasswordInjector and calls inject. Both onAttach overloads share the injected flag, so
 * later attaches skip injection. getContext, onGetLayoutInflater and the ViewModel factory hand
 * out the wrapper or component in place of the raw host objects.
 */
package app.passwordreset;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.auth.resetpassword.ForgotPasswordFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ForgotPasswordFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * When true, getContext returns the wrapper even after the superclass context has become null.
     */
    public boolean contextChecked;
    /**
     * Volatile so that the unlocked read in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before inject runs, so an inject that throws, or a repeat onAttach, does not inject
     * again.
     */
    public boolean injected = false;

    public ForgotPasswordFragmentBase() {
    }

    public ForgotPasswordFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = false;
        // Holds when no wrapper exists yet or the wrapper resolves to this same activity.
        // Reattaching to a different activity fails the state check.
        if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
            contextMatches = true;
        }
        Preconditions2.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ForgotPasswordInjector injector = (ForgotPasswordInjector) generatedComponent();
            // type check only; the injector takes no argument
            ForgotPasswordFragment fragment = (ForgotPasswordFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ForgotPasswordInjector injector = (ForgotPasswordInjector) generatedComponent();
            // type check only; the injector takes no argument
            ForgotPasswordFragment fragment = (ForgotPasswordFragment) this;
            injector.inject();
        }
    }

    /**
     * Does work only while the wrapper is null, and reads super.getContext(), so both onAttach
     * overloads call it after super.onAttach. Later calls keep the first wrapper.
     */
    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns null only when the superclass has no context and contextChecked is false, as before
     * the first attach. Otherwise it returns the wrapper, creating it if needed.
     */
    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Clones the inflater into a wrapper built around the inflater's own context, so inflated
     * views see the wrapper rather than the bare context.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * Double-checked creation: the second null test, under componentLock, stops two racing threads
     * from each building a manager.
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
