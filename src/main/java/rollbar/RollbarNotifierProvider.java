/*
 * Supplies one Notifier, built once when the provider is created; each get call returns that same
 * instance.
 */
package rollbar;

import com.rollbar.api.payload.data.Notifier;
import app.providers.ValueProvider;

public final class RollbarNotifierProvider implements ValueProvider {

  public final Notifier notifier = new Notifier.Builder()
      .name("rollbar-java")
      .version("1.10.0")
      .build();

  @Override
  public final Object get() {
    return notifier;
  }
}
