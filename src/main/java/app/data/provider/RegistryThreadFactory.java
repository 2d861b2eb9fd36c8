/*
 * Creates threads that all carry one fixed name, for the registry executor.
 */
package app.data.provider;

import java.util.concurrent.ThreadFactory;

public final class RegistryThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "Global DataProviderRegistry executor");
    }
}
