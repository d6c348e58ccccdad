package in.co.cc.nsdk.fcm.payload;

import java.util.ArrayList;

public class NotificationImageGroup {
    private String deeplink;
    private String imageUrl;
    private String text;
    private String title;
    private ArrayList<NotificationAction> actions;
    public String getDeeplink() { return deeplink; }
    public String getImageUrl() { return imageUrl; }
    public String getText() { return text; }
    public String getTitle() { return title; }
    public void setActions(ArrayList<NotificationAction> p0) { this.actions = p0; }
    public void setImageUrl(String p0) { this.imageUrl = p0; }
    public void setText(String p0) { this.text = p0; }
    public void setTitle(String p0) { this.title = p0; }
}
