/*
 * Keeps the current input mode in observable Compose state, starting from the mode given, and
 * reports it as a plain int.
 */
package input.source;

import kotlin.jvm.functions.Function1;

import runtime.ComposeState;
import runtime.ObservableState;
import androidx.compose.runtime.StructuralEqualityPolicy;

public final class InputSourceImpl implements InputModeSource {

    public Function1<InputMode, Boolean> callback;

    public final ObservableState state;

    public InputSourceImpl(InputModeOwner owner, int mode) {
        // With structural equality, writing an InputMode equal to the current one does not count
        // as a state change.
        this.state = ComposeState.createState(new InputMode(mode), StructuralEqualityPolicy.INSTANCE);
    }

    @Override
    public final int getMode() {
        return ((InputMode) this.state.getValue()).value;
    }
}
