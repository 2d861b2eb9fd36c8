/*
 * Gets an interface view of a Hilt component from a holder: a component is cast straight to the
 * type, and a component manager is unwrapped recursively until a component turns up. Any other
 * holder raises IllegalStateException naming its class.
 */
package app.devices.tasks;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public final class ComponentResolver {
	public static Object resolve(Class interfaceType,
			Object componentHolder) {
		if (componentHolder instanceof GeneratedComponent) {
			return interfaceType.cast(componentHolder);
		}
		else if (componentHolder instanceof GeneratedComponentManager) {
			return resolve(interfaceType, ((GeneratedComponentManager) componentHolder).generatedComponent());
		}

		throw new IllegalStateException(String.format(
				"Given component holder %s does not implement %s or %s",
				componentHolder.getClass(),
				GeneratedComponent.class,
				GeneratedComponentManager.class
		));
	}
}
