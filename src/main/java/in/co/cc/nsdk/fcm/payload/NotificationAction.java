package in.co.cc.nsdk.fcm.payload;

public class NotificationAction {
    private String bg_color;
    private String color;
    private String deepLinkType;
    private String deepLinkValue;
    private String text;
    public void setBg_color(String p0) { this.bg_color = p0; }
    public void setColor(String p0) { this.color = p0; }
    public void setDeepLinkType(String p0) { this.deepLinkType = p0; }
    public void setDeepLinkValue(String p0) { this.deepLinkValue = p0; }
    public void setText(String p0) { this.text = p0; }
}
