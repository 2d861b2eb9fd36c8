/*
 * Binds a camera screen layout to typed references for its AR overlay view, header and footer
 * compose views, and camera preview. bind looks up the four required children in a fixed order and
 * casts each one to its widget type. It stops at the first child that is absent and names it in a
 * NullPointerException. The binding is built only when all four exist and the root is a
 * FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;

import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.utilities.ar.AugmentedRealityView;

import androidx.viewbinding.ViewBindings;

public final class ArCameraBinding {
  public final AugmentedRealityView arView;

  public final ComposeView cvFooter;

  public final ComposeView cvHeader;

  public final PreviewView viewFinder;

  public ArCameraBinding(AugmentedRealityView arView, ComposeView cvFooter, ComposeView cvHeader,
      PreviewView viewFinder) {
    this.arView = arView;
    this.cvFooter = cvFooter;
    this.cvHeader = cvHeader;
    this.viewFinder = viewFinder;
  }

  public static ArCameraBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    // A break out of this labeled block means a lookup returned null, and id still holds that
    // lookup's ID. For example, if arView is found but cvFooter is not, id is R.id.cvFooter when
    // control reaches the throw below.
    missingId: {
      id = R.id.arView;
      AugmentedRealityView arView = (AugmentedRealityView) ViewBindings.findChildViewById(rootView, id);
      if (arView == null) {
        break missingId;
      }

      id = R.id.cvFooter;
      ComposeView cvFooter = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (cvFooter == null) {
        break missingId;
      }

      id = R.id.cvHeader;
      ComposeView cvHeader = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Fails if the root view has an unexpected type.
      FrameLayout root = (FrameLayout) rootView;
      return new ArCameraBinding(arView, cvFooter, cvHeader, viewFinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
