package cm.common.gdx.download;

import cm.common.util.io.IoUtils;

import com.badlogic.gdx.c.a_2;
import com.badlogic.gdx.e_2;

/**
 * Cache of fetched files under DOWNLOAD_DIR.
 */
public final class Downloads {
    public static final String DOWNLOAD_DIR = "downloads/";

    private static a_2 fetchFile(String key, String url) {
        return fetchFile(key, url, false);
    }

    public static a_2 fetchFile(String key, String url, boolean force) {
        // The key is appended to the path as given. For example, "a/b" becomes "downloads/a/b".
        a_2 file = e_2.e.e(DOWNLOAD_DIR + key);
        // The URL is only opened when force is true or file.e() is false.
        if (force || !file.e()) file.a(IoUtils.openUrl(url));

        return file;
    }
}
