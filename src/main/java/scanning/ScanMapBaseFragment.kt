package scanning

import androidx.fragment.app.Fragment
import com.pelrotix.halo.R

/**
 * Base of the Albevo scan results map: the fragment with its layout. Its view model is the
 * activity's, so nothing is injected here.
 */
abstract class ScanMapBaseFragment : Fragment(R.layout.fragment_albevo_scan_map)
