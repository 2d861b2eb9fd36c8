/*
 * Binds a device categories screen that keeps no root field. bind checks eight required child ids
 * in order, stores seven of them, and casts the root only to confirm it is a ConstraintLayout.
 * getRoot recovers the root from the toolbar's parent. The named getters hand out the same view
 * objects as the public fields under other names, so both access paths reach identical views. A
 * missing id stops binding with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.LoadingSpinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * As a ViewBinding it must supply getRoot, which here is derived rather than stored.
 */
public final class DeviceCategoriesBinding implements ViewBinding {
  public final Button btnViewAllDevice;

  public final FrameLayout flNoCategoriesFound;

  public final LoadingSpinner lsCategoriesLoading;

  public final RecyclerView rvDeviceCategoriesAlerts;

  public final MaterialToolbar tbDeviceCategories;

  public final TextView tvDeviceList;

  /**
   * Held as a plain View, so the layout may use any view type for this id.
   */
  public final View vlistDivider;

  public DeviceCategoriesBinding(
      Button btnViewAllDevice, FrameLayout flNoCategoriesFound,
      LoadingSpinner lsCategoriesLoading, RecyclerView rvDeviceCategoriesAlerts,
      MaterialToolbar tbDeviceCategories, TextView tvDeviceList,
      View vlistDivider) {
    this.btnViewAllDevice = btnViewAllDevice;
    this.flNoCategoriesFound = flNoCategoriesFound;
    this.lsCategoriesLoading = lsCategoriesLoading;
    this.rvDeviceCategoriesAlerts = rvDeviceCategoriesAlerts;
    this.tbDeviceCategories = tbDeviceCategories;
    this.tvDeviceList = tvDeviceList;
    this.vlistDivider = vlistDivider;
  }

  public static DeviceCategoriesBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if both
      // tbDeviceCategories and vlistDivider are absent, only tbDeviceCategories is reported.
      id = R.id.btnViewAllDevice;
      Button btnViewAllDevice = (Button) ViewBindings.findChildViewById(rootView, R.id.btnViewAllDevice);
      if (btnViewAllDevice == null) {
        break missingId;
      }

      id = R.id.flNoCategoriesFound;
      FrameLayout flNoCategoriesFound = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flNoCategoriesFound);
      if (flNoCategoriesFound == null) {
        break missingId;
      }

      id = R.id.lsCategoriesLoading;
      LoadingSpinner lsCategoriesLoading = (LoadingSpinner) ViewBindings.findChildViewById(rootView, R.id.lsCategoriesLoading);
      if (lsCategoriesLoading == null) {
        break missingId;
      }

      id = R.id.rvDeviceCategoriesAlerts;
      RecyclerView rvDeviceCategoriesAlerts =
          (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvDeviceCategoriesAlerts);
      if (rvDeviceCategoriesAlerts == null) {
        break missingId;
      }

      id = R.id.tbDeviceCategories;
      MaterialToolbar tbDeviceCategories = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.tbDeviceCategories);
      if (tbDeviceCategories == null) {
        break missingId;
      }

      id = R.id.tvDeviceList;
      TextView tvDeviceList = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDeviceList);
      if (tvDeviceList == null) {
        break missingId;
      }

      // tvNoDevicesFound must exist for binding to succeed, but it is not passed to the
      // constructor.
      id = R.id.tvNoDevicesFound;
      TextView tvNoDevicesFound = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNoDevicesFound);
      if (tvNoDevicesFound == null) {
        break missingId;
      }

      id = R.id.vlistDivider;
      View vlistDivider = ViewBindings.findChildViewById(rootView, R.id.vlistDivider);
      if (vlistDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout even though it is not kept.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // The returned binding holds no reference to the root; the root is reachable only through
      // the toolbar's parent.
      return new DeviceCategoriesBinding(btnViewAllDevice,
          flNoCategoriesFound, lsCategoriesLoading, rvDeviceCategoriesAlerts, tbDeviceCategories,
          tvDeviceList, vlistDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The root (not kept): the parent of the bound views, which are its direct children. */
  @Override
  public View getRoot() {
    // getParent returns a ViewParent, which is cast to View. If the toolbar sat inside a nested
    // group, this would return that group instead, and if the toolbar is detached it returns null.
    return (View) tbDeviceCategories.getParent();
  }

  // The views under the names the manufacturer screen's state handler reads.

  /** The loading spinner. */
  public LoadingSpinner getProgressBar() {
    // Returns the same object as the public field, so changes made through either name affect one
    // view.
    return lsCategoriesLoading;
  }

  /** The text that names whose compatible devices are listed. */
  public TextView getCompatibleDevicesText() {
    return tvDeviceList;
  }

  /** The divider that heads the results. */
  public View getResultsView() {
    return vlistDivider;
  }

  /** What shows when there are no devices. */
  public FrameLayout getEmptyView() {
    return flNoCategoriesFound;
  }

  /** The list of devices. */
  public RecyclerView getDevicesRecyclerView() {
    // Returns the RecyclerView bound from R.id.rvDeviceCategoriesAlerts, whatever the getter's
    // name suggests.
    return rvDeviceCategoriesAlerts;
  }
}
