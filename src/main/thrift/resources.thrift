namespace java com.telrilin.drbikes.server.protocol.resources

include "common.thrift"

// First commit's enums and structs in resources/ (not regenerated); values as in their classes.
enum GoldPack {
  BUY_NITRO_PACK_3 = 10300
}

enum Quantity {
  ONE = 1, TWO = 2, THREE = 3, FOUR = 4, FIVE = 5, SIX = 6, SEVEN = 7
}

enum WatchAd {
  WATCH_SHIELD = 0, WATCH_TICKET = 1, WATCH_GOLD = 2, WATCH_NITROUS = 3, WATCH_ADD_RACES_RB = 4
}

struct TResource {
  1: required i32 amount
}

struct TGold {
  1: required TResource resource
}

struct TShields {
  1: required TResource resource
}

struct TTickets {
  1: required TResource resource,
  2: optional i64 timeToRecover
}

struct TResourceContainer {
  1: optional TGold gold,
  2: optional TShields shields,
  3: optional TTickets tickets,
  4: optional bool adsDisabled,
  5: optional i32 addCredits
}

struct TGoldPurchase {
  1: required i32 purchaseId,
  2: required string name,
  3: required i32 goldPrice,
  4: optional i32 tickets,
  5: optional i32 shields,
  6: optional i32 nitro
}

struct TRealPurchase {
  1: required string productId,
  2: optional i32 credits,
  3: optional i32 bonusCredits,
  4: optional i32 gold,
  5: optional i32 bonusGold
}

struct TPricesResponse {
  1: required bool isUpdated,
  2: required string version,
  3: optional list<TGoldPurchase> goldPurchases,
  4: optional list<TRealPurchase> realPurchases
}

// Every call but getPrices names the player by the key (password) sent first.
service TGameResourcesService {
  TPricesResponse getPrices(1: string version) throws (1: common.TDragRacingBEException dragRacingException),
  TResourceContainer getResources(1: string password) throws (1: common.TDragRacingBEException dragRacingException),
  TShields getShields(1: string password) throws (1: common.TDragRacingBEException dragRacingException),
  TGold getGold(1: string password) throws (1: common.TDragRacingBEException dragRacingException),
  TTickets getTickets(1: string password) throws (1: common.TDragRacingBEException dragRacingException),
  TResourceContainer purchaseResourcesForGold(1: string password, 2: GoldPack goldPack) throws (1: common.TDragRacingBEException dragRacingException),
  TResourceContainer purchaseCollectibleItems(1: string password, 2: GoldPack goldPack, 3: Quantity quantity) throws (1: common.TDragRacingBEException dragRacingException),
  TResourceContainer purchaseAutoTune(1: string password, 2: GoldPack goldPack) throws (1: common.TDragRacingBEException dragRacingException),
  TResourceContainer purchaseResourcesForReal(1: string password, 2: string productId, 3: string receipt) throws (1: common.TDragRacingBEException dragRacingException),
  TResourceContainer watchAdvert(1: string password, 2: WatchAd watchAd, 3: string token, 4: string clickId) throws (1: common.TDragRacingBEException dragRacingException)
}
