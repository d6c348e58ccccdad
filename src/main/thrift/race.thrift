namespace java com.telrilin.drbikes.server.protocol.race

include "bike.thrift"
include "user.thrift"

// First commit's enums and structs in race/ are not regenerated; they are listed here so the
// new types can name them.
enum TDistance {
  FURLONG = 201, QUARTER = 402, HALF = 805
}

enum RaceResult {
  LOSE = 0, TIE = 1, WIN = 2
}

enum TRaceActionType {
  NITROUS = 1, SHIFT_UP = 2
}

struct TRaceAction {
  1: required TRaceActionType type,
  2: required i32 time,
  3: optional i32 value
}

struct TRatingType {
  1: required TDistance distance,
  2: required bike.TBikeLevel bikeLevel
}

struct TRaceData {
  1: required bike.TBike bike,
  2: required TDistance distance,
  3: required list<TRaceAction> actions,
  4: required i32 startRPM = 6000,
  5: optional i32 bikerColour
}

// A player in a top or best-races list.
struct TRatingData {
  1: required user.TUser playerInfo,
  2: required TDistance distance,
  3: required bike.TBikeLevel level
}

struct TGetRaceResponseData {
  1: required TRaceData race,
  2: required user.TUser opponent,
  3: required i32 opponentTime
}

struct TSaveRaceResponse {
  1: required RaceResult result
}
