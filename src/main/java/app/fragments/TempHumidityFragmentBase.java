/*
 * Hilt wiring for TempHumidityFragment. Attaching wraps the host context and lazily creates a
 * FragmentComponentManager. The first attach then casts the component to
 * TempHumidityFragmentInjector and passes this instance, cast to TempHumidityFragment. Because of
 * that cast, any subclass that is not a TempHumidityFragment fails with ClassCastException on
 * attach. The wrapped context is returned from getContext and used to clone the layout inflater.
 * ViewModel creation goes through Hilt's default factory.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.Preconditions2;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class TempHumidityFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once in ensureContextWrapper and kept for the fragment's lifetime.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * True when FragmentGetContextFix is disabled; getContext then returns the wrapper even after
     * the base context becomes null.
     */
    public boolean contextReady;

    /**
     * Read outside the lock first, so it must be volatile for the double-checked creation to
     * publish a complete object.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    /**
     * Set before injecting, so a repeated attach skips the inject call.
     */
    public boolean injected;

    public TempHumidityFragmentBase() {
        componentLock = new Object();
        injected = false;
    }

    public TempHumidityFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment reattached to a new activity would keep a component from the old
        // one, so that case stops here with an IllegalStateException-style failure.
        Preconditions2.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Injection happens after the wrapper exists, because creating the component can need the
        // wrapped context.
        if (!injected) {
            injected = true;
            ((TempHumidityFragmentInjector) generatedComponent()).inject((TempHumidityFragment)this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((TempHumidityFragmentInjector)generatedComponent()).inject((TempHumidityFragment)this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read from the real base context each time the wrapper is created, not
            // from the wrapper.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        // With the fix enabled, a detached fragment reports no context, just as a plain Fragment
        // would.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the inflater's settings but gives inflated views a context that carries
        // this fragment's component.
        inflater = inflater.cloneInContext((Context)((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this)));
        return inflater;
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips locking once the manager exists; the second check, under the lock,
        // prevents a duplicate manager when two threads arrive together.
        if (this.componentManager == null) {
            var componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

}
