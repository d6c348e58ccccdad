// Device stand-in (stubs/device): the manifest's application, started on the app's data that a device keeps between starts.
package com.telrilin.bikes.device;

import android.content.Context;

import in.co.cc.nsdk.NazaraUnityApplication;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/**
 * The manifest's application as the start command runs it: where the system property start.data
 * names a folder, the data kept there (the app's files and preferences) is in the app's data folder
 * before the application starts, as on a device that keeps an installed app's data.
 */
public class KeptDataApplication extends NazaraUnityApplication {

    @Override
    protected void attachBaseContext(Context base) {
        String kept = System.getProperty("start.data");
        if (kept != null && new File(kept).isDirectory()) {
            try {
                StartCommand.copy(Paths.get(kept), base.getDataDir().toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        super.attachBaseContext(base);
    }
}
