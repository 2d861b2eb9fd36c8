package app.ui.binding;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single shimmer layout and has no bind method.
 */
public final class ShimmerBinding implements ViewBinding {
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerBinding(@NonNull ShimmerFrameLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }
}
