namespace java com.telrilin.dragracing.backup

include "common.thrift"
include "user.thrift"

// A profile saved for moving the game to another device.
struct TProfileBackup {
  1: required user.OsType osType,
  2: required i32 versionCode,
  3: required string deviceModel,
  4: required i64 adjustedTime,
  5: required binary profile
}

// transferApp stores the backup and answers the code that restoreBackup takes.
service TBackupService {
  string transferApp(1: string password, 2: TProfileBackup backup) throws (1: common.TDragRacingBEException dragRacingException),
  TProfileBackup restoreBackup(1: string code, 2: user.OsType osType, 3: i32 versionCode) throws (1: common.TDragRacingBEException dragRacingException)
}
