/*
 * Uploads all stored events, windows, sessions and flows when a network is available, or asks
 * AgentService to register when no user id is set yet. process() reads the four lists from DBUtils
 * and hands them to Utils.uploadLog. The callback runs on the upload thread and deletes those
 * fetched records only when the code is 0 and the server says success. A successful response may
 * carry a "set" array whose key=value items change the upload URL in Config and extend its
 * block-event list.
 */
package android.adgyde.com.agdygetest;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class UploadLogTransaction extends Transaction {

	public UploadLogTransaction(Context context) {
		super(context);
	}

	/**
	 * Applies each "key=value" item of the response's "set" array. Splitting with limit 2 keeps
	 * any '=' inside the value, e.g. "log_upload_url=a=b" gives key log_upload_url and value a=b.
	 * Items without '=' and unknown keys are ignored, and any exception stops processing and is
	 * only logged.
	 */
	private void processSetDirective(JSONObject response) {
		try {
			if (response.has("set")) {
				LogUtils.d("found set directive");
				JSONArray ja = response.getJSONArray("set");
				if (ja.length() > 0) {
					for (int i = 0; i < ja.length(); ++i) {
						final String item = ja.getString(i);
						LogUtils.d(item);
						String[] kv = item.split("=", 2);
						if (kv.length == 2) {
							if ("log_upload_url".equals(kv[0])) { // 上报地址
								LogUtils.d("update log_upload_url to " + kv[1]);
								Config.getInstance().logUploadUrl = kv[1];
								// Saving the config keeps the new URL, and later uploads read
								// Config.logUploadUrl.
								DBUtils.getInstance().saveConfig(Config.getInstance());
							}

							if("blockEvent".equals(kv[0])){ //事件过滤
								LogUtils.d("update block event to" + kv[1]);
								// Comma-separated names are trimmed and each is added once, so "x,
								// y,x" adds x and y.
								String[] eventStrings = kv[1].toString().split(",");
								for (int j = 0; j< eventStrings.length; j++) {
									if (!Config.getInstance().blockEvent.contains(eventStrings[j].trim())) {
										Config.getInstance().blockEvent.add(eventStrings[j].trim());
									}
								}
							}
						}
						
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e("fail to process set directive", e);
		}
	}

	@Override
	public void process() {
		if (Utils.hasNetwork(mContext)) {
			if(TextUtils.isEmpty(Config.getInstance().userId)){
				//去注册用户Id
				if(AgentService.getInstance(mContext).isCanRegister()){
					AgentService.getInstance(mContext).onAction("com.pepper.android.ACTION_REGISTER_USER");
					LogUtils.e("PAgent didn't initialized, try to register again.");
				}
			} else {
				LogUtils.d("Came to delete all events");
				// The callback holds these same lists, so the delete calls get the records that
				// were sent.
				final List<Event> events = DBUtils.getInstance().findAllEvent();
				final List<Window> windows = DBUtils.getInstance().findAllWindow();
				final List<Session> sessions = DBUtils.getInstance().findAllSession();
				final List<Flow> flows = DBUtils.getInstance().findAllFlow();
				// Nothing is sent when all four lists are empty.
				if (!events.isEmpty() || !windows.isEmpty() || !sessions.isEmpty() || !flows.isEmpty()) {
					Utils.uploadLog(mContext, sessions, events, windows, flows, new UploadCallback() { // 上传
						@Override
						public void onResponse(int code, JSONObject resp) {
							// Deletion needs both transport success (code 0) and the server's
							// success flag; otherwise the records stay for the next run.
							if (code == 0) {
								if (resp.optBoolean("success")) {
									LogUtils.d("Deleted all events and sessions");
									DBUtils.getInstance().deleteEvents(events);
									DBUtils.getInstance().deleteWindows(windows);
									DBUtils.getInstance().deleteSessions(sessions);
									DBUtils.getInstance().deleteFlows(flows);
									LogUtils.d("log uploaded");
									processSetDirective(resp);
								} else {
									LogUtils.d("upload log failed");
								}
							} else {
								LogUtils.d("upload log failed");
							}
						}
					});
				}
			}
		} else {
			LogUtils.e("network unavailable");
		}
	}
}
