/*
 * One object serves as three unrelated callbacks: a Task continuation, a scroll listener and an
 * activity-result callback. Each callback casts the shared target to the one type it needs. An
 * instance therefore works only for the callback that matches the object it was built with, and
 * any other callback fails with ClassCastException.
 */
package app.callbacks2

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import app.home3.DashboardFragment
import androidx.core.os.bundleOf
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.pelrotix.halo.R.id as ViewIds
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import java.io.File

/**
 * Shared callback; each callback casts [target] to the object it works on.
 */
public class PropertyFragmentCallbacks(public val target: Any) :
  Continuation<Any?, Any?>,
  NestedScrollView.OnScrollChangeListener,
  ActivityResultCallback<ActivityResult> {

  override fun then(task: Task<Any?>): Any? {
    val source = target as TaskCompletionSource<Any?>
    // Copies the task's outcome into the completion source; the try variants return false instead
    // of throwing if the source is already completed.
    if (task.isSuccessful) {
      source.trySetResult(task.result)
    } else {
      val exception = task.exception
      // A failed task without an exception (for example a cancelled one) leaves the source
      // untouched.
      if (exception != null) {
        source.trySetException(exception)
      }
    }
    // The outcome travels only through the completion source, so the continuation's own result is
    // always null.
    return null
  }

  override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    val fragment = target as DashboardFragment
    // Only the vertical offset is stored in the view model; horizontal and old positions are
    // ignored.
    fragment.dashboardViewModel.scrollPosition.value = scrollY
  }

  override fun onActivityResult(result: ActivityResult) {
    val fragment = target as PropertySpaceSettingsFragment
    // -1 is Activity.RESULT_OK
    if (result.resultCode == Activity.RESULT_OK) {
      // Builds a file-scheme URI string from the fragment's wallpaper path for the preview screen;
      // any other result code skips navigation.
      val wallpaperUri = Uri.fromFile(File(fragment.wallpaperPath)).toString()
      val bundle = bundleOf(Pair("WALLPAPER_URI", wallpaperUri))
      fragment.navController
        .navigate(ViewIds.action_spaceSettingsFragment_to_wallpaperPreviewFragment, bundle, null)
    }
  }
}
