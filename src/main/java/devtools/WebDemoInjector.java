/*
 * Injection entry point the web demo fragment base calls on first attach.
 */
package devtools;

public interface WebDemoInjector { public void inject();
}
