package app.ui.actions4

import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import kotlin.jvm.functions.Function1

class DeviceNameBinder(val fragment: HubDeviceFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A null name returns early, so the header keeps the text it already shows.
        val name = value as String? ?: return
        fragment.binding.header.nameText.setText(name)
    }
}
