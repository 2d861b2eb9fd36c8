/*
 * Abstract service component type joining the messaging and invitation service injectors; no
 * members.
 */
package app.di3;

public abstract class ServiceComponentBase implements
        app.messaging.MessagingServiceInjector,
        invitation.ServiceInjector,
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent
{
}
