package app.auth2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowHolder {
    public final Channel channel;
    public final Flow flow;

    /**
     * The channel is built first because the flow is created from it.
     */
    public FlowHolder() {
        channel = ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null);
        flow = FlowKt.receiveAsFlow(channel);
    }

}
