/*
 * Holds one shared ChannelInfoDeserializer, created when the class is first initialized.
 */
package app.util2;

public final class ServiceLocator {
    public static final ChannelInfoDeserializer defaultInstance = new ChannelInfoDeserializer();
}
