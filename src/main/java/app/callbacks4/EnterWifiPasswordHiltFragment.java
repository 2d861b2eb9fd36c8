/*
 * Attaches a Hilt component to a fragment for the Wi-Fi password screen. On attach, the context
 * wrapper is created once, then the component is built lazily, cast to
 * EnterWifiPasswordFragmentInjector, and inject is called once, guarded by injectionDone. The
 * overridden getContext, onGetLayoutInflater and ViewModel factory all return Hilt-wrapped
 * versions, so anything resolved through the fragment's context reaches the component. Every
 * override is final.
 */
package app.callbacks4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.wfr.WFREnterWifiPasswordFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract public class EnterWifiPasswordHiltFragment extends Fragment implements GeneratedComponentManager<Object>{
    /**
     * Lazily created in generatedComponent under componentLock; volatile makes the unlocked first
     * read see a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /** Hilt context wrapper around the fragment's base context. */
    public FragmentContextWrapper hiltContextWrapper;
    /**
     * Holds what FragmentGetContextFix reported when the wrapper was created; it decides whether
     * getContext may return the wrapper while the base context is null.
     */
    public boolean componentAttached;
    /**
     * Shared by both onAttach overloads so inject runs at most once for this instance.
     */
    public boolean injectionDone = false;

    public EnterWifiPasswordHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public EnterWifiPasswordHiltFragment() {
        super();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = hiltContextWrapper;
        // The check passes on the first attach, when no wrapper exists yet; on a repeat attach the
        // cached wrapper must still resolve to this activity, otherwise the check fails with the
        // retained-fragment message.
        Preconditions2.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == (Context) activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag is set first, so a nested attach during inject does not inject a second time.
        if (!injectionDone) {
            injectionDone = true;
            // Fails with ClassCastException if the component does not implement
            // EnterWifiPasswordFragmentInjector.
            EnterWifiPasswordFragmentInjector injector = (EnterWifiPasswordFragmentInjector) generatedComponent();
            // Any subclass that is not a WFREnterWifiPasswordFragment fails this cast with
            // ClassCastException.
            WFREnterWifiPasswordFragment fragment = (WFREnterWifiPasswordFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same steps as the Activity overload, but without the retained-fragment check.
        ensureContextWrapper();
        if (!injectionDone) {
            injectionDone = true;
            EnterWifiPasswordFragmentInjector injector = (EnterWifiPasswordFragmentInjector) generatedComponent();
            WFREnterWifiPasswordFragment fragment = (WFREnterWifiPasswordFragment) this;
            injector.inject();
        }
    }

    /**
     * Runs once per instance: after the first call the wrapper and componentAttached stay fixed
     * even if the base context changes.
     */
    public final void ensureContextWrapper() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without a base context the wrapper is only returned when the helper flag is set.
        if (super.getContext() == null && !componentAttached) {
            return null;
        }
        // Either a base context exists or componentAttached allows the wrapper, which may be
        // created here for the first time.
        ensureContextWrapper();
        return hiltContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested with the default factory go through Hilt's fragment factory, which
        // receives the superclass factory as well.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built around the parent inflater on every call, rather than reusing
        // hiltContextWrapper.
        return parentLayoutInflater
                .cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Unlocked fast path once the manager is set.
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check inside the lock stops two threads from each creating a manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
