/*
 * Static helpers used across the SDK: converting between maps and JSON, package and system
 * queries, runtime permission requests, loading icons and bitmaps from a type/value "decoration",
 * checking and deleting files in a download folder, and small selection sorts. The permission
 * helpers share static state. askPermission stores the activity and observer in mActivity and
 * externalObserver, temporarily swaps the permissions array, then calls requestPermission, which
 * reads both fields, so requestPermission depends on askPermission having run first. The
 * permissionDailog flag, set through setPermissionDialog, decides whether an explanatory dialog
 * comes before the system prompt when the platform says a rationale is due. Many of the other
 * helpers catch every Throwable and return a fallback value instead of throwing.
 */
package in.co.cc.nsdk.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.network.observers.AskPermissionObserver;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * All General Utilities Methods will be present here
 */

public class GeneralUtil {

    /**
     * Activity captured by askPermission. requestPermission takes no activity argument and checks
     * and requests permissions against this one, so it stays null until askPermission has run.
     */
    private static Activity mActivity;
    /**
     * When true, requestPermission shows showPermissionsDialog first if the platform reports that
     * a rationale is due. When false, it goes straight to the system prompt.
     */
    public static boolean permissionDailog = false;

    /**
     * Held in a static field so the Runnable posted in showPermissionsDialog can reach it. Each
     * call to showPermissionsDialog replaces it.
     */
    private static AlertDialog.Builder builder;
    /**
     * Every requestPermissions call in this class uses this code, so the activity's permission
     * result callback can recognise the answer.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 125;
    /**
     * Observer from the latest askPermission call. In this class it is called only when every
     * requested permission is already granted.
     */
    public static AskPermissionObserver externalObserver;
    /**
     * Default set used by the one-argument askPermission. The three-argument form swaps it out
     * only while one requestPermission call runs.
     */
    public static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS};

    /**
     * Utility method to convert the map to json
     *
     * @param map
     * @return
     */
    public static String mapToJson(Map<String, String> map) {
        // Each entry is put separately inside the loop, so a failing entry is logged and skipped
        // while the others are still added. An empty map gives "{}".
        JSONObject jsonObject = new JSONObject();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (Throwable e) {
                e.printStackTrace();
                NLog.e("map to json failed " + map);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Utility method to convert the json to Map
     *
     * @param json
     * @return
     */
    public static HashMap<String, String> jsonToMap(String json) {

        // Null or empty input returns the shared empty-map constant without parsing.
        if (TextUtils.isEmpty(json)) {
            return NazaraConstants.EMPTY_HASHMAP;
        }

        HashMap<String, String> map = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            // No keys, as with input "{}", also returns the empty constant, so a new HashMap is
            // built only when at least one key exists.
            if (keys == null) {
                return NazaraConstants.EMPTY_HASHMAP;
            }

            if (!keys.hasNext()) {
                return NazaraConstants.EMPTY_HASHMAP;
            }

            map = new HashMap<String, String>();

            // A do-while is sound here because hasNext was already checked above.
            do {
                String key = keys.next();
                // getString turns non-string values into text, so {"a":1,"b":true} gives a->"1"
                // and b->"true".
                String value = jsonObject.getString(key);
                map.put(key, value);
            } while (keys.hasNext());

            return map;
        } catch (Throwable e) {
            // Malformed JSON ends here and falls through to the empty constant, so a partly filled
            // map is discarded.
            e.printStackTrace();
        }

        return NazaraConstants.EMPTY_HASHMAP;
    }

    /**
     * Utility method to convert the json to Map
     *
     * @param jsonObject
     * @return
     */
    public static HashMap<String, String> jsonToMap(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Serialises the object and reparses it through the string overload, so both overloads
            // apply the same conversion and fallback rules.
            return jsonToMap(jsonObject.toString());
        } else {
            return NazaraConstants.EMPTY_HASHMAP;
        }
    }

    /**
     * Utility method to check whether that service is running or not
     *
     * @param context
     * @param serviceClassName class name of the service
     * @return
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        // Asks ActivityManager for running services with no practical limit and compares each
        // fully qualified class name for an exact match.
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Utility method to get app version code
     *
     * @param context
     * @return
     */
    public static int getAppVersion(Context context) {
        try {
            // Reads versionCode of the app's own package. Any failure returns Integer.MIN_VALUE,
            // which callers can tell apart from a real version code.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Throwable e) {
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Utility method to get system properties from build.prop
     *
     * @param context
     * @param property
     * @return
     */
    public static String getSystemProperty(Context context, String property) {
        String value = "";
        try {
            // SystemProperties is not public API, so it is loaded and its static get(String) is
            // called through reflection. The receiver argument is ignored for a static method. Any
            // failure leaves the empty-string default.
            Class<?> serviceManagerClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = serviceManagerClass.getMethod("get", String.class);
            value = (String) method.invoke(serviceManagerClass, new String(property));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Utility method to return trimmed string.
     *
     * @param string
     * @return if null return null or it returns trimmed non empty string
     */
    public static String getNonEmptyOrNullString(String string) {
        // For example, "  abc " returns "abc", while null, "" or "   " all return null.
        if (string == null || TextUtils.isEmpty(string.trim())) {
            return null;
        }
        return string.trim();
    }


    /**
     * method to show alert message
     *
     * @param context          activity
     * @param alertDialogTitle message of the dialog
     */
    public static void showAlertDialog(final Activity context, String alertDialogTitle) {

        // Non-cancelable dialog. Yes opens this app's system details screen, where permissions can
        // be granted by hand. No only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(alertDialogTitle);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" scheme selects this app's own details page in Settings.
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                // The settings screen opens as a new task, kept out of history and the recents
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        // Showing a dialog on a finishing activity fails with a window error, so the dialog is
        // built but not shown in that case.
        if (!context.isFinishing()) {
            alert.show();
        }
    }


    /**
     * Utility method to request permission for all permission at one taken on Marshmallow
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(int requestCode) {
        try {
            List<String> listPermissionsNeeded = new ArrayList<>();
            // Collects only the permissions not yet granted on mActivity, so a fully granted set
            // requests nothing.
            for (int i = 0; i < permissions.length; i++) {
                String permissionStr = permissions[i];
                int hasPermission = ContextCompat.checkSelfPermission(mActivity, permissionStr);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(permissionStr);
                }
            }
            String[] permArray = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);

            // The request happens only when something is missing.
            if (permArray.length > 0 && mActivity instanceof Activity) {
                boolean isRationalRequired = false;
                // This scan covers the whole permissions array, including granted entries, and
                // stops at the first permission the platform says needs an explanation.
                for (int i = 0; i < permissions.length; i++) {
                    String permissionStr = permissions[i];
                    isRationalRequired = mActivity.shouldShowRequestPermissionRationale(permissionStr);
                    if (isRationalRequired) {
                        break;
                    }
                }
                // When a rationale is due and permissionDailog is true, the explanatory dialog
                // appears and its Next button makes the request. Every other case requests at once
                // with PERMISSIONS_REQUEST_CODE.
                if (isRationalRequired) {
                    if (permissionDailog) {
                        showPermissionsDialog(mActivity, permArray);
                    } else {
                        mActivity.requestPermissions(permArray, PERMISSIONS_REQUEST_CODE);
                    }
                } else {
                    mActivity.requestPermissions(permArray, PERMISSIONS_REQUEST_CODE);
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, and no observer is notified from here.
            e.printStackTrace();
        }
    }

    public static void askPermission(Activity context, AskPermissionObserver observer) {
        // Uses the class-wide default permission set.
        askPermission(context, observer, permissions);
    }

    public static void askPermission(Activity context, AskPermissionObserver observer, String[] permissions) {
        try {
            // Saved for requestPermission, which reads the static field instead of taking a
            // parameter.
            mActivity = context;

            externalObserver = observer;

            // Below API 23, hasAllPermissionGranted is always true, so the observer hears true
            // without any prompt.
            if (hasAllPermissionGranted(mActivity, permissions)) {
                // Only this path notifies the observer from this method. After a prompt, this
                // class makes no call to it.
                externalObserver.onAskPermission(true);
            } else {
                // The static array is swapped so requestPermission, which reads
                // GeneralUtil.permissions, works on the caller's set. The finally block restores
                // the default even if the request throws.
                String[] defaultPermissions = GeneralUtil.permissions;
                GeneralUtil.permissions = permissions;
                try {
                    requestPermission(PERMISSIONS_REQUEST_CODE);
                } finally {
                    GeneralUtil.permissions = defaultPermissions;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void showPermissionsDialog(Activity context, final String[] permissions) {
        // A null or empty array shows nothing.
        if (permissions != null && permissions.length > 0) {
            builder = new AlertDialog.Builder(context);
            builder.setTitle("Permissions Required");
            builder.setCancelable(false);
            StringBuilder permissionMessage = new StringBuilder();
            permissionMessage.append("Following permissions are required for normal functioning of app\n\n");
            // Each bullet is added only while its permission is still ungranted. The write-storage
            // check alone decides both storage lines.
            if (!hasPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionMessage.append("\u2022 Write to device storage\n");
                permissionMessage.append("\u2022 Read from device storage\n");
            }
            if (!hasPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
                permissionMessage.append("\u2022 To Record Audio\n");
            }
            if (!hasPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionMessage.append("\u2022 To Access Location\n");
            }

            if (!hasPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                permissionMessage.append("\u2022 Read phone state\n");
            }

            if (!hasPermissionGranted(context, Manifest.permission.GET_ACCOUNTS)) {
                permissionMessage.append("\u2022 Get Accounts\n");
            }

            builder.setMessage(permissionMessage.toString());
            // Next is the only button and the dialog cannot be cancelled, so the only way on is
            // the system prompt for the full array passed in.
            builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        if (context instanceof Activity) {
                            context.requestPermissions(permissions, GeneralUtil.PERMISSIONS_REQUEST_CODE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // show is posted to the UI thread, so this method may be called from another thread.
            // The finishing check happens before posting.
            if (!context.isFinishing()) {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        builder.create().show();
                    }
                });
            }
        }
    }

    public static boolean hasPermissionGranted(Context context, String permission) {
        if (buildVersionCheck()) {
            // Below API 23 permissions are granted at install time, so true is returned without
            // checking.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static boolean hasAllPermissionGranted(Context context, String[] permissions) {
        // Counts granted entries and compares the count with the array length. For example, 3
        // granted out of 4 gives 3 != 4, so false. An empty array gives true, as does any call
        // below API 23.
        boolean hasPermission = true;
        if (buildVersionCheck()) {
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (hasPermissionGranted(context, permissions[i])) {
                    permissionList.add("true");
                }
            }
            hasPermission = permissionList.size() == permissions.length;
        }
        return hasPermission;
    }

    public static void setPermissionDialog(boolean value) {
        permissionDailog = value;
    }

    public static boolean buildVersionCheck() {
        // True from API 23 upward, where runtime permissions apply. LOLLIPOP_MR1 is API 22.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }


    /**
     * Get drawable resource id using type and value from decoration object.
     *
     * @param context context
     * @param decoration decoration json
     * @return resource id
     */
    public static Integer getResourceIdFromDecoration(final Context context, final JSONObject decoration) {
        // Expects {"type":...,"value":...}. A null decoration or empty type returns null. An empty
        // value falls back to the ic_launcher_push drawable whatever the type is.
        try {
            if (null != decoration) {
                String type = decoration.optString("type");
                if (TextUtils.isEmpty(type)) {
                    NLog.e("no type set");
                } else {
                    String value = decoration.optString("value");
                    if (TextUtils.isEmpty(value)) {
                        NLog.e("no value set");
                        //try to set default launcher icon.
                        int resourceId = ViewUtil.getResId(context, "ic_launcher_push", "drawable");
                        return resourceId;
                    } else {
                        // Type matching ignores case. DRAWABLE looks up value as a drawable name,
                        // so {"type":"drawable","value":"icon"} resolves drawable "icon". DEFAULT
                        // and unknown types ignore value and use ic_launcher_push.
                        if ("DRAWABLE".equalsIgnoreCase(type)) {
                            int resourceId = ViewUtil.getResId(context, value, "drawable");
                            return resourceId;
                        } else if ("DEFAULT".equalsIgnoreCase(type)) {
                            int resourceId = ViewUtil.getResId(context, "ic_launcher_push", "drawable");
                            return resourceId;
                        } else {
                            NLog.e("invalid type " + type);
                            int resourceId = ViewUtil.getResId(context, "ic_launcher_push", "drawable");
                            return resourceId;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any lookup failure returns null instead of a resource id.
            e.printStackTrace();
            NLog.e("Unable to getResourceIdFromDecoration");
        }

        return null;
    }

    /**
     * Get Bitmap using type and value from decoration object.
     *
     * @param context context
     * @param decoration decoration json
     * @return bitmap
     */
    public static Bitmap getBitmapFromDecoration(final Context context, final JSONObject decoration) {
        // Stays null when decoration is null, type is empty, or loading or decoding fails.
        Bitmap bitmap = null;
        try {
            if (null != decoration) {
                String type = decoration.optString("type");
                if (TextUtils.isEmpty(type)) {
                    NLog.e("no type set");
                } else {
                    String value = decoration.optString("value");
                    if (TextUtils.isEmpty(value)) {
                        NLog.e("no value set");
                        int resourceId = ViewUtil.getResId(context, "ic_launcher_push", "drawable");
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                    } else {
                        switch (type.toUpperCase()) {
                            // URL downloads with a blocking read on the calling thread, and
                            // Android throws NetworkOnMainThreadException if this runs on the main
                            // thread.
                            case "URL": {
                                URL url = new URL(value);
                                URLConnection connection = url.openConnection();
                                InputStream inputStream = connection.getInputStream();
                                // finally closes the stream and disconnects HTTP connections even
                                // when decoding throws. decodeStream returns null for data it
                                // cannot decode.
                                try {
                                    bitmap = BitmapFactory.decodeStream(inputStream);
                                } finally {
                                    inputStream.close();
                                    if (connection instanceof HttpURLConnection) {
                                        ((HttpURLConnection) connection).disconnect();
                                    }
                                }
                            }
                            break;

                            case "DRAWABLE": {
                                int resourceId = ViewUtil.getResId(context, value, "drawable");
                                bitmap  = BitmapFactory.decodeResource(context.getResources(), resourceId);
                            }
                            break;

                            // Unlike getResourceIdFromDecoration, DEFAULT here looks up value as
                            // the drawable name instead of using ic_launcher_push.
                            case "DEFAULT": {
                                int resourceId = ViewUtil.getResId(context, value, "drawable");
                                bitmap  = BitmapFactory.decodeResource(context.getResources(), resourceId);
                            }
                            break;

                            case "FILE": {
                                // FILE treats value as a file system path.
                                bitmap = BitmapFactory.decodeFile(value);
                            }
                            break;

                            default: {
                                // Unknown types are logged, and value is still tried as a drawable
                                // name.
                                NLog.e("unknown largeIcon type " + type);
                                int resourceId = ViewUtil.getResId(context, value, "drawable");
                                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            NLog.e("Unable to getBitmapFromDecoration");
        }

        return bitmap;
    }

    /**
     * Get Bitmap using type and value parameters.
     *
     * @param context context
     * @param type type
     * @param value value
     * @return bitmap
     */
    public static Bitmap getBitmapFromDecoration(final Context context, final String type, final String value) {
        // Same rules as the JSONObject overload, with type and value passed directly. An empty
        // type returns null, and an empty value decodes ic_launcher_push.
        Bitmap bitmap = null;
        try {
            if (TextUtils.isEmpty(type)) {
                NLog.e("no type set");
            } else {
                if (TextUtils.isEmpty(value)) {
                    NLog.e("no value set");
                    int resourceId = ViewUtil.getResId(context, "ic_launcher_push", "drawable");
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                } else {
                    switch (type.toUpperCase()) {
                        case "URL": {
                            URL url = new URL(value);
                            URLConnection connection = url.openConnection();
                            InputStream inputStream = connection.getInputStream();
                            try {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            } finally {
                                inputStream.close();
                                if (connection instanceof HttpURLConnection) {
                                    ((HttpURLConnection) connection).disconnect();
                                }
                            }
                        }
                        break;

                        case "DRAWABLE": {
                            int resourceId = ViewUtil.getResId(context, value, "drawable");
                            bitmap  = BitmapFactory.decodeResource(context.getResources(), resourceId);
                            break;
                        }

                        case "DEFAULT": {
                            int resourceId = ViewUtil.getResId(context, value, "drawable");
                            bitmap  = BitmapFactory.decodeResource(context.getResources(), resourceId);
                            break;
                        }

                        case "FILE": {
                            bitmap = BitmapFactory.decodeFile(value);
                        }
                        break;

                        default: {
                            NLog.e("unknown largeIcon type " + type);
                            int resourceId = ViewUtil.getResId(context, value, "drawable");
                            bitmap  = BitmapFactory.decodeResource(context.getResources(), resourceId);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Network, decode and resource errors all end here and leave bitmap null.
            e.printStackTrace();
            NLog.e("Unable to getBitmapFromDecoration");
        }

        return bitmap;
    }

    public static String getLauncherClassName(Context context) {
        // Resolves the package's launch intent and returns its activity class name. If there is no
        // launcher activity, the launch intent is null, the resulting exception is caught, and the
        // empty string is returned.
        String className = "";
        try {
            String pkgName = context.getPackageName();

            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            ComponentName componentName = intent.getComponent();
            className = componentName.getClassName();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return className;
    }
    public static boolean checkFileExist(String gameName, String gameType) {

        // Looks in a "download" folder on external storage when it is mounted, otherwise under the
        // data directory.
        boolean checkFlag = false;
        try {
            File mFileDirectory = null;

            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                mFileDirectory = new File(Environment.getDataDirectory()
                        + "/download/");
            } else {
                mFileDirectory = new File(
                        Environment.getExternalStorageDirectory()
                                + "/download/");
            }
            Log.e("GeneralUtil", "Uri: " + Uri.fromFile(mFileDirectory));

            if (mFileDirectory.exists()) {
                File[] dirFiles = mFileDirectory.listFiles();
                // A missing listing or an empty folder gives false, and so does a missing
                // directory.
                if (dirFiles == null || dirFiles.length == 0)
                    return false;

                // gameType is appended as given, so it must include any separator. For example,
                // ("Snake", ".apk") becomes "Snake.apk", and equalsIgnoreCase then also matches
                // "snake.APK".
                gameName += gameType;
                for (int i = 0; i < dirFiles.length; i++) {
                    Log.i("GeneralUtil", "checkFileExist :: dirFiles[" + i + "].getName() :: " + dirFiles[i].getName());
                    Log.i("GeneralUtil", "checkFileExist :: gameName :: " + gameName.toLowerCase(Locale.ENGLISH));
                    if (dirFiles[i].getName().equalsIgnoreCase(gameName.toLowerCase(Locale.ENGLISH))) {
                        checkFlag = true;
                        return true;
                    }

                }
            } else {
                Log.e("GeneralUtil_1",
                        "deleteFile: File directory does not exist");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return checkFlag;
    }
    /**
     * Uses the same folder and name rule as checkFileExist, but deletes the first matching file
     * and stops. Nothing is reported back to the caller.
     */
    public static void deleteFile(String gameName, String gameType) {

        try {
            Log.e("FILE TO BE DELETED ",gameName+gameType);
            File mFileDirectory = null;

            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                mFileDirectory = new File(Environment.getDataDirectory()
                        + "/download/");
            } else {
                mFileDirectory = new File(
                        Environment.getExternalStorageDirectory()
                                + "/download/");
            }

            if (mFileDirectory.exists()) {

                File[] dirFiles = mFileDirectory.listFiles();

                if (dirFiles.length == 0)
                    return;

                // As in checkFileExist, ("Snake", ".apk") looks for "Snake.apk" in any letter
                // case.
                gameName += gameType;
                for (int i = 0; i < dirFiles.length; i++) {
                    Log.i("GeneralUtil", "deleteFile :: dirFiles[" + i + "].getName() :: " + dirFiles[i].getName());
                    Log.i("GeneralUtil", "deleteFile :: gameName :: " + gameName.toLowerCase(Locale.ENGLISH));
                    if (dirFiles[i].getName().equalsIgnoreCase(gameName.toLowerCase(Locale.ENGLISH))) {
                        Log.e("GeneralUtil", gameName + " file deleted");
                        dirFiles[i].delete();
                        return;
                    }

                }
            } else {
                Log.e("GeneralUtil_2",
                        "deleteFile: File directory does not exist");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    // Swap the elements
    private static void swap(ArrayList<String> a, int i, int change) {

        // Values go through Integer.parseInt, so every element must be an integer string. "007" is
        // stored back as "7".
        int helper = Integer.parseInt(a.get(i));

        a.set(i, "" + Integer.parseInt(a.get(change)));
        a.set(change, String.valueOf(helper));
    }

    // function to sort arraylist
    public static ArrayList<String> doSort(ArrayList<String> a) {
        // In-place selection sort by numeric value, not text order, so ["10","9","2"] becomes
        // ["2","9","10"]. Returns the same list it was given. swap runs even when lowest equals i,
        // so every element is re-parsed, and a non-numeric entry throws NumberFormatException.
        for (int i = 0; i < a.size(); i++) {
            int lowest = i;
            for (int j = i + 1; j < a.size(); j++) {
                if (Integer.parseInt(a.get(j)) < Integer.parseInt(a.get(lowest))) {
                    lowest = j;
                }
            }

            swap(a, i, lowest);
        }
        return a;
    }

    public static ArrayList<Long> doSortLongValues(ArrayList<Long> a) {
        // Same selection sort for Longs. For [5,1,3], pass 0 swaps 5 and 1 to give [1,5,3], and
        // pass 1 swaps 5 and 3 to give [1,3,5]. The comparison unboxes both values, so a null
        // element throws.
        for (int i = 0; i < a.size(); i++) {
            int lowest = i;
            for (int j = i + 1; j < a.size(); j++) {
                if (a.get(j) < a.get(lowest)) {
                    lowest = j;
                }
            }

            swapLongValues(a, i, lowest);
        }
        return a;
    }

    // Swap the elements
    private static void swapLongValues(ArrayList<Long> a, int i, int change) {

        // Holds the old value in a primitive while slot i is overwritten.
        long helperNew = a.get(i);

        a.set(i, a.get(change));
        a.set(change, helperNew);
    }

    /**
     * @return Gives a random number from 0 to 99
     */
    public static int randomNumber() {
        // A new Random on each call. nextInt(100) gives a value from 0 to 99 inclusive.
        Random random = new Random();
        return random.nextInt(100);
    }
}
