/*
 * Component view that LockFragmentBase casts to and calls once to inject LockHomeFragment.
 */
package app.lock;

import com.pelrotix.halo.ui.lock.LockHomeFragment;

public interface LockHomeInjector {
  void injectLockHome(LockHomeFragment lockHomeFragment);
}
