namespace java com.telrilin.drbikes.server.protocol.betAndRace

include "common.thrift"
include "race.thrift"
include "resources.thrift"

// The stake of a bet-and-race: credits or gold, exactly one.
struct TBet {
  1: optional i32 credits,
  2: optional resources.TGold gold
}

// First commit's class (betAndRace/TBetAndRaceGetRaceResponse.java), not regenerated.
struct TBetAndRaceGetRaceResponse {
  1: required race.TGetRaceResponseData responseData,
  2: required resources.TResourceContainer resourses
}

struct TBetAndRaceSaveRaceResponse {
  1: required race.RaceResult result,
  2: required resources.TResourceContainer resourses
}

// First commit's service (betAndRace/TBetAndRaceRaceService.java), not regenerated.
service TBetAndRaceRaceService {
  TBetAndRaceGetRaceResponse getRace(1: string password, 2: race.TRatingType ratingType, 3: TBet bet) throws (1: common.TDragRacingBEException dragRacingException),
  TBetAndRaceSaveRaceResponse saveRace(1: string password, 2: race.TRaceData race, 3: i32 time) throws (1: common.TDragRacingBEException dragRacingException)
}
