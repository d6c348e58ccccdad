/*
 * Keeps device details as a DeviceModel, cached in memory and stored as JSON in preferences. The
 * constructor calls saveDeviceDetails, which rebuilds the stored record from android.os.Build
 * values on top of the previous record and writes only to preferences. getsInstance then loads the
 * cache through getValidDevice, so the first cached model already holds the refreshed values.
 * Getters reload through getDevice and return null when no record exists. Setters change the
 * cached model and save all of it.
 */
package in.co.cc.nsdk.managers;

import android.content.Context;

import in.co.cc.nsdk.constants.NazaraConstants;
import in.co.cc.nsdk.model.DeviceModel;
import in.co.cc.nsdk.utils.NLog;
import in.co.cc.nsdk.utils.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceManager {
    /**
     * The cached model. It is null until getDevice or getValidDevice loads it; the update methods
     * that use it directly need getsInstance to have run first.
     */
    private DeviceModel mDeviceModel;
    private Context mContext;
    private static DeviceManager mInstance;

    /**
     * Loads from preferences only while the cache is empty. With nothing stored or an unparsable
     * string it returns null and leaves the cache null.
     */
    public DeviceModel getDevice() {
        try {
            if (mDeviceModel == null) {
                String deviceString = PreferenceUtils.getDevice(mContext);
                if (deviceString != null)
                    mDeviceModel = new DeviceModel(new JSONObject(deviceString));
            }
        } catch (Throwable e) {
            NLog.e("Unable to restore device");
        }
        return mDeviceModel;
    }

    /**
     * Changes only the cache; nothing is written to preferences, unlike updateDevice.
     */
    public void setDevice(DeviceModel mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    /**
     * Returns the cache as it stands, with no load from preferences.
     */
    public DeviceModel getmDeviceModel() {
        return mDeviceModel;
    }

    /**
     * A null context throws in debug builds. Otherwise it is logged, and both the context and the
     * device refresh are skipped.
     */
    public DeviceManager(Context mContext) {
        if (mContext == null) {
            if (NazaraConstants.DEBUG)
                throw new NullPointerException("Context is null");
            else NLog.e("Context is null");
        } else {
            this.mContext = mContext.getApplicationContext();
            /*Store Device specific info */
            saveDeviceDetails();
        }
    }

    /**
     * After the first call the context argument is ignored. getValidDevice makes sure the returned
     * instance has a non-null cached model.
     */
    public static synchronized DeviceManager getsInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DeviceManager(context);
        }
        mInstance.getValidDevice();
        return mInstance;
    }

    /**
     * Like getDevice, but it puts an empty DeviceModel in the cache when nothing can be restored.
     */
    private DeviceModel getValidDevice() {
        try {
            if (mDeviceModel == null) {
                String deviceString = PreferenceUtils.getDevice(mContext);
                if (deviceString != null)
                    mDeviceModel = new DeviceModel(new JSONObject(deviceString));
            }
        } catch (Throwable e) {
            NLog.e("Unable to restore device");
        }
        if (mDeviceModel == null)
            mDeviceModel = new DeviceModel();
        return mDeviceModel;
    }

    /**
     * A null argument is ignored; otherwise the cache and the stored record are both replaced.
     */
    public void updateDevice(DeviceModel deviceDetails) {
        if (deviceDetails != null) {
            mDeviceModel = deviceDetails;
            PreferenceUtils.updateDevice(mContext, mDeviceModel.toJsonString());
        }
    }

    public void updatePlatform(String platform) {
        mDeviceModel.platform = platform;
        PreferenceUtils.updateDevice(mContext, mDeviceModel.toJsonString());
    }

    public void updatePlatformVersion(String platformVersion) {
        mDeviceModel.platformVersion = platformVersion;
        PreferenceUtils.updateDevice(mContext, mDeviceModel.toJsonString());

    }

    public void clearAdditionalParam() {
        mDeviceModel.additionalAttributes = null;
        PreferenceUtils.updateDevice(mContext, mDeviceModel.toJsonString());
    }

    /**
     * There is no null or empty check here, unlike AppManager; the map goes to the model as given
     * and is then saved.
     */
    public void updateAdditionalParams(HashMap<String, String> params) {
        mDeviceModel.setAdditionalAttributesFromHashMap(params);
        PreferenceUtils.updateDevice(mContext, mDeviceModel.toJsonString());
    }

    /**
     * Refreshes the stored model with Build fields and stores it. The cached mDeviceModel is not
     * changed here.
     */
    public void saveDeviceDetails() {

        /*Initiate*/
        DeviceModel deviceProcessModel = null;
        // Starting from the stored record keeps the fields not assigned below, such as the
        // advertising id, msisdn and timestamps, across restarts.
        try {
            String deviceString = PreferenceUtils.getDevice(mContext);
            if (deviceString != null)
                deviceProcessModel = new DeviceModel(new JSONObject(deviceString));
        } catch (Throwable e) {
            NLog.e("Unable to restore device");
        }
        if (deviceProcessModel == null)
            deviceProcessModel = new DeviceModel();

        String androidVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
        String model = android.os.Build.MODEL;
        String manufacturer = android.os.Build.MANUFACTURER;
        // Joins the kernel version property with the build's incremental value, giving for example
        // "3.18.14(1234)". A missing property shows as "null" in the string.
        String os = System.getProperty("os.version") + "(" +
                android.os.Build.VERSION.INCREMENTAL + ")";

        deviceProcessModel.platform = "android";
        deviceProcessModel.platformVersion = androidVersion;
        deviceProcessModel.model = model;
        deviceProcessModel.manufacturer = manufacturer;
        deviceProcessModel.os = os;
        // Stored empty when not yet set. setIMEI and setIMSI fill these on the cached model.
        if (deviceProcessModel.imei == null)
            deviceProcessModel.imei = "";
        if (deviceProcessModel.imsi == null)
            deviceProcessModel.imsi = "";

        /*Additional params*/
        HashMap<String, String> additionalParams = new HashMap<String, String>();
        additionalParams.put("brand", android.os.Build.BRAND);
        additionalParams.put("device", android.os.Build.DEVICE);
        additionalParams.put("board", android.os.Build.BOARD);
        // Unlike the model's os field, this entry holds only the os.version property, without the
        // incremental part.
        additionalParams.put("os", System.getProperty("os.version"));
        additionalParams.put("bootloader", android.os.Build.BOOTLOADER);
        additionalParams.put("display", android.os.Build.DISPLAY);
        additionalParams.put("fingerprint", android.os.Build.FINGERPRINT);
        additionalParams.put("hardware", android.os.Build.HARDWARE);
        additionalParams.put("id", android.os.Build.ID);
        additionalParams.put("serial", android.os.Build.SERIAL);
        additionalParams.put("product", android.os.Build.PRODUCT);
        additionalParams.put("host", android.os.Build.HOST);

        // mcc and mnc are not read from the device; both are stored as 0
        int[] mccMnc = {0, 0};

        try {
            // Both values are stored as the string "0".
            deviceProcessModel.mcc = String.valueOf(mccMnc[0]);
            deviceProcessModel.mnc = String.valueOf(mccMnc[1]);

        } catch (Throwable e) {
            e.printStackTrace();
            NLog.e("Unable to put mcc mnc");
        }

        deviceProcessModel.setAdditionalAttributesFromHashMap(additionalParams);
        PreferenceUtils.updateDevice(mContext, deviceProcessModel.toJsonString());
    }

    /**
     * Each getter goes through getDevice, so it reads preferences only while the cache is empty
     * and returns null when no device record exists.
     */
    public String getModel() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.model : null;
    }

    public String getManufacturer() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.manufacturer : null;
    }

    public String getOs() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.os : null;
    }

    public String getMcc() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.mcc : null;
    }

    public String getMnc() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.mnc : null;
    }

    public String getMsisdn() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.msisdn : null;
    }

    public String getCreatedOnTime() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.createdOn : null;
    }

    public String getUpdatedOnTime() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.updatedOn : null;
    }


    /*Set AdvertisingId*/
    public void setAdvertisingId(String advertisingId) {
        // Does nothing when no model is cached or stored; otherwise it saves the whole model with
        // the new id.
        mDeviceModel = getDevice();
        if (mDeviceModel != null) {
            mDeviceModel.advertisingId = (advertisingId);
            PreferenceUtils.updateDevice(mContext, mDeviceModel.toJsonString());
        }
    }

    public String getIMEI() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.imei : null;
    }

    public String getIMSI() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.imsi : null;
    }

    public String getAdvertisingId() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.advertisingId : null;
    }

    /**
     * setIMEI and setIMSI overwrite the empty strings that saveDeviceDetails stores; later
     * refreshes keep these values, because the blank is only filled in when the field is null.
     */
    public void setIMEI(String imeiNo) {
        mDeviceModel = getDevice();
        if (mDeviceModel != null) {
            mDeviceModel.imei = (imeiNo);
            PreferenceUtils.updateDevice(mContext, mDeviceModel.toJsonString());
        }
    }

    public void setIMSI(String imsiNo) {
        mDeviceModel = getDevice();
        if (mDeviceModel != null) {
            mDeviceModel.imsi = (imsiNo);
            PreferenceUtils.updateDevice(mContext, mDeviceModel.toJsonString());
        }
    }

    /**
     * Returns the model's additionalAttributes object itself, so changes the caller makes reach
     * the cache but are not written to preferences.
     */
    public JSONObject getAdditionalAttributes() {
        mDeviceModel = getDevice();
        return mDeviceModel != null ? mDeviceModel.additionalAttributes : null;
    }

}
