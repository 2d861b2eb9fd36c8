/*
 * Injection entry point the dev tools fragment base calls on first attach.
 */
package devtools;

public interface DevToolsInjector { public void inject();
}
