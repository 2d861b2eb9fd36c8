/*
 * A single mutable static slot that holds the Engine and stays null until assigned.
 */
package search.engine;

public final class ServiceHolder {
    public static Engine service;
}
