/*
 * Bundles a CardView, a ConstraintLayout, an ImageView and a TextView as final fields that the
 * constructor sets once. There is no lookup method, so the caller finds these views and passes
 * them in.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardItemBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  public CardItemBinding(@NonNull CardView card, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.card = card;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

}
