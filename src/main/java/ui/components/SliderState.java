/*
 * Holds one observable value that starts as null and treats structurally equal writes as no
 * change.
 */
package ui.components;

import androidx.compose.runtime.MutableState;
import x30.f_2;

public final class SliderState {
    public final MutableState value;

    public SliderState() {
        f_2.a();
        value = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }
}
