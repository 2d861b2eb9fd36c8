package app.auth2;

import q30.i_2;
import r30.h_2;

public final class FlowHolder {
    public final q30.b_2 channel;
    public final r30.c_2 flow;

    /**
     * The channel is built first because the flow is created from it.
     */
    public FlowHolder() {
        channel = i_2.a(-2, null, 6);
        flow = h_2.i(channel);
    }

}
