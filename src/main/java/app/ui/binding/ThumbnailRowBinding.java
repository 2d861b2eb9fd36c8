/*
 * Binds a list row with a thumbnail image, a header and a value text. bind requires five children,
 * including the card around the thumbnail and a forward arrow. It looks them up in order and
 * throws a NullPointerException naming the first one absent. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class ThumbnailRowBinding {
  public final ImageView thumbnail;

  public final TextView header;

  public final TextView value;

  public ThumbnailRowBinding(ImageView thumbnail, TextView header, TextView value) {
    this.thumbnail = thumbnail;
    this.header = header;
    this.value = value;
  }

  public static ThumbnailRowBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The CardView is checked first, so if both it and the inner thumbnail are missing, the
      // message names cvThumbnail.
      id = R.id.cvThumbnail;
      CardView cvThumbnail = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvThumbnail == null) {
        break missingId;
      }

      id = R.id.ivArrowForward;
      ImageView ivArrowForward = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowForward == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Fails if the root view has an unexpected type.
      LinearLayout root = (LinearLayout) rootView;
      return new ThumbnailRowBinding(thumbnail, header, value);
    }
    // For example, tvHeader present but tvValue absent leaves id at R.id.tvValue, so the message
    // names tvValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
