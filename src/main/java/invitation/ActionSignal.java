package invitation;

import androidx.lifecycle.a0_2;

import kotlin.Unit;

/**
 * Exposes one final signal, typed to Unit and constructed with null.
 */
public final class ActionSignal {

    public final a0_2<Unit> signal = new a0_2<>(null);
}
