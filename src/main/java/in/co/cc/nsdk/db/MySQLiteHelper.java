/*
 * Keeps a persistent queue of pending network requests in a local SQLite database, plus a telecom
 * operator table, behind one shared helper. insertCommonRequest flattens a CommonRequest into one
 * row, storing its header and parameter maps as JSON text, and the readers rebuild objects from
 * rows. getTopRequest picks the next row to send and skips rows flagged as failed this session.
 * incrementRetryIndex sets that flag and counts a try, whiteListAllRequests clears the flag on
 * every row, and deleteEntry removes a finished row. When the database cannot be opened, the query
 * and update methods return false, zero or null instead of throwing.
 */
package in.co.cc.nsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.network.CommonRequest;
import in.co.cc.nsdk.utils.GeneralUtil;
import in.co.cc.nsdk.utils.NLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * SQLiteOpenHelper calls onCreate the first time the file is opened and onUpgrade when the stored
 * schema version is older than DATABASE_VERSION.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing installs, which drops both tables, so
     * any queued requests are lost.
     */
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "nazaraDb";

    // list of table creation statements
    private List<String> mCreateTableStatements;

    /**
     * Single shared helper, created lazily under the class lock in getInstance so all callers
     * share one open database.
     */
    private static MySQLiteHelper sInstance;

    private MySQLiteHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Reused across calls: createAllTables clears it before refilling, so a drop-and-recreate
        // does not run each statement twice.
        mCreateTableStatements = new ArrayList<String>();
    }

    public static synchronized MySQLiteHelper getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new MySQLiteHelper(ctx.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Also reached from dropAllTableAndCreateTables after the drops, not only on first open.
        createAllTables(db);
    }

    /**
     * Each statement runs on its own and a failure is only logged, so one bad statement does not
     * stop the other table from being created; the caller gets no signal that creation failed.
     */
    private void createAllTables(SQLiteDatabase db) {

        // clear List of create table statements
        mCreateTableStatements.clear();

        // Insert all your table Create statements here
        mCreateTableStatements.add("CREATE TABLE " + REQUEST_QUEUE.TABLE_NAME + " ( "
                + REQUEST_QUEUE.REQUEST_ID + " TEXT PRIMARY KEY, "
                + REQUEST_QUEUE.REQUEST_URL + " TEXT , "
                + REQUEST_QUEUE.REQUEST_TYPE + "  INTEGER , "
                + REQUEST_QUEUE.REQUEST_HEADERS + " TEXT , "
                + REQUEST_QUEUE.REQUEST_PARAMS + " TEXT , "
                + REQUEST_QUEUE.REQUEST_JSON + " TEXT , "
                + REQUEST_QUEUE.REQUEST_TIME + " TEXT , "
                + REQUEST_QUEUE.REQUEST_PRIORITY + " INTEGER , "
                + REQUEST_QUEUE.FAILED_THIS_SESSION + " TINYINT(1) , "
                + REQUEST_QUEUE.REQUEST_TRIES + " INTEGER "
                + ")");

        mCreateTableStatements.add("CREATE TABLE " + TELECOM_LIST.TABLE_NAME + " ( "
                + TELECOM_LIST.TELECOM_ID + " TEXT PRIMARY KEY, "
                + TELECOM_LIST.TELECOM_MNC + " INTEGER , "
                + TELECOM_LIST.TELECOM_MCC + "  INTEGER , "
                + TELECOM_LIST.TELECOM_COUNTRY + " TEXT , "
                + TELECOM_LIST.TELECOM_OPERATOR + " TEXT , "
                + TELECOM_LIST.TELECOM_SHORT_CODE + " TEXT , "
                + TELECOM_LIST.TELECOM_KEYWORD + " TEXT "
                + ")");

        for (String createTableCommand : mCreateTableStatements) {
            try {
                db.execSQL(createTableCommand);
            } catch (SQLException e) {
                e.printStackTrace();
                NLog.e("Unable to create table: " + createTableCommand);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores both version numbers, so every upgrade is a full wipe and rebuild rather than a
        // migration.
        dropAllTableAndCreateTables(db);
    }

    private void dropAllTableAndCreateTables(SQLiteDatabase db) {
        // Must list every table that createAllTables creates; otherwise the later CREATE TABLE for
        // a table that still exists fails, is only logged, and the old schema stays in place.
        String[] table_names = new String[]{
                REQUEST_QUEUE.TABLE_NAME,
                TELECOM_LIST.TABLE_NAME,
        };

        for (String tableName : table_names) {
            try {
                String sqlCommand = "DROP TABLE IF EXISTS " + tableName;
                db.execSQL(sqlCommand);
            } catch (SQLException e) {
                e.printStackTrace();
                NLog.e("Unable to drop table: " + tableName);
            }
        }
        // Create tables again
        onCreate(db);
    }

    /**
     * Wipes and recreates the schema on demand; when the database cannot be opened for writing it
     * only logs and returns.
     */
    public void dropAllTableAndCreateTables() {
        // Get writable database
        SQLiteDatabase db = getWritableDataBaseSafe();
        if (db == null) {
            NLog.e("Unable to drop tables");
            return;
        }
        dropAllTableAndCreateTables(db);
    }

    /**
     * Catches Throwable, so any error from opening the file surfaces only as a null return, and
     * every caller must check for null.
     */
    private SQLiteDatabase getReadableDataBaseSafe() {
        SQLiteDatabase myReadableDb = null;
        try {
            myReadableDb = getReadableDatabase();
        } catch (Throwable ex) {
            ex.printStackTrace();
            NLog.e("Unable to open readable database");
        }
        return myReadableDb;
    }

    /**
     * Writable counterpart of the reader above, with the same null-on-failure contract.
     */
    private SQLiteDatabase getWritableDataBaseSafe() {
        SQLiteDatabase myWritableDb = null;
        try {
            myWritableDb = getWritableDatabase();
        } catch (Throwable ex) {
            ex.printStackTrace();
            NLog.e("Unable to open writable database");
        }
        return myWritableDb;
    }

    /**
     * Returns true only when a row was actually added. An id or url that is null or empty is
     * rejected up front, and with DEBUG on this throws instead of returning false.
     */
    public boolean insertCommonRequest(CommonRequest request) {
        if (request == null || TextUtils.isEmpty(request.getId())
                || TextUtils.isEmpty(request.getUrl())) {
            if (NazaraConstants.DEBUG) {
                throw new IllegalArgumentException(
                        "Common request null or id null or url null");
            }
            NLog.e("Common request null or id null or url null");
            return false;
        }

        boolean row_inserted = false;
        SQLiteDatabase mydb = getWritableDataBaseSafe();
        if (mydb == null) {
            NLog.e("Unable to open database");
        } else {
            ContentValues cv = new ContentValues();
            cv.put(REQUEST_QUEUE.REQUEST_ID, request.getId());
            cv.put(REQUEST_QUEUE.REQUEST_TYPE, request.getRequestType());
            cv.put(REQUEST_QUEUE.REQUEST_URL, request.getUrl());

            // Empty maps are not written and leave the column NULL, which
            // extractCommonRequestFromCursor treats the same as absent.
            Map<String, String> headers = request.getHeaders();
            if (headers != null && headers.size() > 0) {
                cv.put(REQUEST_QUEUE.REQUEST_HEADERS,
                        GeneralUtil.mapToJson(headers));
            }

            Map<String, String> param = request.getParam();
            if (param != null && param.size() > 0) {
                cv.put(REQUEST_QUEUE.REQUEST_PARAMS,
                        GeneralUtil.mapToJson(param));
            }

            JSONObject json = request.getJsonData();
            // names() is null for an object with no keys, so that check comes before length(); an
            // empty object is not stored.
            if (json != null && json.names() != null && json.names().length() > 0) {
                cv.put(REQUEST_QUEUE.REQUEST_JSON, json.toString());
            }

            // A zero timestamp means unset. It is replaced with the current time in milliseconds
            // on the passed-in request object itself, so the caller sees the same value that the
            // ordering in getTopRequest will use.
            if (request.getTimeStamp() == 0) {
                request.setTimeStamp(Calendar.getInstance().getTimeInMillis());
            }
            cv.put(REQUEST_QUEUE.REQUEST_TIME, request.getTimeStamp());

            cv.put(REQUEST_QUEUE.REQUEST_PRIORITY, request.getPriority());
            cv.put(REQUEST_QUEUE.REQUEST_TRIES, request.getRetries());
            // Stored as 1 or 0 because getTopRequest filters on the string "0" and the reader
            // tests for exactly 1.
            cv.put(REQUEST_QUEUE.FAILED_THIS_SESSION,
                    request.isFailedThisSession() ? 1 : 0);

            try {
                // request_id is the primary key, so inserting an id already in the queue throws a
                // constraint error. The method then returns false (or rethrows in DEBUG) rather
                // than replacing the row.
                mydb.insertOrThrow(REQUEST_QUEUE.TABLE_NAME, null, cv);
                row_inserted = true;
            } catch (Throwable e) {
                e.printStackTrace();
                if (NazaraConstants.DEBUG) {
                    throw e;
                }
                NLog.e("unable to insert " + cv);
            }

        }
        return row_inserted;

    }

    /**
     * Returns the next request to send. Only rows whose failed flag is 0 qualify, ordered by
     * lowest priority number first and then by earliest time, with a limit of one row. For
     * example, rows (priority 1, time 500) and (priority 0, time 900) give the second. Returns
     * null when no row qualifies or on error.
     */
    public CommonRequest getTopRequest() {
        CommonRequest res = null;
        try {
            SQLiteDatabase mydb = getReadableDataBaseSafe();
            if (mydb == null)
                return res;

            Cursor cr = mydb.query(REQUEST_QUEUE.TABLE_NAME, null,
                    REQUEST_QUEUE.FAILED_THIS_SESSION + "=?", new String[]{"0"},
                    null, null, REQUEST_QUEUE.REQUEST_PRIORITY + " ASC ,"
                            + REQUEST_QUEUE.REQUEST_TIME + " ASC", "1");

            if (cr == null)
                return res;

            // The cursor is closed on both the found and the empty path before returning.
            if (cr.getCount() > 0 && cr.moveToFirst()) {
                res = extractCommonRequestFromCursor(cr);
                cr.close();
                return res;
            }
            cr.close();
        } catch (Throwable e) {
            e.printStackTrace();
            if (NazaraConstants.DEBUG) {
                throw e;
            }
            NLog.e("unable to get top request ");
        }
        return null;
    }

    /**
     * Unlike getTopRequest, this ignores the failed flag and returns every row in the same order.
     * An empty table yields null, not an empty list, so callers must handle null.
     */
    public ArrayList<CommonRequest> getAllRequest() {
        ArrayList<CommonRequest> res = null;
        try {
            SQLiteDatabase mydb = getReadableDataBaseSafe();
            if (mydb == null)
                return res;

            Cursor cr = mydb.query(REQUEST_QUEUE.TABLE_NAME, null, null, null, null, null,
                    REQUEST_QUEUE.REQUEST_PRIORITY + " ASC ,"
                            + REQUEST_QUEUE.REQUEST_TIME + " ASC");

            if (cr == null)
                return res;

            if (cr.getCount() > 0 && cr.moveToFirst()) {
                // Sized to the row count so the list does not grow while it is being filled.
                res = new ArrayList<CommonRequest>(cr.getCount());
                do {
                    res.add(extractCommonRequestFromCursor(cr));
                } while (cr.moveToNext());
                cr.close();
                return res;
            }
            cr.close();
        } catch (Throwable e) {
            e.printStackTrace();
            if (NazaraConstants.DEBUG) {
                throw e;
            }
            NLog.e("unable to get top request ");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private CommonRequest extractCommonRequestFromCursor(Cursor cr) {
        if (cr == null)
            return null;
        CommonRequest ret = new CommonRequest();

        ret.setId(cr.getString(cr.getColumnIndex(REQUEST_QUEUE.REQUEST_ID)));
        ret.setUrl(cr.getString(cr.getColumnIndex(REQUEST_QUEUE.REQUEST_URL)));
        ret.setRequestType(cr.getInt(cr
                .getColumnIndex(REQUEST_QUEUE.REQUEST_TYPE)));

        String headersJson = cr.getString(cr
                .getColumnIndex(REQUEST_QUEUE.REQUEST_HEADERS));
        // NULL columns come back as null strings, which isEmpty treats as empty, so unset headers
        // leave the new request's default untouched.
        if (!TextUtils.isEmpty(headersJson)) {
            ret.setHeaders((Map<String, String>) GeneralUtil
                    .jsonToMap(headersJson));
        }

        String paramJson = cr.getString(cr
                .getColumnIndex(REQUEST_QUEUE.REQUEST_PARAMS));
        if (!TextUtils.isEmpty(paramJson)) {
            ret.setParam((Map<String, String>) GeneralUtil.jsonToMap(paramJson));
        }

        String json = cr.getString(cr.getColumnIndex(REQUEST_QUEUE.REQUEST_JSON));
        if (!TextUtils.isEmpty(json)) {
            ret.setJsonData(json);
        }

        ret.setTimeStamp(cr.getLong(cr.getColumnIndex(REQUEST_QUEUE.REQUEST_TIME)));
        ret.setPriority(cr.getInt(cr.getColumnIndex(REQUEST_QUEUE.REQUEST_PRIORITY)));
        ret.setRetries(cr.getInt(cr.getColumnIndex(REQUEST_QUEUE.REQUEST_TRIES)));
        // Any value other than 1, including a NULL read as 0, counts as not failed.
        ret.setIsFailedThisSession(cr.getInt(cr
                .getColumnIndex(REQUEST_QUEUE.FAILED_THIS_SESSION)) == 1 ? true
                : false);
        return ret;
    }

    /**
     * Clears the failed flag on every row so getTopRequest can return those rows again. Returns
     * the number of rows updated, or 0 if the database could not be opened or the update failed.
     * Unlike the other writers, it never rethrows errors in DEBUG.
     */
    public int whiteListAllRequests() {
        // update all rows of requests _failed_this_session with 0
        int res = 0;
        ContentValues cv = new ContentValues();
        cv.put(REQUEST_QUEUE.FAILED_THIS_SESSION, 0);
        SQLiteDatabase mydb = getWritableDataBaseSafe();

        if (mydb != null) {
            try {
                res = mydb.update(REQUEST_QUEUE.TABLE_NAME, cv, null, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return res;

    }

    /**
     * Marks one request as failed for this session, which hides it from getTopRequest until
     * whiteListAllRequests runs, and raises its try count by one. The count is read first and
     * written back plus one, so a stored 2 becomes 3. Returns 1 when the id exists and 0 when it
     * does not, because then getTotalRetries returns 0 and the update matches nothing.
     */
    public int incrementRetryIndex(String request_id) {
        int res = 0;
        int totalRetries = 0;

        ContentValues cv = new ContentValues();
        cv.put(REQUEST_QUEUE.FAILED_THIS_SESSION, 1);
        totalRetries = getTotalRetries(request_id);
        cv.put(REQUEST_QUEUE.REQUEST_TRIES, totalRetries + 1);

        SQLiteDatabase mydb = getWritableDataBaseSafe();
        if (mydb != null) {
            try {
                res = mydb.update(REQUEST_QUEUE.TABLE_NAME, cv,
                        REQUEST_QUEUE.REQUEST_ID + "=?",
                        new String[]{request_id});
            } catch (Throwable e) {
                e.printStackTrace();
                if (NazaraConstants.DEBUG) {
                    throw e;
                }
                NLog.e("Unable to update " + cv);
            }
        }
        return res;
    }

    /**
     * Returns the stored try count for the id, or 0 when the row is missing, the database cannot
     * be opened, or the query fails outside DEBUG; a missing row and a zero count look the same.
     */
    private int getTotalRetries(String request_id) {
        int res = 0;
        try {
            SQLiteDatabase mydb = getReadableDataBaseSafe();
            if (mydb == null)
                return res;

            Cursor cr = mydb.query(REQUEST_QUEUE.TABLE_NAME,
                    new String[]{REQUEST_QUEUE.REQUEST_TRIES},
                    REQUEST_QUEUE.REQUEST_ID + "=?", new String[]{request_id},
                    null, null, null);

            if (cr == null)
                return res;

            if (cr.getCount() > 0 && cr.moveToFirst()) {
                res = cr.getInt(cr.getColumnIndex(REQUEST_QUEUE.REQUEST_TRIES));
                cr.close();
                return res;
            }
            cr.close();
        } catch (Throwable e) {
            e.printStackTrace();
            if (NazaraConstants.DEBUG) {
                throw e;
            }
            NLog.e("unable to get TotalRetries ");
        }
        return res;
    }

    /**
     * Returns 1 when the row was removed and 0 when no row had that id, since request_id is the
     * primary key.
     */
    public int deleteEntry(String request_id) {
        int res = 0;
        SQLiteDatabase mydb = getWritableDataBaseSafe();
        if (mydb != null) {
            try {
                res = mydb.delete(REQUEST_QUEUE.TABLE_NAME,
                        REQUEST_QUEUE.REQUEST_ID + "=?",
                        new String[]{request_id});
            } catch (Throwable e) {
                e.printStackTrace();
                if (NazaraConstants.DEBUG) {
                    throw e;
                }
                NLog.e("unable to delete entry " + request_id);
            }
        }
        return res;
    }

    /**
     * A null where clause removes every row but keeps the table, and the return value is the
     * number of rows deleted.
     */
    public int deleteRequestTable() {
        int res = 0;
        SQLiteDatabase mydb = getWritableDataBaseSafe();
        if (mydb != null) {
            try {
                res = mydb.delete(REQUEST_QUEUE.TABLE_NAME, null, null);
            } catch (Throwable e) {
                e.printStackTrace();
                if (NazaraConstants.DEBUG) {
                    throw e;
                }
                NLog.e("unable to delete entries ");
            }
        }
        return res;
    }

    /**
     * Table and column names for the request queue. The create statement, the queries and the
     * ContentValues keys all read them from here, and existing installs keep their old columns
     * until DATABASE_VERSION rises and the table is rebuilt.
     */
    public static class REQUEST_QUEUE {
        public static final String TABLE_NAME = "REQUEST_QUEUE";
        public static final String REQUEST_ID = "request_id";
        public static final String REQUEST_URL = "request_url";
        public static final String REQUEST_TYPE = "request_type";
        public static final String REQUEST_HEADERS = "request_headers";
        public static final String REQUEST_PARAMS = "request_params";
        public static final String REQUEST_JSON = "request_json";
        public static final String REQUEST_TIME = "request_time";
        public static final String REQUEST_PRIORITY = "request_priority";
        public static final String REQUEST_TRIES = "request_tries";
        public static final String FAILED_THIS_SESSION = "failed_this_session";

    }

    /**
     * Table and column names for the telecom operator table that createAllTables creates and
     * dropAllTableAndCreateTables drops.
     */
    public static class TELECOM_LIST {
        public static final String TABLE_NAME = "TELECOM_LIST";
        public static final String TELECOM_ID = "telco_id";
        public static final String TELECOM_MNC = "telco_mnc";
        public static final String TELECOM_MCC = "telco_mcc";
        public static final String TELECOM_COUNTRY = "telco_country";
        public static final String TELECOM_OPERATOR = "telco_operator";
        public static final String TELECOM_SHORT_CODE = "telco_short_code";
        public static final String TELECOM_KEYWORD = "telco_keyword";
    }
}
