package app.task2

import com.pelrotix.halo.ui.property.EditPropertyAvatarFragment

class PropertyAvatarCallback(val ref: Any) : z3.b_2.c_2<Any?>,
    androidx.activity.result.b_2<Any?> {
    override fun a(isSuccess: Any?) {
        if (isSuccess as Boolean) {
            (ref as EditPropertyAvatarFragment).viewModel.onConfirmed()
        } else {
            (ref as EditPropertyAvatarFragment).hasPhotoList.value = false
        }
    }

    override fun c(completer: z3.b_2.a_2<Any?>): Any {
        val slot = (ref as CellularCallbacks.Slot)
        slot.completer = completer
        return "SettableFuture hashCode: ${slot.hashCode()}"
    }
}
