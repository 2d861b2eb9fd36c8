/*
 * Empty final subclass that inherits all of its behavior from TextHolder.
 */
package app.geofence3;

import app.common.TextHolder;

public final class ApiSearchTask extends TextHolder {}
