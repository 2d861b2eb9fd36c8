package app.ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

public final class SupportFooterBinding implements u6.a_2 {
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
