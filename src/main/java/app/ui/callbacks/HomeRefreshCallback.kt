package app.ui.callbacks

import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import kotlin.jvm.functions.Function1

class HomeRefreshCallback(private val fragment: ConnectHomeFragment) :
    Function1<Boolean?, Unit> {
    /**
     * Both true and false trigger a refresh; only null is ignored.
     */
    override fun invoke(success: Boolean?) {
        if (success != null) {
            fragment.refresh()
        }
    }
}
