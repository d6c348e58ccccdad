package in.co.cc.nsdk.network.observers;

/**
 * This is a base marker interface and should not contain any methods
 */
public interface BaseObserver {
}
