/*
 * One entry of NotificationPayload's images list: image address, title, text, a deep link and its
 * NotificationAction list. deeplink has only a getter and actions only a setter, while title, text
 * and imageUrl have both.
 */
package in.co.cc.nsdk.fcm.payload;

import java.util.ArrayList;

public class NotificationImageGroup {
    private String deeplink;
    private String imageUrl;
    private String text;
    private String title;
    private ArrayList<NotificationAction> actions;

    public String getDeeplink() {
        return deeplink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setActions(ArrayList<NotificationAction> actions) {
        this.actions = actions;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
