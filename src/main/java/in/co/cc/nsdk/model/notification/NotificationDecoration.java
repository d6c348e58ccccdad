/*
 * Declares getters only; nothing in the class assigns iconRes, text or title.
 */
package in.co.cc.nsdk.model.notification;

public class NotificationDecoration {
    private int iconRes;
    private String text;
    private String title;
    public int getIconRes() { return iconRes; }
    public String getText() { return text; }
    public String getTitle() { return title; }
}
