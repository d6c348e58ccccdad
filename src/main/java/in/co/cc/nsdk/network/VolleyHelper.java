/*
 * Sends HTTP requests through one shared Volley queue and routes each outcome back to observers.
 * networkCall either stores a request in SQLite and starts SyncService, or builds a Volley request
 * at once: a JsonObjectRequest when the request carries JSON, otherwise a StringRequest. Each
 * built request gets listeners holding weak references to the request's internal and external
 * observers. Results reach only an internal observer that is a NetworkObserver, which gets
 * onApiResponse with the external observer passed along, or onTokenExpired for HTTP 401. The
 * single instance also owns an ImageLoader backed by a small in-memory bitmap cache.
 */
package in.co.cc.nsdk.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.co.cc.nsdk.db.MySQLiteHelper;
import in.co.cc.nsdk.network.observers.BaseObserver;
import in.co.cc.nsdk.network.observers.NetworkObserver;
import in.co.cc.nsdk.sync.SyncService;
import android.util.LruCache;
import in.co.cc.nsdk.utils.NLog;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

public class VolleyHelper {
	public static boolean expired = false;
	/**
	 * Per-attempt timeout in milliseconds for immediate requests; it is mutable and read each time
	 * a request is placed, so a change affects only later requests.
	 */
	public static int DEFAULT_TIMEOUT_MS = 60000;// 1 min
	private RequestQueue requestQueue = null;
	private ImageLoader imageLoader = null;
	private Context mContext;
	/**
	 * Created lazily by getInstance and then reused; it holds the application context, not the
	 * context the caller passed.
	 */
	private static VolleyHelper mVolleyHelperInstance = null;

	/**
	 * Builds the queue before the image loader, because the loader is created over requestQueue;
	 * any Throwable is only printed, so a queue that failed to build stays null.
	 */
	private VolleyHelper(Context context) {
		try {
			this.mContext = context;
			setVolleyRequestQueue(mContext);
			initImageLoader();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that concurrent first calls create one instance; the argument matters only
	 * on the first call.
	 */
	public synchronized static VolleyHelper getInstance(Context application) {
		if (mVolleyHelperInstance == null) {
			mVolleyHelperInstance = new VolleyHelper(application.getApplicationContext());
		}
		return mVolleyHelperInstance;
	}

	private void initImageLoader() {
		try {
			if (imageLoader == null) {
				imageLoader = new ImageLoader(this.requestQueue, new ImageLoader.ImageCache() {
					// sizeOf is not overridden, so this LruCache counts entries: it holds up to
					// 100 bitmaps whatever their byte size, evicting the least recently used.
					private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(100);

					@Override
					public Bitmap getBitmap(String url) {
						Bitmap bitmap = null;
						try {
							// Returning null tells ImageLoader the bitmap is not cached, so it
							// fetches it over the network.
							bitmap = cache.get(url);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						return bitmap;
					}

					@Override
					public void putBitmap(String url, Bitmap bitmap) {
						try {
							cache.put(url, bitmap);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	private void setVolleyRequestQueue(Context application) {
		try {
			if (this.requestQueue == null) {
				this.requestQueue = Volley.newRequestQueue(application);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public RequestQueue getVolleyRequestQueue() {
		return requestQueue;
	}

	/**
	 * Persist requests are stored for background sending; all others go straight onto the queue.
	 * Any exception is printed and swallowed, so callers never see a throw.
	 */
	public void networkCall(CommonRequest cr) {
		try {
			NLog.d("RequestJson " + cr.getJsonData());
			if (cr.isPersist()) {
				networkCallPersist(cr);
			} else {
				networkCallImmediate(cr);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void networkCallImmediate(CommonRequest cr) {
		try {
			if (cr == null) {
				NLog.e("Request is null aborting ");
			} else {
				Request request = getGenericRequest(cr);
				if (request != null) {
					// One retry with a backoff multiplier of 1: the first attempt times out after
					// 60000 ms, and Volley grows the retry's timeout to 60000 + 60000 = 120000 ms.
					request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1.0F));
					// Tagging with the api index lets queued requests be cancelled by that index
					// through the queue's cancelAll.
					request.setTag(cr.getApiIndex());
					requestQueue.add(request);
					NLog.d("Request placed " + cr.toString());
				} else {
					String err = "Unable to make request " + cr.toString();
					NLog.e(err);
					// When no request could be built, the failure goes synchronously to the
					// internal observer with code 0 and the error text, so the caller still gets a
					// callback.
					if (cr.getInternalObserver() != null && cr.getInternalObserver() instanceof NetworkObserver) {
						((NetworkObserver) cr.getInternalObserver()).onApiResponse(false, 0, err, cr.getApiIndex(), cr.getExternalObserver());
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void networkCallPersist(CommonRequest cr) {
		try {
			// Persisted requests get no callback here; SyncService is started only after the row
			// is inserted.
			MySQLiteHelper helper = MySQLiteHelper.getInstance(mContext);
			helper.insertCommonRequest(cr);
			SyncService.startService(mContext);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private Request getGenericRequest(CommonRequest cr) {
		Request request = null;
		try {
			// A JSON body selects JsonObjectRequest, which parses the reply as a JSON object;
			// without JSON, a StringRequest hands back raw text.
			if (cr.getJsonData() != null) {
				request = getPostJsonRequest(cr);
			} else {
				request = getGenericStringRequest(cr);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return request;
	}

	private Request getPostJsonRequest(final CommonRequest cr) {
		Request request = null;
		try {
			// The error listener also receives the whole request, so that a 401 can pass it to
			// onTokenExpired.
			request = new JsonObjectRequest(cr.getRequestType(), cr.getUrl(), cr.getJsonData(), new VolleyNetworkResponseListener(cr.getInternalObserver(), cr.getExternalObserver(), cr.getApiIndex()), new VolleyErrorListener(cr.getInternalObserver(), cr.getExternalObserver(), cr.getApiIndex(), cr)) {

				/**
				 * Passing some request headers
				 */
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					// Headers from the request replace Volley's defaults entirely rather than
					// merging with them; null falls back to the default map.
					return cr.getHeaders() != null ? cr.getHeaders() : super.getHeaders();
				}

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					return cr.getParam() != null ? cr.getParam() : super.getParams();
				}
			};
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return request;
	}

	private Request getGenericStringRequest(final CommonRequest cr) {
		Request request = null;
		try {
			if ((cr.getRequestType() == Request.Method.GET) && (cr.getJsonData() != null)) {
				NLog.e("cant process GET request with json data");
			} else {
				request = new StringRequest(cr.getRequestType(), cr.getUrl(), new VolleyStringResponseListener(cr.getInternalObserver(), cr.getExternalObserver(), cr.getApiIndex()), new VolleyErrorListener(cr.getInternalObserver(), cr.getExternalObserver(), cr.getApiIndex(), cr)) {

					// For POST or PUT, Volley form-encodes the map returned here as the body; the
					// map is not appended to a GET URL.
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						return cr.getParam() != null ? cr.getParam() : super.getParams();
					}

					/**
					 * Passing some request headers
					 */
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						return cr.getHeaders() != null ? cr.getHeaders() : super.getHeaders();
					}
				};
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Observers are held weakly, so a pending request does not keep them alive; if the internal
	 * observer is collected first, the reply is dropped, and a collected external observer is
	 * passed on as null.
	 */
	private static class VolleyNetworkResponseListener implements Response.Listener<JSONObject> {

		private String requestCode = "-1";

		private WeakReference<BaseObserver> internalObserver = null;
		private WeakReference<BaseObserver> externalObserver = null;

		public VolleyNetworkResponseListener(BaseObserver internalObserver, BaseObserver externalObserver, String requestCode) {
			this.requestCode = requestCode;
			if (internalObserver != null) {
				this.internalObserver = new WeakReference<BaseObserver>(internalObserver);
			}
			if (externalObserver != null) {
				this.externalObserver = new WeakReference<BaseObserver>(externalObserver);
			}
		}

		@Override
		public void onResponse(JSONObject response) {
			NLog.d(response + requestCode);
			if (internalObserver != null && internalObserver.get() != null) {
				// Volley calls this only for replies it parsed, and success is always reported as
				// code 200 with the JSON turned back into a string.
				if (internalObserver.get() instanceof NetworkObserver) {
					((NetworkObserver) this.internalObserver.get()).onApiResponse(true, 200, response.toString(), this.requestCode, externalObserver == null ? null : externalObserver.get());
				}
			}
		}
	}

	private class VolleyStringResponseListener implements Response.Listener<String> {

		private WeakReference<BaseObserver> internalObserver = null;
		private WeakReference<BaseObserver> externalObserver = null;
		private String apiIndex = null;

		public VolleyStringResponseListener(BaseObserver internalObserver, BaseObserver externalObserver, String apiIndex) {
			this.apiIndex = apiIndex;
			if (internalObserver != null) {
				this.internalObserver = new WeakReference<BaseObserver>(internalObserver);
			}
			if (externalObserver != null) {
				this.externalObserver = new WeakReference<BaseObserver>(externalObserver);
			}
		}

		@Override
		public void onResponse(String response) {
			NLog.d("API INDEX " + this.apiIndex + " RESPONSE\n" + response);
			if (internalObserver != null && internalObserver.get() != null) {
				if (internalObserver.get() instanceof NetworkObserver) {
					// A null body becomes a failure with code 0, and the null is passed along as
					// the response.
					if (response != null) {
						((NetworkObserver) this.internalObserver.get()).onApiResponse(true, 200, response, this.apiIndex, this.externalObserver == null ? null : this.externalObserver.get());
					} else {
						((NetworkObserver) this.internalObserver.get()).onApiResponse(false, 0, response, this.apiIndex, this.externalObserver == null ? null : this.externalObserver.get());
					}
				}
			}

		}

	}

	public void destroyAllRequests() {

	}

	private static class VolleyErrorListener implements Response.ErrorListener {

		private String requestCode = "-1";
		private WeakReference<BaseObserver> internalObserver = null;
		private WeakReference<BaseObserver> externalObserver = null;
		private CommonRequest currentRequest;

		public VolleyErrorListener(BaseObserver internalObserver, BaseObserver externalObserver, String requestCode, CommonRequest cr) {
			if (internalObserver != null) {
				this.internalObserver = new WeakReference<BaseObserver>(internalObserver);
			}
			if (externalObserver != null) {
				this.externalObserver = new WeakReference<BaseObserver>(externalObserver);
			}
			this.requestCode = requestCode;
			this.currentRequest = cr;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			NLog.e(error + requestCode);
			// The code stays 0 when there is no network response, as with a timeout or no
			// connection, so observers can tell transport failures from HTTP status errors.
			int errorCode = 0;
			String msg = null;
			if (error != null) {
				msg = error.getMessage();
				// With no message, the body bytes are decoded in the platform charset; if
				// networkResponse is null this throws, the throw is caught, and msg stays null.
				if (msg == null) {
					try {
						msg = new String(error.networkResponse.data);
						NLog.e("onErrorResponse msg " + msg);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				if (error.networkResponse != null) {
					errorCode = error.networkResponse.statusCode;
					NLog.e("onErrorResponse  errorCode" + errorCode);
				}
			}
			if (internalObserver != null && internalObserver.get() != null) {
				if (internalObserver.get() instanceof NetworkObserver) {
					// A 401 goes to onTokenExpired with the original request and not to
					// onApiResponse; for example, 401 calls onTokenExpired, while 500 calls
					// onApiResponse(false, 500, body text, ...).
					if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {// token expired
						((NetworkObserver) this.internalObserver.get()).onTokenExpired(currentRequest);
					} else {
						((NetworkObserver) this.internalObserver.get()).onApiResponse(false, errorCode, msg, this.requestCode, this.externalObserver != null ? this.externalObserver.get() : null);
					}
				}
			}
		}
	}
}
