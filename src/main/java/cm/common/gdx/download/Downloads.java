package cm.common.gdx.download;

import cm.common.util.io.IoUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Cache of fetched files under DOWNLOAD_DIR.
 */
public final class Downloads {
    public static final String DOWNLOAD_DIR = "downloads/";

    private static FileHandle fetchFile(String key, String url) {
        return fetchFile(key, url, false);
    }

    public static FileHandle fetchFile(String key, String url, boolean force) {
        // The key is appended to the path as given. For example, "a/b" becomes "downloads/a/b".
        FileHandle file = Gdx.files.local(DOWNLOAD_DIR + key);
        // The URL is only opened when force is true or the file does not exist.
        if (force || !file.exists()) file.write(IoUtils.openUrl(url), false);

        return file;
    }
}
