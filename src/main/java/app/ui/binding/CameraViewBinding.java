/*
 * Finds the views of a camera player layout under a given root and packs them into final fields,
 * so callers reach the player, buttons, indicators and status texts without looking them up again.
 * The static bind method looks up each required ID in turn and stops at the first one that is
 * absent. It reports that ID by resource name in a NullPointerException. Only when every lookup
 * succeeds does it call the constructor. The root itself becomes the cameraLayout field rather
 * than being searched for.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelrotix.halo.R;

public final class CameraViewBinding {
  @NonNull
  public final Button cameraSubscribeButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final ImageButton volumeButton;

  /**
   * When the object is built by bind, this is the root view itself rather than a child found by
   * ID.
   */
  @NonNull
  public final ConstraintLayout cameraLayout;

  @NonNull
  public final ConstraintLayout cameraOffLayout;

  @NonNull
  public final CircularProgressIndicator cameraLoadingIndicator;

  @NonNull
  public final CircularProgressIndicator streamLoadingIndicator;

  @NonNull
  public final ImageView cameraStatusIcon;

  @NonNull
  public final StyledPlayerView cameraPlayer;

  @NonNull
  public final TextView cameraStatusText;

  @NonNull
  public final TextView cameraSubscriptionText;

  /**
   * Several adjacent parameters share a type, such as the two Buttons, the two ImageButtons and
   * the two progress indicators. A caller that swaps them still compiles but crosses the fields.
   */
  public CameraViewBinding(@NonNull Button cameraSubscribeButton, @NonNull Button retryButton,
      @NonNull ImageButton fullScreenButton, @NonNull ImageButton volumeButton,
      @NonNull ConstraintLayout cameraLayout, @NonNull ConstraintLayout cameraOffLayout,
      @NonNull CircularProgressIndicator cameraLoadingIndicator,
      @NonNull CircularProgressIndicator streamLoadingIndicator,
      @NonNull ImageView cameraStatusIcon, @NonNull StyledPlayerView cameraPlayer,
      @NonNull TextView cameraStatusText, @NonNull TextView cameraSubscriptionText) {
    this.cameraSubscribeButton = cameraSubscribeButton;
    this.retryButton = retryButton;
    this.fullScreenButton = fullScreenButton;
    this.volumeButton = volumeButton;
    this.cameraLayout = cameraLayout;
    this.cameraOffLayout = cameraOffLayout;
    this.cameraLoadingIndicator = cameraLoadingIndicator;
    this.streamLoadingIndicator = streamLoadingIndicator;
    this.cameraStatusIcon = cameraStatusIcon;
    this.cameraPlayer = cameraPlayer;
    this.cameraStatusText = cameraStatusText;
    this.cameraSubscriptionText = cameraSubscriptionText;
  }

  /**
   * Requires rootView to be a ConstraintLayout with every ID below in its subtree.
   * ViewBindings.findChildViewById searches the root's children and their descendants, not the
   * root itself, and returns null when nothing matches. A missing view ends in a
   * NullPointerException, and a root of another type ends in a ClassCastException.
   */
  public static CameraViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that was
    // sought, so the code after the block knows which view to name. The lookups run in a fixed
    // order, so only the first missing view is reported even when several are absent.
    missingId: {
      id = R.id.btnCameraSubscribe;
      Button btnCameraSubscribe = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCameraSubscribe == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnToggleFulScreen;
      ImageButton btnToggleFulScreen = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFulScreen == null) {
        break missingId;
      }

      id = R.id.btnVolume;
      ImageButton btnVolume = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      // The cast comes after the four button lookups. A layout missing one of those buttons
      // therefore reports the missing ID before a wrong root type is noticed.
      ConstraintLayout cameraLayout = (ConstraintLayout) rootView;

      id = R.id.clCameraOff;
      ConstraintLayout clCameraOff = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clCameraOff == null) {
        break missingId;
      }

      id = R.id.cpiCameraLoading;
      CircularProgressIndicator cpiCameraLoading = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cpiCameraLoading == null) {
        break missingId;
      }

      id = R.id.cpiStreamLoading;
      CircularProgressIndicator cpiStreamLoading = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cpiStreamLoading == null) {
        break missingId;
      }

      id = R.id.ivCameraOff;
      ImageView ivCameraOff = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivCameraOff == null) {
        break missingId;
      }

      id = R.id.ivCameraStatusIcon;
      ImageView ivCameraStatusIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivCameraStatusIcon == null) {
        break missingId;
      }

      id = R.id.llStreamStatus;
      LinearLayout llStreamStatus = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llStreamStatus == null) {
        break missingId;
      }

      id = R.id.pvCamera;
      StyledPlayerView pvCamera = (StyledPlayerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pvCamera == null) {
        break missingId;
      }

      id = R.id.tvCameraStatus;
      TextView tvCameraStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStatus == null) {
        break missingId;
      }

      id = R.id.tvCameraSubscription;
      TextView tvCameraSubscription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSubscription == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. For example, exchanging
      // cpiCameraLoading and cpiStreamLoading would compile and silently cross the two indicator
      // fields.
      return new CameraViewBinding(btnCameraSubscribe, btnRetry, btnToggleFulScreen, btnVolume, cameraLayout, clCameraOff, cpiCameraLoading, cpiStreamLoading, ivCameraStatusIcon, pvCamera, tvCameraStatus, tvCameraSubscription);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:id/entry name, so a missing btnRetry produces a message ending in id/btnRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
