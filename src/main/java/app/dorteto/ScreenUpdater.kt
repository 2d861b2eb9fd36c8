package app.dorteto

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class ScreenUpdater(private val fragment: DorteToFragment, private val flags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int): Unit {
        // Bit 1 is ORed into the captured flags; the incoming changed value is not used.
        DorteToFragment.AlertSettingsContent(fragment, composer, updateChangedFlags(flags or 1))
    }
}
