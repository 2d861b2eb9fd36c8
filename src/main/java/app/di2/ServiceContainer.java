/*
 * Creates and exposes one ApiClient, configured with a new TextConfig.
 */
package app.di2;

import app.model.text.TextConfig;
import app.network.ApiClient;

public final class ServiceContainer {
    public final ApiClient client = new ApiClient(new TextConfig());
}
