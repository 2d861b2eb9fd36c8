package app.ui.callbacks;

import android.view.View;

public final class WifiClickListener implements View.OnClickListener {

    /**
     * The status step text takes taps but does nothing with them.
     */
    @Override
    public final void onClick(View view) {
    }

}
