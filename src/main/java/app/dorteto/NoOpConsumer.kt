package app.dorteto

import qc.b_2
import yd.s_2.a_2

/**
 * Both constructor arguments are accepted but never stored or used.
 */
class NoOpConsumer(eventData: b_2.a_2, flags: Int) : a_2<b_2> {

    // Nothing is forwarded to the listener.
    override fun invoke(listener: b_2) {
    }
}
