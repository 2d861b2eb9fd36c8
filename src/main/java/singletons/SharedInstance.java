/*
 * Holds one mutable static slot, which starts as null.
 */
package singletons;

public final class SharedInstance {
   public static SharedInstance instance;
}
