/*
 * Callback contract reporting a success flag together with the File involved.
 */
package app.callback;

import java.io.File;

public interface FileResultCallback {

    void result(boolean success, File file);

}
