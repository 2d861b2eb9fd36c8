package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two card views, an image and a title. There is no bind method, so the caller supplies each
 * view.
 */
public final class WallpaperCardBinding implements ViewBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final CardView frameCard;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    public WallpaperCardBinding(@NonNull CardView cardView,
            @NonNull CardView frameCard, @NonNull ImageView imageView,
            @NonNull TextView titleView) {
        this.cardView = cardView;
        this.frameCard = frameCard;
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
