/*
 * Binds a device update screen: one LinearLayout for each named update stage, their progress
 * indicators, an image, an open-network button and an included toolbar. bind looks up twenty-nine
 * IDs in a fixed order inside a labeled block and binds the include through
 * AccountSettingsToolbarBinding.bind. It throws a NullPointerException naming the first ID it
 * cannot find. Once every lookup passes, it casts the root to ConstraintLayout and passes thirteen
 * views plus the toolbar binding to the constructor, whose parameter order differs from the field
 * order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelrotix.halo.R;

public final class UpdateProgressBinding {
  @NonNull
  public final MaterialButton openNetworkButton;

  @NonNull
  public final CircularProgressIndicator validatingIndicator;

  @NonNull
  public final LinearProgressIndicator downloadProgressIndicator;

  @NonNull
  public final LinearProgressIndicator installProgressIndicator;

  @NonNull
  public final ImageView validatedInstallIcon;

  @NonNull
  public final LinearLayout connectedDownloadingLayout;

  @NonNull
  public final LinearLayout deviceUpdatedLayout;

  @NonNull
  public final LinearLayout downloadValidatedLayout;

  @NonNull
  public final LinearLayout installingUpdateLayout;

  @NonNull
  public final LinearLayout notConnectedLayout;

  @NonNull
  public final LinearLayout updateInstalledLayout;

  @NonNull
  public final LinearLayout validatingDownloadLayout;

  @NonNull
  public final LinearLayout validatingInstallLayout;

  /**
   * A nested binding for an included toolbar, built inside bind from the view with ID
   * tbUpdateDevice.
   */
  @NonNull
  public final AccountSettingsToolbarBinding updateDeviceBinding;

  /**
   * The parameters start with the image and the eight LinearLayouts, then the button and
   * indicators, then the nested binding. This is not the field order above, so callers must follow
   * the parameter list rather than the declarations. The two LinearProgressIndicator parameters
   * are adjacent, so swapping them would compile and silently exchange download and install
   * progress.
   */
  public UpdateProgressBinding(@NonNull ImageView validatedInstallIcon,
      @NonNull LinearLayout connectedDownloadingLayout,
      @NonNull LinearLayout deviceUpdatedLayout, @NonNull LinearLayout downloadValidatedLayout,
      @NonNull LinearLayout installingUpdateLayout, @NonNull LinearLayout notConnectedLayout,
      @NonNull LinearLayout updateInstalledLayout, @NonNull LinearLayout validatingDownloadLayout,
      @NonNull LinearLayout validatingInstallLayout, @NonNull MaterialButton openNetworkButton,
      @NonNull CircularProgressIndicator validatingIndicator,
      @NonNull LinearProgressIndicator downloadProgressIndicator,
      @NonNull LinearProgressIndicator installProgressIndicator,
      @NonNull AccountSettingsToolbarBinding updateDeviceBinding) {
    this.openNetworkButton = openNetworkButton;
    this.validatingIndicator = validatingIndicator;
    this.downloadProgressIndicator = downloadProgressIndicator;
    this.installProgressIndicator = installProgressIndicator;
    this.validatedInstallIcon = validatedInstallIcon;
    this.connectedDownloadingLayout = connectedDownloadingLayout;
    this.deviceUpdatedLayout = deviceUpdatedLayout;
    this.downloadValidatedLayout = downloadValidatedLayout;
    this.installingUpdateLayout = installingUpdateLayout;
    this.notConnectedLayout = notConnectedLayout;
    this.updateInstalledLayout = updateInstalledLayout;
    this.validatingDownloadLayout = validatingDownloadLayout;
    this.validatingInstallLayout = validatingInstallLayout;
    this.updateDeviceBinding = updateDeviceBinding;
  }

  /**
   * Requires a ConstraintLayout root whose subtree holds all twenty-nine IDs, searched with
   * ViewBindings.findChildViewById, which returns null when none matches. For example, if
   * llNotConnected were missing, the block would break at the twelfth lookup with id equal to
   * R.id.llNotConnected. None of the later IDs, including the toolbar include, would be checked.
   */
  public static UpdateProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOpenNetwork;
      MaterialButton openNetworkButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (openNetworkButton == null) {
        break missingId;
      }

      // The field validatingIndicator holds the view whose ID is cpiValidatingInstall.
      id = R.id.cpiValidatingInstall;
      CircularProgressIndicator validatingIndicator = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (validatingIndicator == null) {
        break missingId;
      }

      id = R.id.downloadProgressIndicator;
      LinearProgressIndicator downloadProgressIndicator = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressIndicator == null) {
        break missingId;
      }

      id = R.id.installProgressIndicator;
      LinearProgressIndicator installProgressIndicator = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (installProgressIndicator == null) {
        break missingId;
      }

      // The views found from here on must exist for bind to succeed, even where the constructor
      // does not receive them. Deleting one from the layout makes bind throw.
      id = R.id.ivDeviceUpdated;
      ImageView ivDeviceUpdated = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceUpdated == null) {
        break missingId;
      }

      id = R.id.ivValidated;
      ImageView ivValidated = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivValidated == null) {
        break missingId;
      }

      // This view is the one stored as validatedInstallIcon.
      id = R.id.ivValidatedInstall;
      ImageView ivValidatedInstall = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivValidatedInstall == null) {
        break missingId;
      }

      id = R.id.llConnectedAndDownloading;
      LinearLayout connectedDownloadingLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (connectedDownloadingLayout == null) {
        break missingId;
      }

      id = R.id.llDeviceUpdated;
      LinearLayout deviceUpdatedLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceUpdatedLayout == null) {
        break missingId;
      }

      id = R.id.llDownloadValidated;
      LinearLayout downloadValidatedLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadValidatedLayout == null) {
        break missingId;
      }

      id = R.id.llInstallingUpdate;
      LinearLayout installingUpdateLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (installingUpdateLayout == null) {
        break missingId;
      }

      id = R.id.llNotConnected;
      LinearLayout notConnectedLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notConnectedLayout == null) {
        break missingId;
      }

      id = R.id.llUpdateInstalled;
      LinearLayout updateInstalledLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (updateInstalledLayout == null) {
        break missingId;
      }

      id = R.id.llValidatingDownload;
      LinearLayout validatingDownloadLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (validatingDownloadLayout == null) {
        break missingId;
      }

      id = R.id.llValidatingInstall;
      LinearLayout validatingInstallLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (validatingInstallLayout == null) {
        break missingId;
      }

      // The include is fetched as a plain View with no cast, so only its presence is checked here.
      id = R.id.tbUpdateDevice;
      View tbUpdateDevice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tbUpdateDevice == null) {
        break missingId;
      }
      // Its inner checks run at this point, before the remaining TextView lookups. A failure
      // inside the include therefore surfaces from that bind call rather than from this method's
      // message.
      AccountSettingsToolbarBinding updateDeviceBinding = AccountSettingsToolbarBinding.bind(tbUpdateDevice);

      id = R.id.tvConnectedToNetwork;
      TextView tvConnectedToNetwork = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedToNetwork == null) {
        break missingId;
      }

      id = R.id.tvDeviceOffline;
      TextView tvDeviceOffline = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOffline == null) {
        break missingId;
      }

      id = R.id.tvDeviceUpdated;
      TextView tvDeviceUpdated = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUpdated == null) {
        break missingId;
      }

      id = R.id.tvDownloadComplete;
      TextView tvDownloadComplete = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadComplete == null) {
        break missingId;
      }

      id = R.id.tvDownloadValidated;
      TextView tvDownloadValidated = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadValidated == null) {
        break missingId;
      }

      id = R.id.tvDownloadingUpdate;
      TextView tvDownloadingUpdate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingUpdate == null) {
        break missingId;
      }

      // Cast to ImageView. A view under this ID of another class would throw ClassCastException
      // rather than reach the missing-view error.
      id = R.id.tvHubImage;
      ImageView tvHubImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHubImage == null) {
        break missingId;
      }

      id = R.id.tvInstallingUpdate;
      TextView tvInstallingUpdate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvInstallingUpdate == null) {
        break missingId;
      }

      id = R.id.tvMustConnect;
      TextView tvMustConnect = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMustConnect == null) {
        break missingId;
      }

      id = R.id.tvRebootingDevice;
      TextView tvRebootingDevice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvRebootingDevice == null) {
        break missingId;
      }

      id = R.id.tvUpdateInstalled;
      TextView tvUpdateInstalled = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInstalled == null) {
        break missingId;
      }

      id = R.id.tvValidatingDownload;
      TextView tvValidatingDownload = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvValidatingDownload == null) {
        break missingId;
      }

      id = R.id.tvValidatingInstall;
      TextView tvValidatingInstall = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvValidatingInstall == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Arguments follow the constructor's parameter order. ivValidatedInstall comes first and
      // becomes validatedInstallIcon.
      return new UpdateProgressBinding(ivValidatedInstall, connectedDownloadingLayout, deviceUpdatedLayout, downloadValidatedLayout, installingUpdateLayout, notConnectedLayout, updateInstalledLayout, validatingDownloadLayout, validatingInstallLayout, openNetworkButton, validatingIndicator, downloadProgressIndicator, installProgressIndicator, updateDeviceBinding);
    }
    // Reached only through a break, with id holding the first ID that was not found.
    // getResourceName yields its full name, for example package:id/llNotConnected, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
