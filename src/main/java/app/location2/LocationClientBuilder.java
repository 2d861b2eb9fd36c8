/*
 * Builds the Api.Client for the location API by wrapping the framework-supplied context, looper,
 * client settings and connection listeners in a LocationGmsClient. The fixed value 23 is passed as
 * its third argument.
 */
package app.location2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class LocationClientBuilder extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings clientSettings,
      final Object apiOptions, final ConnectionCallbacks callbacks,
      final OnConnectionFailedListener failedListener) {
    // The cast requires apiOptions to be NoOptions or null; any other options type throws
    // ClassCastException before a client is built.
    final var options = (Api.ApiOptions.NoOptions)apiOptions;
    return new LocationGmsClient(context, looper, 23, clientSettings, callbacks, failedListener);
  }
}
