package in.co.cc.nsdk.ad;

/**
 * Describes an ad to an AdCallback.
 */
public class AdInfo {
}
