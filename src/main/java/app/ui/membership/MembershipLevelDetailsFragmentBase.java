/*
 * Base for a Hilt-injected membership level details fragment. It keeps one FragmentContextWrapper
 * around the host context and a FragmentComponentManager created on demand. On first attach it
 * casts the generated component to MembershipLevelDetailsHost and calls
 * onMembershipLevelDetailsReady. getContext, onGetLayoutInflater and the view-model factory all go
 * through the wrapper or Hilt, and getContext gives null before attach supplies a base context.
 */
package app.ui.membership;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelrotix.halo.ui.settings.membership.MembershipLevelDetailsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class MembershipLevelDetailsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Monitor for the one-time componentManager creation.
     */
    public final Object componentLock;
    /**
     * volatile, so the fast path in generatedComponent reads a fully initialized manager or null,
     * never a partial one.
     */
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    /**
     * Result of isFragmentGetContextFixDisabled taken when the wrapper is built; it lets
     * getContext keep returning the wrapper after detach.
     */
    public boolean contextCreated;
    /**
     * Set before the host callback and never reset outside the constructors, so
     * onMembershipLevelDetailsReady fires at most once per instance, whichever onAttach runs
     * first.
     */
    public boolean injected;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // AndroidX may route this super call into onAttach(Activity), which injects first; the
        // check below then skips a second callback.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the generated component implements
            // MembershipLevelDetailsHost.
            MembershipLevelDetailsHost host = (MembershipLevelDetailsHost) generatedComponent();
            MembershipLevelDetailsFragment fragment = (MembershipLevelDetailsFragment) this;
            host.onMembershipLevelDetailsReady();
        }
    }

    public MembershipLevelDetailsFragmentBase() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Like the no-argument constructor, but forwards a layout id to Fragment.
     */
    public MembershipLevelDetailsFragmentBase(int layout) {
        super(layout);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // Throws through checkState when an existing wrapper resolves to a different activity; the
        // wrapper is built once and would otherwise stay tied to the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            MembershipLevelDetailsHost host = (MembershipLevelDetailsHost) generatedComponent();
            MembershipLevelDetailsFragment fragment = (MembershipLevelDetailsFragment) this;
            host.onMembershipLevelDetailsReady();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Only the first call builds the wrapper, from whatever base context is present at
            // that moment.
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null before attach. contextCreated becomes true only after a wrapper exists, so when it
        // is true this returns that wrapper even without a base context.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the framework default, which it receives as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned clone see a wrapper built from the original inflater
        // and this fragment.
        return inflater.cloneInContext((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The repeat check under the lock keeps racing threads from creating two managers.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // The manager is cached; the component is requested from it on every call.
        Object component = this.componentManager.generatedComponent();
        return component;
    }
}
