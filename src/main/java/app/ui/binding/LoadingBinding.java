/*
 * Holds the progress indicator and the two text views of a loading screen, each set once and
 * final.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;


public final class LoadingBinding {
  @NonNull
  public final TextView detailText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView messageText;

  /**
   * The parameters put the progress indicator first, then detailText and messageText; both text
   * arguments are TextView, so swapping them would compile.
   */
  public LoadingBinding(@NonNull CircularProgressIndicator progressIndicator,
      @NonNull TextView detailText, @NonNull TextView messageText) {
    this.progressIndicator = progressIndicator;
    this.detailText = detailText;
    this.messageText = messageText;
  }
}
