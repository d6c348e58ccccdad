/*
 * Holds the data for one push notification: title, message, icons, sound, deep link, colours,
 * layout and display types, and a list of image groups. FCMAnalyticsBroadcastReceiver reads it
 * back through ComplexPreferences, which means it is stored as Gson JSON under the notification id
 * as a string. The receiver then hands it to CarouselNotification to redraw the notification at
 * another index. For that reason every field has to stay Gson-serialisable.
 */
package in.co.cc.nsdk.fcm.payload;

import java.util.ArrayList;

public class NotificationPayload {
    /**
     * Declared with Object elements so that it can hold Action items. After a Gson round trip
     * through ComplexPreferences, each element comes back as a generic map rather than an Action,
     * because Gson has no element type to go by.
     */
    private ArrayList<Object> actions;
    private ArrayList<String> arrayListImageBitmap;
    private String bigIconType;
    private String bigIconURL;
    private String deepLinkType;
    private String deepLinkValue;
    private String displayType;
    private String imageUrl;
    private ArrayList<NotificationImageGroup> images;
    private String largeIconType;
    private String largeIconURL;
    private String message;
    /**
     * Plain int, so it is 0 when never set or when absent from the stored JSON.
     */
    private int notificationId;
    private String notificationMessageId;
    private String pushBgColor;
    /**
     * Kept as text, so any caller that needs a number has to parse it and cope with null or
     * non-numeric values.
     */
    private String refreshInterval;
    private String smallIconName;
    private String smallIconType;
    private String soundType;
    private String soundValue;
    private String title;
    private String layoutType;
    private ArrayList<String> sequenceArrayList;

    public ArrayList<Object> getActions() {
        return actions;
    }

    public ArrayList<String> getArrayListImageBitmap() {
        return arrayListImageBitmap;
    }

    public String getBigIconType() {
        return bigIconType;
    }

    public String getBigIconURL() {
        return bigIconURL;
    }

    public String getDeepLinkType() {
        return deepLinkType;
    }

    public String getDeepLinkValue() {
        return deepLinkValue;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<NotificationImageGroup> getImages() {
        return images;
    }

    public String getLargeIconType() {
        return largeIconType;
    }

    public String getLargeIconURL() {
        return largeIconURL;
    }

    public String getMessage() {
        return message;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationMessageId() {
        return notificationMessageId;
    }

    public String getPushBgColor() {
        return pushBgColor;
    }

    public String getRefreshInterval() {
        return refreshInterval;
    }

    public String getSmallIconName() {
        return smallIconName;
    }

    public String getSmallIconType() {
        return smallIconType;
    }

    public String getSoundType() {
        return soundType;
    }

    public String getSoundValue() {
        return soundValue;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Spelled getlayoutType with a lower-case l, while the setter is setLayoutType; callers must
     * use this exact name.
     */
    public String getlayoutType() {
        return layoutType;
    }

    /**
     * Copies the given list into a new list, so later changes to the caller's list do not reach
     * the payload. The Action objects themselves are shared, not copied, and null stays null.
     */
    public void setActions(ArrayList<Action> actions) {
        this.actions = actions == null ? null : new ArrayList<Object>(actions);
    }

    public void setArrayListImageBitmap(ArrayList<String> arrayListImageBitmap) {
        this.arrayListImageBitmap = arrayListImageBitmap;
    }

    public void setBigIconType(String bigIconType) {
        this.bigIconType = bigIconType;
    }

    public void setBigIconURL(String bigIconURL) {
        this.bigIconURL = bigIconURL;
    }

    public void setDeepLinkType(String deepLinkType) {
        this.deepLinkType = deepLinkType;
    }

    public void setDeepLinkValue(String deepLinkValue) {
        this.deepLinkValue = deepLinkValue;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImages(ArrayList<NotificationImageGroup> images) {
        this.images = images;
    }

    public void setLargeIconType(String largeIconType) {
        this.largeIconType = largeIconType;
    }

    public void setLargeIconURL(String largeIconURL) {
        this.largeIconURL = largeIconURL;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The receiver finds a stored payload by the notification id taken from its intent extras and
     * turned into a string key, not by this field.
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationMessageId(String notificationMessageId) {
        this.notificationMessageId = notificationMessageId;
    }

    public void setPushBgColor(String pushBgColor) {
        this.pushBgColor = pushBgColor;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * sequenceArrayList has a setter but no getter in this class.
     */
    public void setSequenceArrayList(ArrayList<String> sequenceArrayList) {
        this.sequenceArrayList = sequenceArrayList;
    }

    public void setSmallIconName(String smallIconName) {
        this.smallIconName = smallIconName;
    }

    public void setSmallIconType(String smallIconType) {
        this.smallIconType = smallIconType;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public void setSoundValue(String soundValue) {
        this.soundValue = soundValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
