package clicks

import com.pelrotix.halo.databinding.FragmentAlbevoFineTuneBinding

/** The fine-tune screen's channel details, under the name its reload click gives them. */
val FragmentAlbevoFineTuneBinding.contentView get() = container
