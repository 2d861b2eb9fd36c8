/*
 * Resolves a child path under a parent File, and creates a directory from a Context and a path,
 * possibly throwing IOException.
 */
package app.files2;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public interface FileFactory {

    public File resolveChild(File parent, String childFilePath);

    public File createDir(Context context, String directoryPath) throws IOException;

}
