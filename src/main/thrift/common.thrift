// Schema of the game server protocol, package common. Kept beside the Java it was generated from:
// thrift-0.9.1 --gen java:hashcode (see GEN.sh).
namespace java com.telrilin.drbikes.server.protocol.common

// Every service method declares it as field 1 of its result. errorCode is
// com.telrilin.drbikes.api.Error's ordinal.
exception TDragRacingBEException {
  1: i32 errorCode
}
