/*
 * Holds a card view together with its icon and label, all three fixed once by the constructor from
 * views the caller has already found.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardItemBinding2 {

  public final CardView card;

  public final ImageView icon;

  public final TextView label;

  public CardItemBinding2(CardView card, ImageView icon, TextView label) {
    this.card = card;
    this.icon = icon;
    this.label = label;
  }

}
