/*
 * Hilt base for the checkout fragment. It wraps the host context once and creates a
 * FragmentComponentManager lazily. On the first attach it casts the component to
 * SyleNoCheckoutInjector and calls inject. The two onAttach overloads share the injected flag, so
 * later attaches do not inject. getContext, the layout inflater and the ViewModel factory all hand
 * out this wrapper or component rather than raw host objects.
 */
package syleno;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Preconditions2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SyleNoCheckoutFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Fix-flag value captured with the wrapper. If true, getContext returns the wrapper even
     * without a superclass context.
     */
    public boolean contextChecked;
    /**
     * Volatile so that the unlocked check in generatedComponent never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before inject is called, so a second attach or a throwing inject does not cause another
     * injection.
     */
    public boolean injected = false;

    public SyleNoCheckoutFragmentBase() {
    }

    public SyleNoCheckoutFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean contextMatches = false;
        // True when this is the first attach (no wrapper yet) or the wrapper's activity is the
        // same instance. Otherwise the state check fails.
        if (this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity) {
            contextMatches = true;
        }
        Preconditions2.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after super.onAttach so that the superclass context it wraps is available.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SyleNoCheckoutInjector injector = (SyleNoCheckoutInjector) generatedComponent();
            // type check only; the injector takes no argument
            SyleNoCheckoutFragment fragment = (SyleNoCheckoutFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SyleNoCheckoutInjector injector = (SyleNoCheckoutInjector) generatedComponent();
            // type check only; the injector takes no argument
            SyleNoCheckoutFragment fragment = (SyleNoCheckoutFragment) this;
            injector.inject();
        }
    }

    /**
     * Only acts while componentContext is null. The wrapper and the fix flag both come from the
     * same superclass context, and later calls leave them unchanged.
     */
    public final void initContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Example: called before attach with contextChecked false, super.getContext() is null, so null
     * is returned. Any other case returns the wrapper, built on demand.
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
     * The cloned inflater carries a wrapper around the inflater's context, so views it inflates
     * see that wrapper.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * Double-checked locking: the outer test avoids the lock after creation, and the inner one
     * under componentLock allows only one manager.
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
