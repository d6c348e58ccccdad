namespace java com.telrilin.drbikes.server.protocol.face2face

include "common.thrift"
include "race.thrift"

// First commit's classes in face2face/ (not regenerated).
struct TEloRating {
  1: required race.TRatingData ratingData,
  2: required i32 points,
  3: required i32 raceCount
}

struct TEloTopResponse {
  1: required list<TEloRating> top,
  2: optional i32 userIndex
}

struct TFaceToFaceGetRaceResponse {
  1: required race.TGetRaceResponseData responseData,
  2: required i32 userReducedPoints
}

struct TFaceToFaceSaveRaceResponse {
  1: required race.RaceResult result,
  2: required TEloRating rating,
  3: optional i32 opponentPoints
}

service TFaceToFaceRaceService {
  TFaceToFaceGetRaceResponse getRace(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  TFaceToFaceSaveRaceResponse saveRace(1: string password, 2: race.TRaceData race, 3: i32 time) throws (1: common.TDragRacingBEException dragRacingException),
  void debugFillTop(1: race.TRatingType request) throws (1: common.TDragRacingBEException dragRacingException)
}

service TEloRatingService {
  TEloRating getRating(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  TEloTopResponse getWorldTop(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  TEloTopResponse getRegionTop(1: string password, 2: race.TRatingType ratingType, 3: string region) throws (1: common.TDragRacingBEException dragRacingException)
}
