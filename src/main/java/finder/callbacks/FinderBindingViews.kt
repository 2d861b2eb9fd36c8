package finder.callbacks

import com.pelrotix.halo.databinding.FragmentFinderBinding

/** The RV selector of the finder screen, which the property list fills. */
val FragmentFinderBinding.propertySelect get() = rsvRv

/** The switch that searches by the RV; off while the properties load. */
val FragmentFinderBinding.propertyField get() = smRv
