/*
 * Holds a button, a toolbar, a message TextView and a nested FooterBinding as final fields that
 * the constructor fills once. Nothing here looks views up, so the caller supplies every reference.
 */
package app.ui.binding;

import com.pelrotix.halo.databinding.FooterBinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

public final class ActionToolbarBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView messageText;

  /**
   * This is a binding object, not a view, so the footer's own views are reached through its
   * fields.
   */
  @NonNull
  public final FooterBinding footerBinding;

  public ActionToolbarBinding(@NonNull Button actionButton, @NonNull MaterialToolbar toolbar,
      @NonNull TextView messageText, @NonNull FooterBinding footerBinding) {
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.messageText = messageText;
    this.footerBinding = footerBinding;
  }
}
