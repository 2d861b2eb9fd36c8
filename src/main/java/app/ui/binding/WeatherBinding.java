/*
 * Binds a layout with a weather icon, a progress bar and city, error and temperature texts. bind
 * casts the root to ConstraintLayout first, then requires six child ids in order and keeps all but
 * the guideline. The first missing id aborts bind with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelrotix.halo.R;

public final class WeatherBinding {

    public final ConstraintLayout root;

    public final ImageView weatherIcon;

    public final ProgressBar loading;

    public final TextView city;

    public final TextView error;

    public final TextView temperature;

    public WeatherBinding(ConstraintLayout root, ImageView weatherIcon, ProgressBar loading, TextView city, TextView error, TextView temperature) {
        this.root = root;
        this.weatherIcon = weatherIcon;
        this.loading = loading;
        this.city = city;
        this.error = error;
        this.temperature = temperature;
    }

    public static WeatherBinding bind(View view) {
        int viewId;

        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child exists. The cast result also becomes the root
        // field.
        ConstraintLayout _constraintlayout = (ConstraintLayout) view;
        // Each required child view is looked up in turn; a missing one breaks out with its id.
        missingId: {
            // The guideline must exist for bind to succeed, yet the binding keeps no reference to
            // it.
            viewId = R.id.glVertical;
            Guideline _guideline = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_guideline == null) {
                break missingId;
            }
            viewId = R.id.ivWeatherIcon;
            ImageView weatherIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (weatherIcon == null) {
                break missingId;
            }
            viewId = R.id.pbLoading;
            ProgressBar loading = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (loading == null) {
                break missingId;
            }
            viewId = R.id.tvCity;
            TextView city = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (city == null) {
                break missingId;
            }
            viewId = R.id.tvError;
            TextView error = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (error == null) {
                break missingId;
            }
            viewId = R.id.tvTemperature;
            TextView temperature = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (temperature == null) {
                break missingId;
            }
            // Reached only when all six lookups succeed; the root passed here is the cast view
            // itself.
            return new WeatherBinding(_constraintlayout, weatherIcon, loading, city, error, temperature);
        }
        // viewId holds the failing id. For example, if ivWeatherIcon and pbLoading are found but
        // tvCity is not, viewId is R.id.tvCity, and getResourceName turns it into the full name
        // shown in the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
