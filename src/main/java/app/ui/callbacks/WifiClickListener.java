package app.ui.callbacks;

import android.view.View;

import com.pelrotix.halo.ui.connect.ConnectWifiFragment;

import kotlin.reflect.KProperty;

public final class WifiClickListener implements View.OnClickListener {

    /**
     * Reading the static array triggers ConnectWifiFragment class initialization on the first
     * click.
     */
    @Override
    public final void onClick(View view) {
        // Only reads the fragment's delegated-property table; nothing else happens on click.
        KProperty<Object>[] properties = ConnectWifiFragment.propertyDelegates;
    }

}
