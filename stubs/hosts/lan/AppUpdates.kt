// Stand-in for Google Play's in-app update service: the served library's own FakeAppUpdateManager, handed to MainActivity,
// whose appUpdateManager HomeFragment uses when one is set, so a run decides whether an update is offered and how it goes.
// How to use: val updates = handAppUpdates(activity); updates.setUpdateAvailable(versionCode)
package hosts.lan

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.pelrotix.halo.MainActivity

fun handAppUpdates(activity: MainActivity): FakeAppUpdateManager =
    FakeAppUpdateManager(activity).also { activity.appUpdateManager = it }
