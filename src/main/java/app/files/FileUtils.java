/*
 * Non-final class with no fields, constructors or methods declared.
 */
package app.files;

public class FileUtils {

    }
