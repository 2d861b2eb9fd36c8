/*
 * Saves and restores the view state of a ViewGroup's children through one SparseArray. startCamera
 * gets the camera provider future and registers CameraBindRunnable so that the preview binds once
 * the provider is ready.
 */
package app.util2

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import androidx.fragment.app.Fragment

fun ViewGroup.saveHierarchyState2(): SparseArray<Parcelable?> {
    val container = SparseArray<Parcelable?>()
    // Only direct children are visited; each saves its subtree keyed by view id, so views without
    // ids are skipped.
    iterator().forEach { it.saveHierarchyState(container) }
    return container
}

fun ViewGroup.restoreHierarchyState(container: SparseArray<Parcelable?>) {
    // Restore with the container from saveHierarchyState2 so that the ids match.
    for (child in this) child.restoreHierarchyState(container)
}

fun Fragment.startCamera(previewView: PreviewView) {
    val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
    val runnable = CameraBindRunnable(cameraProviderFuture, this, previewView)

    // The main executor runs the binding on the UI thread, where bindToLifecycle must be called.
    cameraProviderFuture.addListener(
        runnable,
        ContextCompat.getMainExecutor(requireContext())
    )
}
