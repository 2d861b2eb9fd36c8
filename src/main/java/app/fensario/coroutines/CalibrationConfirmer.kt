package app.fensario.coroutines

import app.notifications.OnceValue
import com.pelrotix.halo.domain.fensario.FensarioCalibrateViewModel
import kotlinx.coroutines.delay

class CalibrationConfirmer(private val model: FensarioCalibrateViewModel){
    suspend fun run(){
        // Waits four seconds, then reports a result even when fensario is null.
        model.fensario?.confirmElevationCalibration()
        delay(4000)
        model.resultState.value = OnceValue(true)
    }
}
