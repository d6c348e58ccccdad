package cm.common.serial;

/**
 * Marker interface
 *
 */
public interface Marker {

}
