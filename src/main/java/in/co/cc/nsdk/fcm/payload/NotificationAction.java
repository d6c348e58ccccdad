/*
 * Holds one action of a NotificationImageGroup: background colour, text colour, deep link type and
 * value, and text. The class declares only setters.
 */
package in.co.cc.nsdk.fcm.payload;

public class NotificationAction {
    private String bg_color;
    private String color;
    private String deepLinkType;
    private String deepLinkValue;
    private String text;

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDeepLinkType(String deepLinkType) {
        this.deepLinkType = deepLinkType;
    }

    public void setDeepLinkValue(String deepLinkValue) {
        this.deepLinkValue = deepLinkValue;
    }

    public void setText(String text) {
        this.text = text;
    }
}
