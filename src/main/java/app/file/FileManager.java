package app.file;

/**
 * The mini-game runtime's file manager: maps a game's virtual file path to a path on disk.
 */
public interface FileManager {
    String getAbsolutePath(String path);
}
