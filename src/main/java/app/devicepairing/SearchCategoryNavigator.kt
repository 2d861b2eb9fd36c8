package app.devicepairing

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment

/** Scan screen: opens the device search screen for the search category state. */
class SearchCategoryNavigator(private val f: ScanDeviceQrCodeFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Only the exact string SEARCH_CATEGORY navigates; other strings do nothing, and null or
        // non-String throws.
        if (value as String == "SEARCH_CATEGORY")
            NavHostFragment.findNavController(f).navigate(R.id.searchForDevicesFragment, null, null)
    }
}
