/*
 * Declares no fields, so any JSON mapped onto it keeps nothing.
 */
package in.co.cc.nsdk.model.appconfig;

public class AdMeta {
}
