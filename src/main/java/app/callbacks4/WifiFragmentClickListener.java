/*
 * View click listener; onClick returns without reading the view or changing any state.
 */
package app.callbacks4;

import android.view.View;

import com.pelrotix.halo.ui.wfr.WFRWifiFragment;

import kotlin.reflect.KProperty;

public final class WifiFragmentClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }
}
