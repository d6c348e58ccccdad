package cm.common.util.reflect;

/**
 * Marker annotation with no elements; the reflective serializer looks it up on handled classes.
 */
public @ interface MemberMarker {

}
