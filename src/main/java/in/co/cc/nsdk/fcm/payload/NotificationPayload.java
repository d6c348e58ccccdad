package in.co.cc.nsdk.fcm.payload;

import java.util.ArrayList;

public class NotificationPayload {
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
    private int notificationId;
    private String notificationMessageId;
    private String pushBgColor;
    private String refreshInterval;
    private String smallIconName;
    private String smallIconType;
    private String soundType;
    private String soundValue;
    private String title;
    private String layoutType;
    private ArrayList<String> sequenceArrayList;
    public ArrayList<Object> getActions() { return actions; }
    public ArrayList<String> getArrayListImageBitmap() { return arrayListImageBitmap; }
    public String getBigIconType() { return bigIconType; }
    public String getBigIconURL() { return bigIconURL; }
    public String getDeepLinkType() { return deepLinkType; }
    public String getDeepLinkValue() { return deepLinkValue; }
    public String getDisplayType() { return displayType; }
    public String getImageUrl() { return imageUrl; }
    public ArrayList<NotificationImageGroup> getImages() { return images; }
    public String getLargeIconType() { return largeIconType; }
    public String getLargeIconURL() { return largeIconURL; }
    public String getMessage() { return message; }
    public int getNotificationId() { return notificationId; }
    public String getNotificationMessageId() { return notificationMessageId; }
    public String getPushBgColor() { return pushBgColor; }
    public String getRefreshInterval() { return refreshInterval; }
    public String getSmallIconName() { return smallIconName; }
    public String getSmallIconType() { return smallIconType; }
    public String getSoundType() { return soundType; }
    public String getSoundValue() { return soundValue; }
    public String getTitle() { return title; }
    public String getlayoutType() { return layoutType; }
    public void setActions(ArrayList<Action> p0) { this.actions = p0 == null ? null : new ArrayList<Object>(p0); }
    public void setArrayListImageBitmap(ArrayList<String> p0) { this.arrayListImageBitmap = p0; }
    public void setBigIconType(String p0) { this.bigIconType = p0; }
    public void setBigIconURL(String p0) { this.bigIconURL = p0; }
    public void setDeepLinkType(String p0) { this.deepLinkType = p0; }
    public void setDeepLinkValue(String p0) { this.deepLinkValue = p0; }
    public void setDisplayType(String p0) { this.displayType = p0; }
    public void setImageUrl(String p0) { this.imageUrl = p0; }
    public void setImages(ArrayList<NotificationImageGroup> p0) { this.images = p0; }
    public void setLargeIconType(String p0) { this.largeIconType = p0; }
    public void setLargeIconURL(String p0) { this.largeIconURL = p0; }
    public void setLayoutType(String p0) { this.layoutType = p0; }
    public void setMessage(String p0) { this.message = p0; }
    public void setNotificationId(int p0) { this.notificationId = p0; }
    public void setNotificationMessageId(String p0) { this.notificationMessageId = p0; }
    public void setPushBgColor(String p0) { this.pushBgColor = p0; }
    public void setRefreshInterval(String p0) { this.refreshInterval = p0; }
    public void setSequenceArrayList(ArrayList<String> p0) { this.sequenceArrayList = p0; }
    public void setSmallIconName(String p0) { this.smallIconName = p0; }
    public void setSmallIconType(String p0) { this.smallIconType = p0; }
    public void setSoundType(String p0) { this.soundType = p0; }
    public void setSoundValue(String p0) { this.soundValue = p0; }
    public void setTitle(String p0) { this.title = p0; }
}
