/*
 * Handles the share button: it builds a maps search link from the latest coordinate result and
 * offers it through the system share chooser, or shows a toast when no point is available.
 */
package app.home

import android.content.Intent
import android.view.View
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import app.util2.FragmentDialogs
import com.pelrotix.halo.databinding.FragmentGeoBinding

class ShareLocationClickListener(
    private val fragment: GeoFragment,
    private val item: FragmentGeoBinding
) : View.OnClickListener {

    //---------------------------------------------------------------------------------------------
    //  Listens for clicks on the share location button.
    //---------------------------------------------------------------------------------------------
    override fun onClick(v: View?) {
        // If the result or its data is null, sharing is skipped and the error toast is shown; %2C
        // is an encoded comma, so latitude 45.5 and longitude -122.6 give query=45.5%2C-122.6.
        fragment.coordinatesViewModel.pointResult.value?.data?.let { point: Point ->
            val uri = "https://www.google.com/maps/search/?api=1&query=${point.latitude()}%2C${point.longitude()}"

            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, uri)
                putExtra(Intent.EXTRA_TITLE, fragment.getString(R.string.my_rv_location))
            }
            // Creating the chooser with a null title leaves its heading to the system.
            fragment.startActivity(Intent.createChooser(shareIntent, null))

        } ?: FragmentDialogs.showFormattedToast(fragment, R.string.geo_share_error_message, arrayOf(), 1)
    }
}
