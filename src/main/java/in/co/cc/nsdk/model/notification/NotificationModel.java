/*
 * A message list with a count kept as a separate field, not taken from msgs.size().
 */
package in.co.cc.nsdk.model.notification;

import java.util.ArrayList;

public class NotificationModel {
    public int count;
    public ArrayList<RecievedNotificationMessage> msgs;
}
