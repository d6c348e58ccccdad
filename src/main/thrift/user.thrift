namespace java com.telrilin.drbikes.server.protocol.user

// First commit's enum (user/OsType.java), not regenerated.
enum OsType {
  ANDROID = 1, IOS = 2, DESKTOP = 3
}

// userId is the key (a UUID) the client sends as the first argument of every call.
struct TUser {
  1: required string userId,
  2: required string name,
  3: optional string country,
  4: optional string badge
}
