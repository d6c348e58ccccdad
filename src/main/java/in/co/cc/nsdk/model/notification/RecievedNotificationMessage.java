/*
 * One message: its text and a map of custom string attributes, as public fields.
 */
package in.co.cc.nsdk.model.notification;

import java.util.HashMap;

public class RecievedNotificationMessage {
    public HashMap<String, String> mCustomAttributes;
    public String mMsg;
}
