/*
 * Binds the device details screen. bind walks the inflated tree with findChildViewById for each
 * required ID in a fixed order, and it builds the holder only when every ID is present. Most of
 * the views it finds go straight into final fields. Two included layouts are wrapped in their own
 * bindings, and several views are looked up only to prove that they exist. The first absent ID
 * ends the search and is reported by resource name in a NullPointerException, so a layout edit
 * that drops or renames any listed ID fails here at bind time.
 */
package app.ui.binding;

import com.pelrotix.halo.databinding.ManufacturerInfoBinding;
import com.pelrotix.halo.databinding.ResourcesRemoveBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.LoadingSpinner;
import com.pelrotix.halo.ui.views.RoundedInputView;
import com.pelrotix.halo.ui.views.RoundedSelectView;

/**
 * Exposes 24 references. Some views that bind requires, such as the parameter name labels and the
 * scroll view, are not reachable through this holder.
 */
public final class DeviceDetailsBinding5 {

  public final ComposeView cvDeviceStatus;

  public final LinearLayout llAdditionalInfo2;

  public final LinearLayout llDeviceNotConnected;

  public final LinearLayout llNoData;

  public final LinearLayout llNoSubscription;

  public final LinearLayout llStatus;

  public final LoadingSpinner lsLoading;

  /**
   * This field holds a binding object, not a view. It is built by that layout's own bind from the
   * view found under R.id.manufacturerInfo.
   */
  public final ManufacturerInfoBinding manufacturerInfo;

  /**
   * This is a nested binding created from the view found under R.id.resourcesAndRemove, and it is
   * not the raw view itself.
   */
  public final ResourcesRemoveBinding resourcesAndRemove;

  public final RoundedInputView rivDeviceName;

  public final RoundedSelectView rsvLocation;

  /**
   * The layout root is obtained by casting rootView, not by looking up an ID.
   */
  public final SwipeRefreshLayout rootLayout;

  public final MaterialToolbar tbDevice;

  public final TextView tvAdditional2Param1Name;

  public final TextView tvAdditional2Param1Value;

  public final TextView tvAdditionalParam1Value;

  public final TextView tvAdditionalParam2Value;

  public final TextView tvAdditionalParam3Value;

  public final TextView tvGroupWithOthers;

  public final TextView tvManageSubscriptions;

  public final TextView tvManageWifi;

  public final TextView tvParam1Name;

  public final TextView tvParam1Value;

  public final TextView tvScenes;

  /**
   * Stores each argument exactly as given, without null checks. Many parameters share the TextView
   * or LinearLayout type, so the argument order in bind must follow this list exactly, because a
   * swapped pair would still compile.
   */
  public DeviceDetailsBinding5(ComposeView cvDeviceStatus, LinearLayout llAdditionalInfo2,
      LinearLayout llDeviceNotConnected, LinearLayout llNoData, LinearLayout llNoSubscription,
      LinearLayout llStatus, LoadingSpinner lsLoading, ManufacturerInfoBinding manufacturerInfo,
      ResourcesRemoveBinding resourcesAndRemove, RoundedInputView rivDeviceName,
      RoundedSelectView rsvLocation, SwipeRefreshLayout rootLayout, MaterialToolbar tbDevice,
      TextView tvAdditional2Param1Name, TextView tvAdditional2Param1Value,
      TextView tvAdditionalParam1Value, TextView tvAdditionalParam2Value,
      TextView tvAdditionalParam3Value, TextView tvGroupWithOthers, TextView tvManageSubscriptions,
      TextView tvManageWifi, TextView tvParam1Name, TextView tvParam1Value, TextView tvScenes) {
    this.cvDeviceStatus = cvDeviceStatus;
    this.llAdditionalInfo2 = llAdditionalInfo2;
    this.llDeviceNotConnected = llDeviceNotConnected;
    this.llNoData = llNoData;
    this.llNoSubscription = llNoSubscription;
    this.llStatus = llStatus;
    this.lsLoading = lsLoading;
    this.manufacturerInfo = manufacturerInfo;
    this.resourcesAndRemove = resourcesAndRemove;
    this.rivDeviceName = rivDeviceName;
    this.rsvLocation = rsvLocation;
    this.rootLayout = rootLayout;
    this.tbDevice = tbDevice;
    this.tvAdditional2Param1Name = tvAdditional2Param1Name;
    this.tvAdditional2Param1Value = tvAdditional2Param1Value;
    this.tvAdditionalParam1Value = tvAdditionalParam1Value;
    this.tvAdditionalParam2Value = tvAdditionalParam2Value;
    this.tvAdditionalParam3Value = tvAdditionalParam3Value;
    this.tvGroupWithOthers = tvGroupWithOthers;
    this.tvManageSubscriptions = tvManageSubscriptions;
    this.tvManageWifi = tvManageWifi;
    this.tvParam1Name = tvParam1Name;
    this.tvParam1Value = tvParam1Value;
    this.tvScenes = tvScenes;
  }

  /**
   * Requires every listed ID to be present under rootView, and rootView itself must be a
   * SwipeRefreshLayout. The method either returns a fully populated holder or throws, and it never
   * returns null.
   */
  public static DeviceDetailsBinding5 bind(View rootView) {
    // id lives outside the labeled block, so after a break it still holds the ID whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.cvDeviceStatus;
      ComposeView cvDeviceStatus = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cvDeviceStatus == null) {
        break missingId;
      }

      // llAdditional2Param1 and llAdditionalInfo must be present but are not kept in the holder.
      // If either one is absent, bind fails just as it does for a stored view.
      id = R.id.llAdditional2Param1;
      LinearLayout llAdditional2Param1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAdditional2Param1 == null) {
        break missingId;
      }

      id = R.id.llAdditionalInfo;
      LinearLayout llAdditionalInfo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.llAdditionalInfo2;
      LinearLayout llAdditionalInfo2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAdditionalInfo2 == null) {
        break missingId;
      }

      // The three additional parameter rows are required here, but only the value text views
      // inside the rows are stored later.
      id = R.id.llAdditionalParam1;
      LinearLayout llAdditionalParam1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAdditionalParam1 == null) {
        break missingId;
      }

      id = R.id.llAdditionalParam2;
      LinearLayout llAdditionalParam2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAdditionalParam2 == null) {
        break missingId;
      }

      id = R.id.llAdditionalParam3;
      LinearLayout llAdditionalParam3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAdditionalParam3 == null) {
        break missingId;
      }

      // The lookup order decides which ID the error names. If both llNoData and tvScenes are
      // absent, the message names llNoData because it is checked first.
      id = R.id.llDeviceNotConnected;
      LinearLayout llDeviceNotConnected = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llDeviceNotConnected == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.llNoSubscription;
      LinearLayout llNoSubscription = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llNoSubscription == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.lsLoading;
      LoadingSpinner lsLoading = (LoadingSpinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lsLoading == null) {
        break missingId;
      }

      // The included layout's root is fetched as a plain View. A null result still aborts through
      // the usual break.
      id = R.id.manufacturerInfo;
      View manufacturerInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (manufacturerInfo == null) {
        break missingId;
      }
      // The found view is handed to ManufacturerInfoBinding.bind, and the holder stores the
      // binding that comes back rather than the view.
      ManufacturerInfoBinding binding_manufacturerInfo = ManufacturerInfoBinding.bind(manufacturerInfo);

      id = R.id.resourcesAndRemove;
      View resourcesAndRemove = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resourcesAndRemove == null) {
        break missingId;
      }
      // This follows the same pattern as the manufacturer include: the view under
      // R.id.resourcesAndRemove becomes a ResourcesRemoveBinding through its own bind.
      ResourcesRemoveBinding binding_resourcesAndRemove = ResourcesRemoveBinding.bind(resourcesAndRemove);

      id = R.id.rivDeviceName;
      RoundedInputView rivDeviceName = (RoundedInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rivDeviceName == null) {
        break missingId;
      }

      id = R.id.rsvLocation;
      RoundedSelectView rsvLocation = (RoundedSelectView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rsvLocation == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a SwipeRefreshLayout therefore
      // throws ClassCastException after the earlier lookups pass and before svDeviceDetails and
      // the later IDs are checked.
      SwipeRefreshLayout rootLayout = (SwipeRefreshLayout) rootView;

      // svDeviceDetails must exist, but it is not passed on to the constructor.
      id = R.id.svDeviceDetails;
      NestedScrollView svDeviceDetails = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (svDeviceDetails == null) {
        break missingId;
      }

      id = R.id.tbDevice;
      MaterialToolbar tbDevice = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tbDevice == null) {
        break missingId;
      }

      // toolbarDivider is fetched as a plain View, with no cast, because bind needs only to
      // confirm that it is present.
      id = R.id.toolbarDivider;
      View toolbarDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tvAdditional2Param1Name;
      TextView tvAdditional2Param1Name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditional2Param1Name == null) {
        break missingId;
      }

      id = R.id.tvAdditional2Param1Value;
      TextView tvAdditional2Param1Value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditional2Param1Value == null) {
        break missingId;
      }

      // The name label for each of the three additional parameters is required, yet only the
      // matching value views are kept in the holder.
      id = R.id.tvAdditionalParam1Name;
      TextView tvAdditionalParam1Name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalParam1Name == null) {
        break missingId;
      }

      id = R.id.tvAdditionalParam1Value;
      TextView tvAdditionalParam1Value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalParam1Value == null) {
        break missingId;
      }

      id = R.id.tvAdditionalParam2Name;
      TextView tvAdditionalParam2Name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalParam2Name == null) {
        break missingId;
      }

      id = R.id.tvAdditionalParam2Value;
      TextView tvAdditionalParam2Value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalParam2Value == null) {
        break missingId;
      }

      id = R.id.tvAdditionalParam3Name;
      TextView tvAdditionalParam3Name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalParam3Name == null) {
        break missingId;
      }

      id = R.id.tvAdditionalParam3Value;
      TextView tvAdditionalParam3Value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalParam3Value == null) {
        break missingId;
      }

      // tvDeviceNotConnected, tvNoData and tvNoSubscription are checked but not stored. The
      // llDeviceNotConnected, llNoData and llNoSubscription layouts are the ones kept instead.
      id = R.id.tvDeviceNotConnected;
      TextView tvDeviceNotConnected = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNotConnected == null) {
        break missingId;
      }

      id = R.id.tvGroupWithOthers;
      TextView tvGroupWithOthers = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvGroupWithOthers == null) {
        break missingId;
      }

      id = R.id.tvManageSubscriptions;
      TextView tvManageSubscriptions = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvManageSubscriptions == null) {
        break missingId;
      }

      id = R.id.tvManageWifi;
      TextView tvManageWifi = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvManageWifi == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvNoSubscription;
      TextView tvNoSubscription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNoSubscription == null) {
        break missingId;
      }

      id = R.id.tvParam1Name;
      TextView tvParam1Name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvParam1Name == null) {
        break missingId;
      }

      id = R.id.tvParam1Value;
      TextView tvParam1Value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvParam1Value == null) {
        break missingId;
      }

      id = R.id.tvScenes;
      TextView tvScenes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvScenes == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter list, not the lookup order. For example,
      // rootLayout is cast before tbDevice is found but is passed between rsvLocation and
      // tbDevice, and the two nested bindings are passed in place of their views.
      return new DeviceDetailsBinding5(cvDeviceStatus, llAdditionalInfo2, llDeviceNotConnected,
          llNoData, llNoSubscription, llStatus, lsLoading, binding_manufacturerInfo,
          binding_resourcesAndRemove, rivDeviceName, rsvLocation, rootLayout, tbDevice,
          tvAdditional2Param1Name, tvAdditional2Param1Value, tvAdditionalParam1Value,
          tvAdditionalParam2Value, tvAdditionalParam3Value, tvGroupWithOthers,
          tvManageSubscriptions, tvManageWifi, tvParam1Name, tvParam1Value, tvScenes);
    }
    // This line is reached only through a break. If tbDevice alone were missing, id would be
    // R.id.tbDevice, and getResourceName would turn it into its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
