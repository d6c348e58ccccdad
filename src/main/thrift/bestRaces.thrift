namespace java com.telrilin.drbikes.server.protocol.bestRaces

include "common.thrift"
include "race.thrift"

// First commit's structs in bestRaces/ (not regenerated).
struct TBestRace {
  1: required race.TRatingData ratingData,
  2: required i32 time,
  3: required i32 bikeId
}

struct TBestRacesList {
  1: required list<TBestRace> races
}

struct TBestRacesGetRaceResponse {
  1: required race.TGetRaceResponseData responseData
}

service TBestRacesRaceService {
  TBestRacesList getBestRaces() throws (1: common.TDragRacingBEException dragRacingException),
  TBestRacesList getBestRacesOverall() throws (1: common.TDragRacingBEException dragRacingException),
  TBestRacesGetRaceResponse getRace(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  TBestRacesGetRaceResponse getRaceForBike(1: string password, 2: race.TRatingType ratingType, 3: i32 bikeId) throws (1: common.TDragRacingBEException dragRacingException),
  race.TSaveRaceResponse saveRace(1: string password, 2: race.TRaceData race, 3: i32 time) throws (1: common.TDragRacingBEException dragRacingException)
}
