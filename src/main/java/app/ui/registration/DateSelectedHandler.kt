/*
 * Applies a picked date, read as epoch milliseconds, to the registration form. It formats the date
 * with the display pattern for the date field and with the storage pattern for the fragment's
 * pendingText.
 */
package app.ui.registration

import com.pelrotix.halo.databinding.RegisterDeviceBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import dates.DateFormatter
import java.util.Date

class DateSelectedHandler(
    private val binding: RegisterDeviceBinding,
    private val fragment: RegisterDeviceFragment
) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val time = p1 as Long?
        if (fragment.isVisible && fragment.activity != null) {
            val date = Date(time!!)
            val f = DateFormatter.format(fragment.getString(R.string.display_date), date)

            val d = Date(time)
            val df = DateFormatter.format(fragment.getString(R.string.storage_date), d)
            fragment.pendingText = df
            binding.dateText.text = f
            // This line only ever enables the button; an incomplete form does not disable it here.
            if (RegisterDeviceFragment.isFormComplete(fragment)) binding.btnRegister.isEnabled =
                true
        }
    }
}
