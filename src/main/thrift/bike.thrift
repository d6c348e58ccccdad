namespace java com.telrilin.drbikes.server.protocol.bike

enum TBikeLevel {
  ONE = 1, TWO = 2, THREE = 3, FOUR = 4, FIVE = 5, SIX = 6, SEVEN = 7, EIGHT = 8, NINE = 9
}

enum TModAction {
  PERCENT = 1, APPEND = 2
}

enum TModType {
  AREA = 1, DRAG_COEFFICIENT = 2, ENGINE_EFFICIENCY = 3, SHIFT_TIME = 4, TIRES_EFFICIENCY = 5,
  WEIGHT = 6, WHEEL_DIAMETER = 7, ENGINE_DISPLACEMENT = 8, TORQUE_COEF = 9, NITRO_TORQUE_COEF = 10,
  NITRO_RATING = 11, TRANSMISSION_EFFICIENCY = 12, NITRO_DURATION = 13, WHEEL_DRIVE = 14,
  NITRO_TUNING_COEF = 15, NITRO_COEF_TUNING = 16, FINAL_DRIVE_TUNING = 17, GEAR_1_TUNING = 18,
  GEAR_2_TUNING = 19, GEAR_3_TUNING = 20, GEAR_4_TUNING = 21, GEAR_5_TUNING = 22, GEAR_6_TUNING = 23,
  GEAR_7_TUNING = 24, NITRO_SHOTS = 25, SWING_ARM = 26
}

struct TModInfo {
  1: required TModAction action,
  2: required TModType type,
  3: required double value
}

// First commit's class (bike/TBike.java), not regenerated.
struct TBike {
  1: required i16 bikeId,
  2: required list<TModInfo> mods,
  3: required TBikeLevel bikeLevel,
  4: optional i32 color,
  5: optional i32 bikerColor
}
