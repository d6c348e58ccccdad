namespace java com.telrilin.drbikes.server.protocol.user

include "common.thrift"
include "race.thrift"
include "user.thrift"

// First commit's classes (user/TRecord.java, TFriendRaceRecord.java, TFriendsGetRaceResponse.java), not regenerated.
struct TRecord {
  1: required i32 bikeId,
  3: required i32 time
}

struct TFriendRaceRecord {
  1: required string userId,
  2: required string userName,
  3: required string country,
  4: required map<race.TRatingType, TRecord> statistic,
  5: required i32 rating
}

struct TFriendsGetRaceResponse {
  1: required race.TGetRaceResponseData raceResponse
}

service TUsersService {
  user.TUser registerUser(1: user.OsType osType, 2: string token) throws (1: common.TDragRacingBEException dragRacingException),
  user.TUser migrateUser(1: string tempUserId, 2: user.OsType osType, 3: string token) throws (1: common.TDragRacingBEException dragRacingException),
  user.TUser getUser(1: string password) throws (1: common.TDragRacingBEException dragRacingException),
  bool changeUserName(1: string userName, 2: string password) throws (1: common.TDragRacingBEException dragRacingException)
}

service TFriendsService {
  TFriendsGetRaceResponse getRace(1: string password, 2: string friendId, 3: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  race.TSaveRaceResponse saveRace(1: string password, 2: race.TRaceData race, 3: i32 time) throws (1: common.TDragRacingBEException dragRacingException),
  list<TFriendRaceRecord> getPlayersMet(1: string password) throws (1: common.TDragRacingBEException dragRacingException),
  list<TFriendRaceRecord> getFriends(1: string password) throws (1: common.TDragRacingBEException dragRacingException),
  list<TFriendRaceRecord> addFriend(1: string password, 2: string friendId) throws (1: common.TDragRacingBEException dragRacingException),
  list<TFriendRaceRecord> removeFriend(1: string password, 2: string friendId) throws (1: common.TDragRacingBEException dragRacingException)
}
