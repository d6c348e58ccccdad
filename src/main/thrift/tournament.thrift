namespace java com.telrilin.drbikes.server.protocol.tournament

include "common.thrift"
include "race.thrift"

// First commit's enums and structs in tournament/ (not regenerated).
enum TournamentStage {
  ZERO = 0, ONE = 1, TWO = 2, THREE = 3, FOUR = 4, FIVE = 5, SIX = 6, SEVEN = 7
}

enum TopStanding {
  TOP_10 = 0, TOP_10_PERCENT = 1, TOP_20_PERCENT = 2, TOP_50_PERCENT = 3, TOP_100_PERCENT = 4, NOT_IN_TOP = 5
}

struct TTournamentTopInfo {
  1: required i64 place,
  2: required TopStanding standing,
  3: optional i32 percent
}

struct TReward {
  1: required i32 week,
  2: required TTournamentTopInfo topInfo
}

struct TTournamentGetRaceResponse {
  1: required race.TGetRaceResponseData responseData,
  3: required i32 tickets,
  4: required i64 timeToRecover
}

// One line of a tournament top; time is 999999 for a player not ranked yet.
struct TTournamentRating {
  1: required race.TRatingData ratingData,
  2: required TournamentStage stage,
  3: required i32 time
}

struct TTournamentTopResponse {
  1: required list<TTournamentRating> top,
  2: required TTournamentTopInfo topInfo,
  3: optional i64 endOfPeriod
}

struct TTournamentSaveRaceResponse {
  1: required race.RaceResult result,
  2: required TournamentStage newStage
}

service TTournamentService {
  TournamentStage getStage(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  TTournamentGetRaceResponse getRace(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  map<race.TRatingType, TournamentStage> getStages(1: string password) throws (1: common.TDragRacingBEException dragRacingException),
  TTournamentSaveRaceResponse saveRace(1: string password, 2: race.TRaceData race, 3: i32 time) throws (1: common.TDragRacingBEException dragRacingException),
  TournamentStage saveShieldRace(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  void fillTop(1: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException)
}

service TTournamentRatingService {
  TTournamentRating getRating(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  TTournamentTopResponse getWorldTop(1: string password, 2: race.TRatingType ratingType) throws (1: common.TDragRacingBEException dragRacingException),
  TTournamentTopResponse getRegionTop(1: string password, 2: race.TRatingType ratingType, 3: string region) throws (1: common.TDragRacingBEException dragRacingException),
  map<race.TRatingType, TReward> getRewards(1: string password) throws (1: common.TDragRacingBEException dragRacingException)
}
