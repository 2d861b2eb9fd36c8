/*
 * Binds a firmware and device information layout. bind checks nineteen required child ids in a
 * fixed order, keeps eleven child views, and stores the root twice, as rootView and rootContainer.
 * Most row containers and title text views are only checked for presence, while the value text
 * views, both images and the company and manufacturer rows are kept. getDetails exposes the
 * firmware row under another name. The first id not found stops binding with a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class FirmwareInfoBinding {
  /**
   * Same object as rootContainer when built by bind; both are the view that was passed to bind.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout clFirmware;

  public final ConstraintLayout rootContainer;

  public final ImageView ivCompanyImage;

  public final ImageView ivFirmware;

  public final LinearLayout llCompanyName;

  public final LinearLayout llManufacturer;

  public final TextView tvCompanyNameValue;

  public final TextView tvFirmwareTitle;

  public final TextView tvFirmwareValue;

  public final TextView tvManufacturerValue;

  public final TextView tvModelValue;

  public final TextView tvSerialNumberValue;

  /**
   * Takes the root twice, once for each root field, and bind passes the same view for both.
   */
  public FirmwareInfoBinding(ConstraintLayout rootView,
      ConstraintLayout clFirmware, ConstraintLayout rootContainer,
      ImageView ivCompanyImage, ImageView ivFirmware,
      LinearLayout llCompanyName, LinearLayout llManufacturer,
      TextView tvCompanyNameValue, TextView tvFirmwareTitle,
      TextView tvFirmwareValue, TextView tvManufacturerValue,
      TextView tvModelValue, TextView tvSerialNumberValue) {
    this.rootView = rootView;
    this.clFirmware = clFirmware;
    this.rootContainer = rootContainer;
    this.ivCompanyImage = ivCompanyImage;
    this.ivFirmware = ivFirmware;
    this.llCompanyName = llCompanyName;
    this.llManufacturer = llManufacturer;
    this.tvCompanyNameValue = tvCompanyNameValue;
    this.tvFirmwareTitle = tvFirmwareTitle;
    this.tvFirmwareValue = tvFirmwareValue;
    this.tvManufacturerValue = tvManufacturerValue;
    this.tvModelValue = tvModelValue;
    this.tvSerialNumberValue = tvSerialNumberValue;
  }

  /** The firmware row, which the screens show once the device reports its firmware. */
  public ConstraintLayout getDetails() {
    // Returns clFirmware itself, so any change made through this getter is a change to that
    // field's view.
    return clFirmware;
  }

  /**
   * Each id is stored before its lookup, so a null result breaks out of the labelled block with id
   * naming the view that failed.
   */
  public static FirmwareInfoBinding bind(View rootView) {
    int id;
    missingId: {
      // clFirmware is checked before the root cast, so a missing firmware row is reported even
      // when the root has the wrong type.
      id = R.id.clFirmware;
      ConstraintLayout clFirmware = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clFirmware);
      if (clFirmware == null) {
        break missingId;
      }

      // If clFirmware is found but the root is not a ConstraintLayout, this throws
      // ClassCastException and the remaining eighteen ids are never searched.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.ivCompanyImage;
      ImageView ivCompanyImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCompanyImage);
      if (ivCompanyImage == null) {
        break missingId;
      }

      id = R.id.ivFirmware;
      ImageView ivFirmware = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivFirmware);
      if (ivFirmware == null) {
        break missingId;
      }

      id = R.id.llCompanyName;
      LinearLayout llCompanyName = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llCompanyName);
      if (llCompanyName == null) {
        break missingId;
      }

      // llFirmware, llModel and llSerialNumber are required here but not kept; only the company
      // and manufacturer rows reach fields.
      id = R.id.llFirmware;
      LinearLayout llFirmware = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llFirmware);
      if (llFirmware == null) {
        break missingId;
      }

      id = R.id.llManufacturer;
      LinearLayout llManufacturer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llManufacturer);
      if (llManufacturer == null) {
        break missingId;
      }

      id = R.id.llModel;
      LinearLayout llModel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llModel);
      if (llModel == null) {
        break missingId;
      }

      id = R.id.llSerialNumber;
      LinearLayout llSerialNumber = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llSerialNumber);
      if (llSerialNumber == null) {
        break missingId;
      }

      // The title views tvCompanyNameTitle, tvManufacturerHeader, tvManufacturerTitle,
      // tvModelTitle and tvSerialNumberTitle are likewise checked and dropped, while
      // tvFirmwareTitle is kept.
      id = R.id.tvCompanyNameTitle;
      TextView tvCompanyNameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCompanyNameTitle);
      if (tvCompanyNameTitle == null) {
        break missingId;
      }

      id = R.id.tvCompanyNameValue;
      TextView tvCompanyNameValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCompanyNameValue);
      if (tvCompanyNameValue == null) {
        break missingId;
      }

      id = R.id.tvFirmwareTitle;
      TextView tvFirmwareTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFirmwareTitle);
      if (tvFirmwareTitle == null) {
        break missingId;
      }

      id = R.id.tvFirmwareValue;
      TextView tvFirmwareValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFirmwareValue);
      if (tvFirmwareValue == null) {
        break missingId;
      }

      id = R.id.tvManufacturerHeader;
      TextView tvManufacturerHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvManufacturerHeader);
      if (tvManufacturerHeader == null) {
        break missingId;
      }

      id = R.id.tvManufacturerTitle;
      TextView tvManufacturerTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvManufacturerTitle);
      if (tvManufacturerTitle == null) {
        break missingId;
      }

      id = R.id.tvManufacturerValue;
      TextView tvManufacturerValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvManufacturerValue);
      if (tvManufacturerValue == null) {
        break missingId;
      }

      id = R.id.tvModelTitle;
      TextView tvModelTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvModelTitle);
      if (tvModelTitle == null) {
        break missingId;
      }

      id = R.id.tvModelValue;
      TextView tvModelValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvModelValue);
      if (tvModelValue == null) {
        break missingId;
      }

      id = R.id.tvSerialNumberTitle;
      TextView tvSerialNumberTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSerialNumberTitle);
      if (tvSerialNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvSerialNumberValue;
      TextView tvSerialNumberValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSerialNumberValue);
      if (tvSerialNumberValue == null) {
        break missingId;
      }

      // rootContainer fills both the rootView and rootContainer parameters.
      return new FirmwareInfoBinding(rootContainer, clFirmware, rootContainer,
          ivCompanyImage, ivFirmware, llCompanyName, llManufacturer, tvCompanyNameValue,
          tvFirmwareTitle, tvFirmwareValue, tvManufacturerValue, tvModelValue, tvSerialNumberValue);
    }
    // For example, with all rows present but tvModelValue missing, id is R.id.tvModelValue here,
    // and the two serial number ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
