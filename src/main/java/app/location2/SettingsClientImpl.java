/*
 * Task-based settings client. checkLocationSettings builds a TaskApiCall whose run step is an s1_2
 * created from the request, tags it with method key 2426, and submits it through GoogleApi.doRead,
 * returning that task. The two constructors pass either an Activity or a Context, plus the api,
 * options and settings, straight to GoogleApi.
 */
package app.location2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

public final class SettingsClientImpl extends GoogleApi implements SettingsClient {

  @Override
  public final Task<LocationSettingsResponse> checkLocationSettings(final LocationSettingsRequest request) {
    return super.doRead(TaskApiCall.builder()
        .run(new androidx.camera.core.impl.s1_2(request))
        .setMethodKey(2426)
        .build());
  }

  public SettingsClientImpl(final Activity activity, final Api api, final Api.ApiOptions options,
      final Settings settings) {
    super(activity, api, options, settings);
  }

  public SettingsClientImpl(final Context context, final Api api, final Api.ApiOptions options,
      final Settings settings) {
    super(context, api, options, settings);
  }
}
