/*
 * Final, empty subclass of TextHolder; every member it has comes from TextHolder.
 */
package app.avatar;

import app.common.TextHolder;

public final class DefaultShell extends TextHolder {}
