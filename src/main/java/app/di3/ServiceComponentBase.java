package app.di3;

/**
 * ServiceInjectorImpl implements both injector interfaces listed here. Adding one requires a
 * matching method there.
 */
public abstract class ServiceComponentBase implements
        app.messaging.MessagingServiceInjector,
        invitation.ServiceInjector,
        m10.a_2
{
}
