/*
 * Downloads a binary list of offers and keeps them in memory, rotating through the popup-mode ones
 * with state kept in a preferences store. start registers and loads that store, then posts a task
 * that fetches a version string and compares it with the stored id. On a mismatch it asks for a
 * fresh data file, otherwise for the cached one, and readOffers parses whichever exists. Parsed
 * entries fill offers, and popup-mode entries whose links contain no blocked word also fill
 * popupOffers. The popup pickers read and write prefs, so start must run before them.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.download.Downloads;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.serial.StringKeyStorable;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreGamesOffers extends NoticeConsumerBase implements Startable {
    /** Where the offers are fetched from: the setting more.games.url, else the code's own host. */
    private static String offersUrl() {
        return System.getProperty("more.games.url", "http://more-games.example/");
    }

    /**
     * Plain record filled by readOffers from one entry's fields; image refers to the local copy of
     * the entry's binary field.
     */
    public static final class Offer {
        public String title;
        public FileHandle image;
        public String mode;
        public String description;
        public String id;
        public int condition;
        public int conditionalValue;
        public String link2Market;
        public String link2Advert;
        public int prize;

        @Override
        public final String toString() {
            return "Offer [id=" + id + ", title=" + title + ", link2Market=" + link2Market + ", link2Advert=" + link2Advert + ", description=" + description
                    + ", prize=" + prize + ", mode=" + mode + ", condition=" + condition + ", conditional_value=" + conditionalValue + ", image=" + image + "]";
        }
    }

    /**
     * Lower-case substrings checked against offer links during parsing; readOffers empties the
     * list when it finishes, so words apply only to the parse that follows their addition.
     */
    protected List<String> blockedWords = new ArrayList<String>();

    private StringKeyStorable prefs;
    /** List of the configured offers. Loaded from the downloaded data file. */
    public final List<Offer> getOffers() {
        return offers;
    }
    /** List of the configured offers. Loaded from the downloaded data file. */
    private List<Offer> offers = new ArrayList<MoreGamesOffers.Offer>(4);
    /** List of the configured popups. Loaded from the downloaded data file. */
    private List<Offer> popupOffers = new ArrayList<MoreGamesOffers.Offer>(4);



    /** Once a day picks the popup following the last one stored in persistence. */
    private Offer nextPopupIfDue() {
        Offer result = null;
        long lastTime = prefs.getLong("time");
        long millis = System.currentTimeMillis();
        // 86,400,000 ms is 24 hours; inside that window nothing is picked, prefs are left
        // untouched and null is returned.
        if (millis - lastTime > 86400000L) {
            String startId = prefs.getString("popup", (String) null);
            int ii = 0;
            // Finds the stored id and takes the next entry, wrapping: with three popups and the
            // third stored (ii = 2), ii + 1 = 3 is not below 3, so the first is picked.
            for (int ll = popupOffers.size(); ii < ll; ii++) {
                if (popupOffers.get(ii).id.equals(startId)) {
                    // one off, pick next or the first if last
                    if (ii + 1 < ll)
                        result = popupOffers.get(ii + 1);
                    else
                        result = popupOffers.get(0);
                    prefs.put("popup", result.id);
                    break;
                }
            }
            // No stored id, or one no longer in the list, restarts at the first popup; with an
            // empty list null is stored as the id.
            if (result == null) {
                if (popupOffers.size() > 0)
                    result = popupOffers.get(0);
                prefs.put("popup", result != null ? result.id : null);
            }
            // The time is saved even when nothing was found, so the next pick waits another full
            // day.
            prefs.put("time", millis);
            prefs.flush();
        }
        return result;
    }


    /** Picks the popup following the last one stored in persistence. */
    private Offer nextPopup() {
        Offer result = null;
        String startId = prefs.getString("popup", (String) null);
        int ii = 0;
        for (int ll = popupOffers.size(); ii < ll; ii++) {
            if (popupOffers.get(ii).id.equals(startId)) {
                // one off, pick next or the first if last
                if (ii + 1 < ll)
                    result = popupOffers.get(ii + 1);
                else
                    result = popupOffers.get(0);
                prefs.put("popup", result.id);
                break;
            }
        }
        if (result == null) {
            if (popupOffers.size() > 0)
                result = popupOffers.get(0);
            prefs.put("popup", result != null ? result.id : null);
        }
        return result;
    }

    // Startable //////////

    @Override
    public void start() {
        StorageManager storageManager = GameApp.getService(StorageManager.class);
        // The store is loaded here, before the posted task reads the stored id from it.
        prefs = storageManager.register(new StringKeyStorable("f9.save", "SAVE_KEY_PLACEHOLDER_F9"));
        prefs.load();

        // now download the info and banner using stored id version
        GameApp.postNow(new Runnable() {

            @Override
            public void run() {
                try {
                    // Any exception inside this task is swallowed, leaving the offer lists as they
                    // were.
                    String newId = fetchVersion();

                    // pick the file - new or old
                    FileHandle file;
                    String oid = prefs.getString("id", (String) null);
                    // A missing stored id or a changed version asks for a download; the new id is
                    // saved only if the file then exists, so a failed download is tried again on
                    // the next start.
                    if (oid == null || !oid.equals(newId)) {
                        file = openOffersFile(true);
                        if (file.exists()) {
                            prefs.put("id", newId);
                            prefs.flush();
                        }
                    } else {
                        // Matching version: asks for the same file with the download flag off.
                        file = openOffersFile(false);
                    }

                    // use the new or an old file
                    if (file.exists())
                        readOffers(new DataInputStream(file.read()));
                } catch (Exception ig) {
                    // ignore
                }
            }
        });
    }

    private static String fetchVersion() {
        String result = null;
        HttpURLConnection comection = null;
        try {
            // The version is the UTF-8 text of version.bin under the offers base URL.
            comection = (HttpURLConnection) new URL(offersUrl() + "version.bin").openConnection();
            comection.connect();

            if (comection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream reader = comection.getInputStream();
                int contentSize = comection.getContentLength();
                // Without a Content-Length the result stays null, and since a stored id never
                // equals null the caller then treats the version as changed.
                if (contentSize < 0) {
                    // unknown length is not supported
                } else {
                    byte[] data = new byte[contentSize]; // buffer for fixed length result
                    int total = 0;
                    int nread;
                    // Fills the buffer in chunks: for contentSize 5, reads of 3 and 2 bring total
                    // to 5, and the next call asks for 0 bytes, returns 0 and ends the loop.
                    do {
                        nread = reader.read(data, total, contentSize - total);
                        total += nread;
                    } while (nread > 0);
                    comection.disconnect();
                    result = new String(data, "UTF-8");
                }
            }
        } catch (Exception ig) {
            ig.printStackTrace();
        } finally {
            if (comection != null)
                comection.disconnect();
        }
        return result;
    }

    private static FileHandle openOffersFile(boolean downLoad) {
        // Local and remote names carry the same number; the boolean is passed straight to
        // Downloads.fetchFile.
        return Downloads.fetchFile("mgd" + 78 + ".bin", offersUrl() + 78 + ".bin", downLoad);
    }


    /**
     * Format: an int offer count, then per offer an int field count and that many fields, each an
     * int length followed by that many bytes.
     */
    private void readOffers(DataInputStream input) throws IOException {
        try {
            int totalOffers = input.readInt();
            for (int ii = 0; ii < totalOffers; ii++) {
                Offer offer = new Offer();
                int nedTofEns = input.readInt();
                String[] vals = new String[nedTofEns];
                for (int jj = 0; jj < nedTofEns; jj++) {
                    int bin = input.readInt();
                    byte[] data = new byte[bin];
                    input.readFully(data);
                    // Field 4 is binary image data, written to downloads/ under the name in field
                    // 0 only if that name stays inside the folder; otherwise its bytes are dropped
                    // and vals[4] stays null.
                    if (jj != 4) {
                        vals[jj] = new String(data, "UTF-8");
                    } else if (isInsideDownloads(vals[0])) {
                        // the image is binary
                        FileHandle handle = Gdx.files.local("downloads/" + vals[0]);
                        handle.writeBytes(data, false);
                        offer.image = handle;
                    }
                }

                offer.id = vals[0];
                offer.title = vals[1];
                offer.mode = vals[2];
                // Fields up to index 9 are read, so an entry with fewer than ten fields, or a
                // non-numeric value in 7, 8 or 9, throws; entries parsed before it remain in
                // offers. Empty numeric fields leave the default 0.
                if (vals[8].length() > 0)
                    offer.condition = Integer.valueOf(vals[8]);
                if (vals[9].length() > 0)
                    offer.conditionalValue = Integer.valueOf(vals[9]);
                offer.description = vals[3];
                offer.link2Market = vals[5];
                offer.link2Advert = vals[6];
                if (vals[7].length() > 0)
                    offer.prize = Integer.valueOf(vals[7]);

                offers.add(offer);
                // Every parsed entry goes to offers; only popup-mode entries whose market and
                // advert links both pass the blocked-word check go to popupOffers.
                if ("popup".equals(offer.mode)) {
                    if (!containsBlockedWord(offer.link2Market) && !containsBlockedWord(offer.link2Advert)) {
                        popupOffers.add(offer);
                    }
                }
            }
        } finally {
            // Runs on success and failure alike, closing the stream and emptying blockedWords.
            input.close();
            blockedWords.clear();
        }
    }




    /** Checks whether the named file resolves to a location within the downloads folder. */
    private static boolean isInsideDownloads(String name) throws IOException {
        // Null or empty names are rejected before any path is built.
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        // Canonical paths resolve ".." and links, so a name such as ../x lands outside base and
        // fails the prefix test; appending the separator keeps a sibling like ../downloadsX from
        // matching.
        File base = new File("downloads").getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    /** Checks whether the lower-cased link contains any of the blocked words. */
    private boolean containsBlockedWord(String link) {
        boolean result = false;
        if (!StringUtils.isEmpty(link)) {
            // Locale.ENGLISH keeps lower-casing independent of the device locale; blocked words
            // are compared as stored, so only lower-case words can match.
            String lc = link.toLowerCase(Locale.ENGLISH);
            for (String test : blockedWords) {
                if (lc.contains(test)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
