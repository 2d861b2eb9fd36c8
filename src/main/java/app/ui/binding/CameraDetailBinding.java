/*
 * Binds a camera detail layout. bind searches the root's children for each required view id in a
 * fixed order, and the first id it cannot find ends binding with a NullPointerException that names
 * that id's resource. Some views are only checked for presence and then dropped; the rest go into
 * final fields through the constructor. The root must be a ConstraintLayout, and bind stores it
 * twice, as rootView and as rootContainer, so both fields refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelrotix.halo.R;
import com.pelrotix.mjpegviewer.MjpegView;

import androidx.viewbinding.ViewBindings;

public final class CameraDetailBinding {
  public final ConstraintLayout rootView;

  public final Button btnCameraSubscribe;

  public final ImageButton btnToggleFullScreen;

  public final ConstraintLayout clCameraOff;

  public final ImageView ivCameraStatusIcon;

  public final ConstraintLayout rootContainer;

  public final MjpegView pvCamera;

  public final TextView tvCameraStatus;

  public CameraDetailBinding(ConstraintLayout rootView,
      Button btnCameraSubscribe, ImageButton btnToggleFullScreen,
      ConstraintLayout clCameraOff, ImageView ivCameraStatusIcon,
      ConstraintLayout rootContainer, MjpegView pvCamera,
      TextView tvCameraStatus) {
    this.rootView = rootView;
    this.btnCameraSubscribe = btnCameraSubscribe;
    this.btnToggleFullScreen = btnToggleFullScreen;
    this.clCameraOff = clCameraOff;
    this.ivCameraStatusIcon = ivCameraStatusIcon;
    this.rootContainer = rootContainer;
    this.pvCamera = pvCamera;
    this.tvCameraStatus = tvCameraStatus;
  }

  /**
   * Each step sets id before the lookup, so when a lookup returns null the break leaves id holding
   * the missing view, and the code after the block turns it into the exception. For example, if
   * btnCameraSubscribe is found but btnRetry is not, id is R.id.btnRetry, the message names that
   * resource, and the later ids are never checked.
   */
  public static CameraDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnCameraSubscribe;
      Button btnCameraSubscribe = (Button) ViewBindings.findChildViewById(rootView, R.id.btnCameraSubscribe);
      if (btnCameraSubscribe == null) {
        break missingId;
      }

      // btnRetry, btnVolume, cpiStreamLoading, ivCameraOff and llStreamStatus are not kept, yet a
      // layout lacking any of them still fails binding here.
      id = R.id.btnRetry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, R.id.btnRetry);
      if (btnRetry == null) {
        break missingId;
      }

      // The lookup uses the id spelled btnToggleFulScreen, not the field's name.
      id = R.id.btnToggleFulScreen;
      ImageButton btnToggleFullScreen = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btnToggleFulScreen);
      if (btnToggleFullScreen == null) {
        break missingId;
      }

      id = R.id.btnVolume;
      ImageButton btnVolume = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btnVolume);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.clCameraOff;
      ConstraintLayout clCameraOff = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clCameraOff);
      if (clCameraOff == null) {
        break missingId;
      }

      id = R.id.cpiStreamLoading;
      CircularProgressIndicator cpiStreamLoading =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.cpiStreamLoading);
      if (cpiStreamLoading == null) {
        break missingId;
      }

      id = R.id.ivCameraOff;
      ImageView ivCameraOff = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCameraOff);
      if (ivCameraOff == null) {
        break missingId;
      }

      id = R.id.ivCameraStatusIcon;
      ImageView ivCameraStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCameraStatusIcon);
      if (ivCameraStatusIcon == null) {
        break missingId;
      }

      id = R.id.llStreamStatus;
      LinearLayout llStreamStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llStreamStatus);
      if (llStreamStatus == null) {
        break missingId;
      }

      // The cast comes after the llStreamStatus lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException only once all the earlier views have been found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.pvCamera;
      MjpegView pvCamera = (MjpegView) ViewBindings.findChildViewById(rootView, R.id.pvCamera);
      if (pvCamera == null) {
        break missingId;
      }

      id = R.id.tvCameraStatus;
      TextView tvCameraStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCameraStatus);
      if (tvCameraStatus == null) {
        break missingId;
      }

      return new CameraDetailBinding(rootContainer, btnCameraSubscribe,
          btnToggleFullScreen, clCameraOff, ivCameraStatusIcon, rootContainer, pvCamera,
          tvCameraStatus);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
