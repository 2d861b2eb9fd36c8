/*
 * Holds one boxed Boolean constant set to false.
 */
package app.di3;

public final class Flags {
  public static final Boolean FALSE_FLAG = false;
}
