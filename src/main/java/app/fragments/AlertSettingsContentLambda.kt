package app.fragments

import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment
import composition.ChangedFlags
import composition.ComposeScope

class AlertSettingsContentLambda(val fragment: TempHumidityAlertSettingsFragment, val changedFlags: Int) : Function2<ComposeScope, Int, Unit> {
    override fun invoke(composer: ComposeScope, int: Int) {
        // Bit 0 is set on the stored flags before passing them on; the incoming int is ignored.
        fragment.ShowContent(composer, ChangedFlags.update(changedFlags or 1))
    }
}
