/*
 * Implements the GoogleApiClient-based settings check: it enqueues a SettingsCheckCall built from
 * the client and request, and returns the client's PendingResult, through which the
 * LocationSettingsResult is delivered.
 */
package app.location2;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsApi;

public final class SettingsApiImpl implements SettingsApi {
  @Override
  public final PendingResult<LocationSettingsResult> checkLocationSettings(
      final GoogleApiClient client, final LocationSettingsRequest request) {
    return client.enqueue(new SettingsCheckCall(client, request));
  }
}
