package ui.components;

import androidx.compose.runtime.MutableState;
import v1.i4_2;
import v1.x3_2;
import x30.f_2;

public final class SliderState {
    public final MutableState value;

    public SliderState() {
        // Runs before the state holder is created. The holder starts out holding null.
        f_2.a();
        value = x3_2.e(null, i4_2.a);
    }
}
