/*
 * Event and window rows are written open, with end 0, and closed later by the update methods; the
 * find methods return only closed rows, and durations are recomputed in whole seconds from start
 * and end. Session rows are keyed by a millisecond timestamp kept in mRowId, so updateSession only
 * closes the session last added in this process. Flows are picked by the Config.uploadLogTime
 * cutoff, and AgentConfig is kept as a single row. Every getDB call first runs a probe query on
 * AgentConfig and reopens the database if that query fails.
 */
package android.adgyde.com.agdygetest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SQLite storage for events, windows, sessions, flows and the agent config. All calls share one
 * DatabaseObject.
 */
class DBUtils {

	private static DBUtils instance = null;

	private DBUtils() {
	}

	/**
	 * Lazy and not synchronized; getDatabase is the part that is guarded.
	 */
	public static DBUtils getInstance() {
		if (instance == null) {
			instance = new DBUtils();
		}
		return instance;
	}

	void addEvent(final Event event) {

		// params is stored as its JSON text, and findAllEvent parses it back into a JSONArray.
		DatabaseObject database = getDatabase();
		database.getDB()
				.execSQL(
						"insert into AgentEvent(ename, edate, etime, eparams, eduration, estart, eend) values(?,?,?,?,?,?,?)",
						new Object[] { event.name, event.date, event.time,
								event.params.toString(), event.duration,
								event.start, event.end });
	}

	void deleteEvent(final Event event) {

		DatabaseObject database = getDatabase();
		// Matches on eventId, which findAllEvent fills from the row's autoincrement key.
		database.getDB().execSQL("delete from AgentEvent where eventId = ?",
				new Object[] { event.eventId });
	}

	void deleteEvents(final List<Event> events) {
		if (events == null || events.isEmpty()) {
			return;
		}
		for (Event event : events) {
			deleteEvent(event);
		}
	}

	/**
	 * Closes every still-open row with this name, so two open events named "a" both get the same
	 * end.
	 */
	void updateEvent(String name, long end) {

		DatabaseObject database = getDatabase();
		database.getDB().execSQL(
				"update AgentEvent set eend = ? where ename = ? and eend <= 0",
				new Object[] { end, name });
	}

	List<Event> findAllEvent() {

		List<Event> result = new ArrayList<Event>();
		DatabaseObject database = getDatabase();
		Cursor rc = database.getDB().rawQuery(
				"select * from AgentEvent where eend > 0", null);

		if (rc != null) {

			while (rc.moveToNext()) {

				Event e = new Event();

				// Columns are looked up by name, so this mapping depends on the column names in
				// createEventTable.
				e.eventId = rc.getInt(rc.getColumnIndex("eventId"));
				e.name = rc.getString(rc.getColumnIndex("ename"));
				e.date = rc.getString(rc.getColumnIndex("edate"));
				e.time = rc.getString(rc.getColumnIndex("etime"));
				e.duration = rc.getInt(rc.getColumnIndex("eduration"));
				e.start = rc.getLong(rc.getColumnIndex("estart"));
				e.end = rc.getLong(rc.getColumnIndex("eend"));

				try {
					e.params = new JSONArray(
							rc.getString(rc.getColumnIndex("eparams")));
				} catch (JSONException e1) {
					LogUtils.e("fail to get event params in JSON", e1);
				}

				result.add(e);
			}
			rc.close();
		}

		for (Event event : result) {
			// Whole seconds with a minimum of 1: start 1000, end 3500 gives 2; start 1000, end
			// 1200 gives 0, which becomes 1. A row whose end is exactly 1 keeps its stored
			// duration.
			if (event.end > 1) {
				event.duration = (int) ((event.end - event.start) / 1000);
				if (event.duration <= 0) {
					event.duration = 1;
				}
			}
		}

		return result;
	}

	void addWindow(final Window window) {

		DatabaseObject database = getDatabase();
		database.getDB()
				.execSQL(
						"insert into AgentWindow(wname, wreferer, wdate, whour, wduration, wstart, wend) values(?,?,?,?,?,?,?)",
						new Object[] { window.name, window.referer,
								window.date, window.hour, window.duration,
								window.start, window.end });

	}

	void deleteWindow(final Window window) {

		DatabaseObject database = getDatabase();
		database.getDB().execSQL("delete from AgentWindow where windowId = ?",
				new Object[] { window.windowId });
	}

	void deleteWindows(final List<Window> windows) {
		if (windows == null || windows.isEmpty()) {
			return;
		}
		for (Window window : windows) {
			deleteWindow(window);
		}
	}

	/**
	 * Like updateEvent, this sets the end on every open window row with this name.
	 */
	void updateWindow(String name, long end) {

		DatabaseObject database = getDatabase();
		database.getDB().execSQL(
				"update AgentWindow set wend = ? where wname = ? and wend <= 0",
				new Object[] { end, name });
	}

	List<Window> findAllWindow() {

		List<Window> result = new ArrayList<Window>();
		DatabaseObject database = getDatabase();
		Cursor c = database.getDB().rawQuery(
				"select * from AgentWindow where wend > 0", null);

		if (c != null) {

			while (c.moveToNext()) {

				Window view = new Window();

				view.windowId = c.getInt(c.getColumnIndex("windowId"));
				view.name = c.getString(c.getColumnIndex("wname"));
				view.referer = c.getString(c.getColumnIndex("wreferer"));
				view.date = c.getString(c.getColumnIndex("wdate"));
				view.hour = c.getString(c.getColumnIndex("whour"));
				view.duration = c.getInt(c.getColumnIndex("wduration"));
				view.start = c.getLong(c.getColumnIndex("wstart"));
				view.end = c.getLong(c.getColumnIndex("wend"));

				result.add(view);
			}
			c.close();
		}

		for (Window window : result) {
			// Same rule as for events: whole seconds between start and end, at least 1, and only
			// when end is greater than 1.
			if (window.end > 1) {
				window.duration = (int) ((window.end - window.start) / 1000);
				if (window.duration <= 0) {
					window.duration = 1;
				}
			}
		}

		return result;
	}

	/**
	 * AgentSession Table
	 */
	private long mRowId = -1;

	/**
	 * Each call first purges sessions that were never started or never closed, so a session left
	 * open by an earlier run is discarded.
	 */
	void addSession(final Session session) {

		DatabaseObject database = getDatabase();
		// 刪除非正常關閉的 session
		database.getDB().execSQL("delete from AgentSession where sstart <= 0 or send <= 0");

		// The current time in ms becomes the row's sessionId and is kept in mRowId for
		// updateSession; the passed session's own sessionId field is not set.
		mRowId = System.currentTimeMillis();

		database.getDB()
				.execSQL(
						"insert into AgentSession(sessionId, sdate, stime, sduration, sstart, send) values(?,?,?,?,?,?)",
						new Object[] { mRowId, session.date, session.time,
								session.duration, session.start, session.end });

		LogUtils.d("create session with id=" + mRowId);

	}

	void deleteSession(final Session session) {
		DatabaseObject database = getDatabase();

		LogUtils.d("delete session with id=" + session.sessionId);

		database.getDB()
				.execSQL("delete from AgentSession where sessionId = ?",
						new Object[] { session.sessionId });
	}

	void deleteSessions(final List<Session> sessions) {
		if (sessions == null || sessions.isEmpty()) {
			return;
		}
		for (Session session : sessions) {
			deleteSession(session);
		}
	}

	/**
	 * Only the row whose id equals mRowId is changed; before any addSession in this process mRowId
	 * is -1, which matches no inserted id.
	 */
	void updateSession(long end) {

		DatabaseObject database = getDatabase();

		LogUtils.d("update session with id=" + mRowId);

		database.getDB().execSQL("update AgentSession set send = ? where sessionId = ?",
				new Object[] { end, mRowId });
	}

	List<Session> findAllSession() {

		List<Session> result = new ArrayList<Session>();
		DatabaseObject database = getDatabase();
		Cursor c = database.getDB().rawQuery(
				"select * from AgentSession where send > 0", null);

		if (c != null) {

			while (c.moveToNext()) {

				Session session = new Session();
				session.sessionId = c.getLong(c.getColumnIndex("sessionId"));
				session.date = c.getString(c.getColumnIndex("sdate"));
				session.time = c.getString(c.getColumnIndex("stime"));
				session.duration = c.getInt(c.getColumnIndex("sduration"));
				session.start = c.getLong(c.getColumnIndex("sstart"));
				session.end = c.getLong(c.getColumnIndex("send"));

				result.add(session);
			}
			c.close();
		}

		for (Session session : result) {
			// Unlike events and windows, there is no end > 1 guard: start 5000, end 65000 gives 60
			// s, and an end equal to start gives 1.
			session.duration = (int) ((session.end - session.start) / 1000);
			if (session.duration <= 0) {
				session.duration = 1;
			}
		}

		return result;
	}

	void addFlow(final Flow flow) {

		DatabaseObject database = getDatabase();
		database.getDB().execSQL("insert into AgentFlow(fcontent, ftime) values(?,?)",
				new Object[] { flow.content, flow.time });

		LogUtils.d("Check-User-Flow" + flow);

	}

	void deleteFlow(final Flow flow) {

		DatabaseObject database = getDatabase();
		database.getDB().execSQL("delete from AgentFlow where flowId = ?",
				new Object[] { flow.flowId });
	}

	void deleteFlows(final List<Flow> flows) {
		if (flows == null || flows.isEmpty()) {
			return;
		}
		for (Flow flow : flows) {
			deleteFlow(flow);
		}
	}

	List<Flow> findAllFlow() {

		List<Flow> result = new ArrayList<Flow>();
		DatabaseObject database = getDatabase();

		// Only flows whose ftime is strictly before Config.uploadLogTime are returned, so a flow
		// recorded at or after that cutoff waits for a later pass.
		Cursor c = database.getDB().rawQuery(
				"select * from AgentFlow where ftime < ?", new String[] { String.valueOf(Config.getInstance().uploadLogTime) });

		if (c != null) {

			while (c.moveToNext()) {

				Flow flow = new Flow();

				flow.flowId = c.getInt(c.getColumnIndex("flowId"));
				flow.content = c.getString(c.getColumnIndex("fcontent"));
				flow.time = c.getLong(c.getColumnIndex("ftime"));

				result.add(flow);
			}
			c.close();
		}

		return result;
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Raising this number makes onUpgrade drop and recreate every table, including the stored
		 * config.
		 */
		private static final int DATABASE_VERSION = 3;

		DatabaseHelper(Context context, String name) {
			super(context, name, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createEventTable(db);
			createWindowTable(db);
			createSessionTable(db);
			createFlowTable(db);
            createPagentConfigTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any upgrade discards all stored rows instead of migrating them.
			dropAll(db);
			onCreate(db);
		}

		private void dropAll(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS AgentEvent");
			db.execSQL("DROP TABLE IF EXISTS AgentWindow");
			db.execSQL("DROP TABLE IF EXISTS AgentSession");
			db.execSQL("DROP TABLE IF EXISTS AgentFlow");
            db.execSQL("DROP TABLE IF EXISTS AgentConfig");
		}

	}

	private static final String DATABASE_NAME = "PepperAgent.db";

	private static void createEventTable(SQLiteDatabase db) {
		db.execSQL("create table AgentEvent ("
				+ "eventId integer primary key autoincrement,"
				+ " ename text," + " edate text," + " etime text,"
				+ " eparams text," + " eduration integer DEFAULT 0,"
				+ " estart integer DEFAULT 0," + " eend integer DEFAULT 0" + ");");
	}

	private static void createWindowTable(SQLiteDatabase db) {
		db.execSQL("create table AgentWindow ("
				+ "windowId integer primary key autoincrement,"
				+ " wname text," + " wreferer text," + " wdate text,"
				+ " whour text," + " wduration integer DEFAULT 0,"
				+ " wstart integer DEFAULT 0," + " wend integer DEFAULT 0" + ");");
	}

	private static void createSessionTable(SQLiteDatabase db) {
		// This table has no primary key or autoincrement; addSession supplies the id itself.
		db.execSQL("create table AgentSession ("
				+ "sessionId integer DEFAULT 0," + " sdate text,"
				+ " stime text," + " sduration integer DEFAULT 0,"
				+ " sstart integer DEFAULT 0," + " send integer DEFAULT 0" + ");");
	}

	private static void createFlowTable(SQLiteDatabase db) {
		db.execSQL("create table AgentFlow ("
				+ "flowId integer primary key autoincrement,"
				+ " fcontent text," + " ftime integer DEFAULT 0" + ");");
	}

	class DatabaseObject {
		private Context context = null;
		private String dbName = null;
		private DatabaseHelper dbHelper;
		private SQLiteDatabase db;

		DatabaseObject(Context context, String dbName) {
			super();
			this.context = context;
			this.dbName = dbName;

			dbHelper = new DatabaseHelper(context, this.dbName);
			// Opening the file runs onCreate when the database is new and onUpgrade when its
			// version is older.
			db = dbHelper.getWritableDatabase();
		}

		private boolean testOnGet() {

			boolean result = false;

			try {
				// AgentConfig serves as the probe: any exception, such as a closed database or a
				// missing table, makes getDB reopen.
				db.rawQuery("select * from AgentConfig", new String[] {}).close();
				result = true;
			} catch (Exception e) {
			    LogUtils.e("fail to query AgentConfig", e);
			}

			return result;
		}

		public SQLiteDatabase getDB() {
			if (!testOnGet()) {
				// A new helper is built and opened whenever the probe fails, so every data call
				// also pays for one probe query.
				dbHelper = new DatabaseHelper(context, this.dbName);
				db = dbHelper.getWritableDatabase();
			}
			return db;
		}

		public void close() {
			if (db != null) {
				db.close();
			}

			if (dbHelper != null) {
				dbHelper.close();
			}
		}

	}

	private DatabaseObject mDatabase = null;

	/**
	 * synchronized covers the construction; the first call creates the DatabaseObject and later
	 * calls return the same one.
	 */
	private synchronized DatabaseObject getDatabase() {
		if (mDatabase == null) {
			// Config's context must be set before the first database call; it is then fixed for as
			// long as this object lives.
			mDatabase = new DatabaseObject(Config.getInstance().context, DATABASE_NAME);
		}
		return mDatabase;
	}


    // AgentConfig
    private static void createPagentConfigTable(SQLiteDatabase db) {
        db.execSQL("create table AgentConfig ("
                + "id integer primary key autoincrement,"
                + " user_id text,"
                + " log_upload_url text,"
                + " referrer text" + ");");
    }

    /**
     * userId and the upload URL are reset to defaults before reading, but referrer is not, so it
     * keeps its previous value when no row exists.
     */
    public void loadConfig(Config config) {

        // default values
        config.userId = null;
        config.logUploadUrl = Utils.UPLOAD_LOG_SERVER_ADDRESS;

        LogUtils.d("Log Upload URL " + config.logUploadUrl);

        try {
            DatabaseObject database = getDatabase();

            Cursor c = database.getDB().rawQuery(
                    "select * from AgentConfig", null);

            if (c != null) {
                // Only the first row is read; saveConfig keeps the table at one row.
                if (c.moveToNext()) {
                    config.userId = c.getString(c.getColumnIndex("user_id"));
                    // A stored null URL replaces the default with null.
                    config.logUploadUrl = c.getString(c.getColumnIndex("log_upload_url"));
                    config.referrer = c.getString(c.getColumnIndex("referrer"));
                }
                c.close();
            }

            LogUtils.d("Log Upload URL " + config.logUploadUrl);
        } catch (Exception e) {
            // If not exists
            // (1) table
            // (2) row
            // @see createPagentConfigTable
            LogUtils.e("fail to load config", e);
        }
    }

    public void saveConfig(Config config) {
        try {
            DatabaseObject database = getDatabase();
            ContentValues cv;

            cv = new ContentValues();
            cv.put("user_id", config.userId);
            cv.put("log_upload_url", config.logUploadUrl);
            cv.put("referrer", config.referrer);

            // With no where clause this rewrites every row; the insert below runs only when no row
            // existed yet.
            int count = database.getDB().update("AgentConfig", cv, null, null);

            if (count == 0) {
                // If not exists
                // (1) table
                // (2) row
                // @see createPagentConfigTable
                database
                        .getDB()
                        .execSQL(
                                "insert into AgentConfig(user_id, log_upload_url, referrer) values(?, ?, ?)",
                                new Object[] { config.userId, config.logUploadUrl, config.referrer });
            }
        } catch (Exception e) {
            // A failure such as a missing table is only logged, so nothing is saved.
            LogUtils.e("fail to save config", e);
        }
    }

}
