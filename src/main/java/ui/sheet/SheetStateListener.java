package ui.sheet;

import android.view.View;

import accessibility.ViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateListener implements ViewCommand {
    public final BottomSheetBehavior<?> behavior;
    public final int state;

    public SheetStateListener(BottomSheetBehavior<?> bottomSheetBehavior, int state) {
        this.behavior = bottomSheetBehavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view) {
        this.behavior.I(this.state);
        return true;
    }
}
