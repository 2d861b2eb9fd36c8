package inject

/**
 * Marks a provider class whose companion functions build one of the app's dependencies.
 */
interface DaggerModule
