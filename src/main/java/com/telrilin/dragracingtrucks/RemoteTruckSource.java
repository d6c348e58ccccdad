/*
 * Downloads truck settings from a remote storage location and reloads them only when a separate
 * version file changes. getTruckInfos fills the entries list through TruckInfoSerializer and
 * returns that same list, or null when nothing new was loaded. lastVersion holds the last version
 * line seen and is reset to its initial marker after a failed read.
 */
package com.telrilin.dragracingtrucks;

import lorvario.util.dataio.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class RemoteTruckSource implements TruckInfoSource {

public static final String BASE_URL = "http://storage.example/drtrucks/";
public static final String VERSION_FILE = "car_settings.version.bin";
public static final String DATA_FILE= "car_settings.bin";


private RemoteTruckSource(String baseUrl, String versionFileName, String dataFileName) {
    this.baseUrl = baseUrl;
    this.versionFileName = versionFileName;
    this.dataFileName = dataFileName;
    lastVersion = "empty";
}

// fields
private final ArrayList<TruckInfo> entries = new ArrayList<TruckInfo>();
private final TruckInfoSerializer settingsReader = new TruckInfoSerializer();
private final String baseUrl;
private final String versionFileName;
private final String dataFileName;
private String lastVersion;


// lifecycle

public RemoteTruckSource() {
    // The setting trucks.storage.url, when given, replaces BASE_URL (runs point it at 127.0.0.1).
    this(System.getProperty("trucks.storage.url", BASE_URL));
}

private RemoteTruckSource(String baseUrl) {
    this(baseUrl, VERSION_FILE, DATA_FILE);
}

// custom

@Override
public List<TruckInfo> getTruckInfos() {
    List<TruckInfo> result = null;
    // once loaded, reload only when the remote version has changed
    if (!entries.isEmpty()) {
        boolean noChanges = isVersionUnchanged();
        if (noChanges) {
            return result;
        }
    }
    InputStream in = FileUtils.openUrlConnection(baseUrl + dataFileName);
    // A failed read resets lastVersion to its initial marker, so a later version check no longer
    // matches and the data is fetched again. The list handed back is entries itself, not a copy.
    if (!settingsReader.read(in, entries)) {
        lastVersion = "empty";
    } else if (!entries.isEmpty()) {
        result = entries;
    }
    return result;
}

/**
 * Runs the same steps as getTruckInfos.
 */
private List<TruckInfo> loadIfChanged() {
    List<TruckInfo> result = null;
    if (!entries.isEmpty()) {
        boolean noChanges = isVersionUnchanged();
        if (noChanges) {
            return result;
        }
    }
    InputStream in = FileUtils.openUrlConnection(baseUrl + dataFileName);
    if (!settingsReader.read(in, entries)) {
        lastVersion = "empty";
    } else if (!entries.isEmpty()) {
        result = entries;
    }
    return result;
}

private boolean isVersionUnchanged() {
    String remoteVersion = readRemoteVersion();
    // A null version from an unreadable file counts as changed and is stored, so while the file
    // stays unreadable every call reloads the data.
    boolean result = remoteVersion != null && remoteVersion.equals(lastVersion);
    if (!result) {
        lastVersion = remoteVersion;
    }
    return result;
}

/**
 * Only the first line of the version file is used. An IOException yields null, and the reader is
 * closed either way.
 */
private String readRemoteVersion() {
    InputStream in = FileUtils.openUrlConnection(baseUrl + versionFileName);
    BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
    try {
        return reader.readLine();
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        FileUtils.closeQuietly(reader);
    }
    return null;
}
}
