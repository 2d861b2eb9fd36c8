package app.ui.actions2

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment

/**
 * Click handler shared by several screens, told apart by kind. Kind 2, the Fensario adjust
 * screen's down arrow, lowers the elevation by one step. Kind 3, the WFR internet-source screen's
 * toolbar back arrow, goes back.
 */
class FragmentButtonClickHandler(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val adjust = fragment as FensarioAdjustFragment
                when {
                    adjust.moveInProgress || adjust.elevationAtMinimum -> FensarioAdjustFragment.showStowErrorDialog(adjust)
                    adjust.stowConfirmed -> FensarioAdjustFragment.showInProgressDialog(adjust)
                    else -> {
                        val model = adjust.adjustViewModel
                        model.elevationOffset -= model.stepSize
                        model.refreshPosition()
                        model.nudgeMotor(Motor.Elevation, model.stepSize * -1)
                        FensarioAdjustFragment.showAdjustDialog(adjust)
                    }
                }
            }
            3 -> (fragment as WFRInternetSourceFragment).navController.navigateUp()
        }
    }
}
