/*
 * Plain record of one activity flow: id, content and time.
 */
package android.adgyde.com.agdygetest;

class Flow {
    int flowId = 0;
    String content = "";
    long time = 0;
}
