/*
 * Final subclass of TextHolder that declares no members of its own.
 */
package app.alerts.cache;

import app.common.TextHolder;

public final class ThemeBase extends TextHolder{
}
