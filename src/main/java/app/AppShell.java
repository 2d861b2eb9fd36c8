package app;

import app.common.TextHolder;

/**
 * Adds no members of its own; all behaviour comes from TextHolder.
 */
public final class AppShell extends TextHolder {
}
