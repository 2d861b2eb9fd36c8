/*
 * When run, casts target and argument according to kind: 0 clears capture request options, 1 posts
 * a profile-install runnable to a handler built from the main looper, and any other kind calls
 * onCallback on the listener; wrong types throw only at that point.
 */
package app.ui.albevo

import android.content.Context
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import common.CallbackHolder
import futures.CompleterHolder
import profile.ProfileInstallRunnable
import java.util.Random

// Runs one of several deferred tasks, selected by kind.
class DispatchTask(private final val kind: Int, private val target: Any?, private val argument: Any?):Runnable {

    override fun run() {
when (kind){
       0-> (target as CaptureController).clearCaptureRequestOptions(argument as CompleterHolder.Completer)
       1->{
           val context = argument as Context
           val handler = ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
           handler.postDelayed(
               ProfileInstallRunnable(context),
               (5000 + Random().nextInt(Math.max(1000, 1))).toLong()
           )
       }
       else->{
           val callback=target as CallbackHolder.CallbackListener
           (callback as CallbackHolder.ListenerImpl).onCallback()
       }
}
    }

}
