package app.ui.tasks

import navigation.NavigationHelper
import com.pelrotix.halo.ui.connect.ConnectWifiFragment

class DeferredActionRunnable(
    private val target: Any?,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> ((target as androidx.camera.view.c_2.a_2) as CameraViewCallback).a()
            else -> {
                val fragment = target as ConnectWifiFragment
                fragment.activeDialog?.dismiss()
                NavigationHelper.from(fragment).n()
                val barcodeLiveData = fragment.viewModel.completed
                barcodeLiveData.l(true)
            }
        }
    }
}
