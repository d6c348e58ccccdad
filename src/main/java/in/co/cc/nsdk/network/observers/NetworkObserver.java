package in.co.cc.nsdk.network.observers;

import in.co.cc.nsdk.network.CommonRequest;

/**
 * 
 * This is the interface which we use for handling all
 * success and failure requests
 * 
 */
public interface NetworkObserver extends BaseObserver {
	/**
	 * 
	 * @param isSuccess
	 *            if request is success or failed
	 * @param errorCode
	 *            error code int
	 * @param response
	 *            response of api
	 * @param requestCode
	 *            api index of the request
	 * @param observer
	 *            external observer of the request
	 */
	void onApiResponse(boolean isSuccess, int errorCode, String response, String requestCode, BaseObserver observer);

    /**
     * Called instead of onApiResponse when the server answers HTTP 401. It receives the original
     * request, and the external observer gets no callback.
     */
    void onTokenExpired(CommonRequest request);
}
