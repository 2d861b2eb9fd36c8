/*
 * Gathers a loading spinner, a scroll view, a toolbar and a message text view in final fields set
 * only by the constructor; no view lookup happens here.
 */
package app.ui.binding;

import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.ui.views.LoadingSpinner;

public final class ScrollLoadingBinding {

    public final LoadingSpinner spinner;

    public final ScrollView scrollView;

    public final MaterialToolbar toolbar;

    public final TextView message;

    public ScrollLoadingBinding(LoadingSpinner spinner, ScrollView scrollView, MaterialToolbar toolbar, TextView message) {
        this.spinner = spinner;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.message = message;
    }

}
