package scanning

import androidx.fragment.app.Fragment
import com.pelrotix.halo.R

/**
 * Base of the Albevo scan results list: the fragment with its layout. Its view model is the
 * activity's, so nothing is injected here.
 */
abstract class ScanListBaseFragment : Fragment(R.layout.fragment_albevo_scan_list)
