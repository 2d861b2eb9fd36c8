/*
 * Pairs a ContactSupportBinding with a MaterialToolbar as final fields set once. With no bind
 * method, callers build the nested binding and find the toolbar themselves.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

public final class SupportFooterBinding {
  @NonNull
  public final ContactSupportBinding supportFooter;

  @NonNull
  public final MaterialToolbar helpToolbar;

  public SupportFooterBinding(@NonNull ContactSupportBinding supportFooter,
      @NonNull MaterialToolbar helpToolbar) {
    this.supportFooter = supportFooter;
    this.helpToolbar = helpToolbar;
  }
}
