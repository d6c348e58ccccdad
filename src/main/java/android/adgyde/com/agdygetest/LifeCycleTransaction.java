/*
 * Records sessions, screen windows and activity flows by registering activity lifecycle callbacks
 * on the Application when process() runs. The first created activity opens a session and starts a
 * handler loop that refreshes the session end time every 10 seconds. A started/stopped counter
 * detects when the app goes to background, which stops that loop and arms a timeout of
 * Config.sessionTimeout seconds. A resume after that timeout opens a new session. Each create or
 * destroy stores a "$"-joined flow of the live activities, and each resume stores a window, with
 * all of this state shared between the callbacks and the handler.
 */
package android.adgyde.com.agdygetest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class LifeCycleTransaction extends Transaction {

    /**
     * Milliseconds between session end-time refreshes while the app is in front.
     */
    private static final int UPDATE_SESSION_INTERVAL = 10000;

    private static final int EVENT_HANDLE_SESSION_TIMEOUT = 1;
    private static final int EVENT_HANDLE_UPDATE_SESSION = 2;

    /**
     * True from the moment the last started activity stops until the next resume or full quit.
     */
    private boolean isBackgroundState;
    private long backgroundTime;
    /**
     * Set when the app goes to background; the next refresh message then neither updates nor
     * reposts, which ends the loop.
     */
    private boolean isQuit = false;

    /**
     * Activities started but not yet stopped; reaching 0 means no activity is visible.
     */
    private int lifeCycleCount;
    /**
     * Live activities in creation order; empty means the next create starts the app and the last
     * destroy ends it.
     */
    private ArrayList<Activity> activityArray = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The flag check skips the timeout if a resume has already brought the app back to
            // front.
            if (msg.what == EVENT_HANDLE_SESSION_TIMEOUT && isBackgroundState) {
                LogUtils.d("session timeout after push to bg");
                DBUtils.getInstance().updateSession(System.currentTimeMillis());
            } else if (msg.what == EVENT_HANDLE_UPDATE_SESSION && !isQuit) {
                DBUtils.getInstance().updateSession(System.currentTimeMillis());
                // Reposts itself every 10 seconds until isQuit is set. Apart from this repost, the
                // loop is started when the first activity is created or the app returns to front.
                sendEmptyMessageDelayed(EVENT_HANDLE_UPDATE_SESSION, UPDATE_SESSION_INTERVAL);
            }
        }
    };

    public LifeCycleTransaction(Context mContext) {
        super(mContext);
    }

    @Override
    void process() {
        try {
            final Application application = (Application) mContext.getApplicationContext();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // Create a session when the first activity of the app is created
                        if (activityArray.isEmpty()) {
                            LogUtils.d("create session when app started");
                            isQuit = false;
                            createSession();
                            Config.getInstance().uploadLogTime = System.currentTimeMillis();
                            AgentService.getInstance(mContext).onAction("com.pepper.android.ACTION_UPLOAD_LOG");
                            // Removing first keeps only one refresh loop pending even if an
                            // earlier one is still queued.
                            handler.removeMessages(EVENT_HANDLE_UPDATE_SESSION);
                            handler.sendEmptyMessageDelayed(EVENT_HANDLE_UPDATE_SESSION, UPDATE_SESSION_INTERVAL);
                        }
                        activityArray.add(activity);
                        // Built after the add so the flow includes the new activity.
                        createFlow();
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        activityArray.remove(activity);

                        // After removal the flow lists the remaining activities; when none remain,
                        // createFlow stores nothing.
                        createFlow();

                        // All activities are destroyed: the app quits, so update the session
                        if (activityArray.isEmpty()) {
                            LogUtils.d("app quit, update session and end");
                            isBackgroundState = false;
                            // Dropping the pending timeout keeps it from writing a second end time
                            // after this final update.
                            handler.removeMessages(EVENT_HANDLE_SESSION_TIMEOUT);
                            DBUtils.getInstance().updateSession(System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        String activityName = getActivityName(activity);
                        // Closes the window of this activity with the pause time.
                        DBUtils.getInstance().updateWindow(activityName, System.currentTimeMillis());
                        LogUtils.d(activityName + " onPause...");
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        long current = System.currentTimeMillis();
                        // A new session starts only if the background stay exceeded the timeout:
                        // with sessionTimeout 30, 45 s away gives 45000 > 30000 and a new session,
                        // while 20 s away keeps the old one.
                        if (isBackgroundState && isSessionTimeout(current)) {
                            LogUtils.d("bring to front, session created due to timeout");
                            createSession();
                        }

                        isBackgroundState = false;
                        handler.removeMessages(EVENT_HANDLE_SESSION_TIMEOUT);
                        String activityName = getActivityName(activity);

                        createWindow(activityName);

                        LogUtils.d(activityName + " onResume...");
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        lifeCycleCount++;
                        // isQuit is true here only after a background stop, so the refresh loop is
                        // restarted when the app comes back.
                        if (isQuit) {
                            isQuit = false;
                            handler.removeMessages(EVENT_HANDLE_UPDATE_SESSION);
                            handler.sendEmptyMessageDelayed(EVENT_HANDLE_UPDATE_SESSION, UPDATE_SESSION_INTERVAL);
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        lifeCycleCount--;

                        // Put app into background
                        if (lifeCycleCount == 0) {
                            isBackgroundState = true;
                            backgroundTime = System.currentTimeMillis();
                            isQuit = true;
                            LogUtils.d("it is in bg now");
                            handler.removeMessages(EVENT_HANDLE_SESSION_TIMEOUT);
                            // sessionTimeout is in seconds; 30 gives a 30000 ms delay.
                            handler.sendEmptyMessageDelayed(EVENT_HANDLE_SESSION_TIMEOUT, Config.getInstance().sessionTimeout * 1000);

                        }


                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e("fail to monite activity lifecycle", e);
        }

    }

    /**
     * Returns the simple class name, with anything up to a remaining dot cut off.
     */
    private String getActivityName(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        int pos = activityName.lastIndexOf(".");
        if (pos != -1) {
            activityName = activityName.substring(pos + 1);
        }
        return activityName;
    }

    private boolean isSessionTimeout(long current) {
        // Strictly greater, so a stay exactly equal to the timeout keeps the session.
        return current - backgroundTime > Config.getInstance().sessionTimeout * 1000;
    }



    /**
     * Makes the new session current in Config and persists it; start is epoch millis, while date
     * and time are formatted by Utils.
     */
    private void createSession() {
        Session session = new Session();
        session.start = System.currentTimeMillis();
        session.date = Utils.formatCurrentTimeToDate();
        session.time = Utils.formatCurrentTimeToTime();
        Config.getInstance().session = session;
        DBUtils.getInstance().addSession(session);
        LogUtils.d("Session Created");
        LogUtils.d("Session Time " + session.time.toString());
    }

    /**
     * Makes this window current in Config and persists it with its start time.
     */
    private void createWindow(String activityName) {
        Window window = new Window();
        window.name = activityName;
        window.date = Utils.formatCurrentTimeToDate();
        window.hour = Utils.formatCurrentTimeToTime();
        window.start = System.currentTimeMillis();
        Config.getInstance().window = window;
        DBUtils.getInstance().addWindow(window);
    }

    /**
     * With MainActivity then DetailActivity alive, the content is "MainActivity$DetailActivity";
     * flowId stays 0 here.
     */
    private void createFlow() {
        LogUtils.d("Called create flow");
        if (!activityArray.isEmpty()) {
            StringBuilder contentBuilder = new StringBuilder();
            for (int i = 0; i < activityArray.size(); i++) {
                contentBuilder.append(getActivityName(activityArray.get(i)));
                if (i != activityArray.size() - 1) {
                    contentBuilder.append("$");
                }
            }


            Flow flow = new Flow();
            flow.content = contentBuilder.toString();
            flow.time = System.currentTimeMillis();
            Config.getInstance().flow = flow;
            DBUtils.getInstance().addFlow(flow);
        } else {
            LogUtils.d("Could not create flow");
        }
    }

    /**
     * Adds without creating a session or flow, so a later first create callback will not see an
     * empty list and will not open a session.
     */
    public void addActivity(Activity activity) {
        this.activityArray.add(activity);
    }
}
