/*
 * Subclass of Kotlin's PathsKt__PathRecursiveFunctionsKt that declares no members of its own.
 */
package app.files;

import kotlin.io.path.PathsKt__PathRecursiveFunctionsKt;

public class PathRecursiveUtils extends PathsKt__PathRecursiveFunctionsKt {
}
