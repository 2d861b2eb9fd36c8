/*
 * Holds the views of a loading layout: its ConstraintLayout root, a circular progress indicator,
 * an icon and a message text. The constructor only stores the four references, which must be
 * passed in exactly that order.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingBinding2 {

  public final ConstraintLayout rootLayout;

  public final CircularProgressIndicator progressIndicator;

  public final ImageView icon;

  public final TextView messageText;

  public LoadingBinding2(ConstraintLayout rootLayout,
      CircularProgressIndicator progressIndicator, ImageView icon, TextView messageText) {
    this.rootLayout = rootLayout;
    this.progressIndicator = progressIndicator;
    this.icon = icon;
    this.messageText = messageText;
  }

}
