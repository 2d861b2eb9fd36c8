/*
 * Empty final class marked deprecated with a blank message; it has no members.
 */
package app.legacy;

@kotlin.Deprecated(message = "")
public final class LegacyMarker {
}
