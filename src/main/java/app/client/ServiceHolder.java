/*
 * Bundles the given config source with a newly created client cache, so both travel together as
 * one holder.
 */
package app.client;

import app.res.ClientCache;

import config.ConfigSource;

public final class ServiceHolder {

    public final ClientCache cache;

    public final ConfigSource service;

    public ServiceHolder(ConfigSource cs) {
        ClientCache c = new ClientCache();
        this.service = cs;
        this.cache = c;
    }
}
