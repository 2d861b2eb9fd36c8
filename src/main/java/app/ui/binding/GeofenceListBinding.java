/*
 * Binds a geofence list screen to its create button, two recycler lists and their headers, and
 * keeps the NestedScrollView root itself as a field. bind checks seven child IDs in order and
 * throws a NullPointerException naming the first one that is absent. Only when all seven are
 * present is the binding built. The root cast inside the return statement fails if the root is not
 * a NestedScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class GeofenceListBinding {
  /**
   * The view passed to bind, stored so callers can reach the layout's outer scrolling container.
   */
  public final NestedScrollView rootView;

  public final Button createButton;

  public final RecyclerView otherGeofenceList;

  public final RecyclerView propertyGeofenceList;

  public final TextView otherGeofencesHeader;

  public final TextView propertyGeofencesHeader;

  public GeofenceListBinding(NestedScrollView rootView, Button createButton,
      RecyclerView otherGeofenceList, RecyclerView propertyGeofenceList,
      TextView otherGeofencesHeader, TextView propertyGeofencesHeader) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.otherGeofenceList = otherGeofenceList;
    this.propertyGeofenceList = propertyGeofenceList;
    this.otherGeofencesHeader = otherGeofencesHeader;
    this.propertyGeofencesHeader = propertyGeofencesHeader;
  }

  public static GeofenceListBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    // Each null check breaks here with id left at the failing lookup. For example, a missing
    // rvPropertyGeofenceList leaves id as R.id.rvPropertyGeofenceList, and the message ends with
    // that ID's resource name.
    missingId: {
      id = R.id.btnCreateGeofence;
      Button createButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.rvOtherGeofenceList;
      RecyclerView otherGeofenceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (otherGeofenceList == null) {
        break missingId;
      }

      id = R.id.rvPropertyGeofenceList;
      RecyclerView propertyGeofenceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (propertyGeofenceList == null) {
        break missingId;
      }

      id = R.id.tvGeofencesHeader;
      TextView tvGeofencesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGeofencesHeader == null) {
        break missingId;
      }

      id = R.id.tvOtherGeofencesHeader;
      TextView otherGeofencesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otherGeofencesHeader == null) {
        break missingId;
      }

      id = R.id.tvPropertyGeofencesHeader;
      TextView propertyGeofencesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (propertyGeofencesHeader == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after every child is found, so a missing child is
      // reported before a wrong root type.
      return new GeofenceListBinding((NestedScrollView) rootView, createButton, otherGeofenceList,
          propertyGeofenceList, otherGeofencesHeader, propertyGeofencesHeader);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
