package app.ui.bindings

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import playerutil.ListenerSet

class ResourcesSearchTabListener(val owner: Any?) : ListenerSet.Event<Any?>, TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The owner holds the tab titles; a position past the end throws
        // IndexOutOfBoundsException.
        val tabNames = owner as List<*>
        tab.a(tabNames[position] as CharSequence?)
    }

    override fun invoke(listener: Any?) {
        val playbackInfo = owner as PlaybackInfo
        (listener as Player.Listener).onPlayerErrorChanged(playbackInfo.playbackError)
    }
}
