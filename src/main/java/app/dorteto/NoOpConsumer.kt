/*
 * An ExoPlayer listener event that does nothing when delivered; its event time and flags are
 * accepted but never stored.
 */
package app.dorteto

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

class NoOpConsumer(eventData: AnalyticsListener.EventTime, flags: Int) : ListenerSet.Event<AnalyticsListener> {

    // Nothing is forwarded to the listener.
    override fun invoke(listener: AnalyticsListener) {
    }
}
