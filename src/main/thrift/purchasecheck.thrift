// Schema of the purchase-check server's protocol (binary protocol, framed, over TCP).
namespace java com.cm.purchase.check.thrift

// First commit's enum and structs (thrift/ErrorCode.java, PurchaseInfo.java, SecureOrderInfo.java,
// ServerState.java), not regenerated.
enum ErrorCode {
  NO_CONNECTION = 0, SERVER_MAINTENANCE = 1, SERVER_APPLICATION_EXCEPTION = 2, TOO_MANY_CLIENT_CALLS_PER_SECOND = 3,
  NOT_IMPLEMENTED = 4, ARGUMENT_IS_NULL = 5, ARGUMENT_IS_EMPTY = 6, ARGUMENT_IS_INVALID = 7, SESSION_IS_EXPIRED = 8,
  SESSION_EXISTS = 9, INVALID_EMAIL = 10, INVALID_PASSWORD = 11, EMAIL_ADDRESS_ALREADY_IN_USE = 12,
  AUTHORIZATION_FAILURE = 13, REGISTRATION_REQUIRED = 14, CLIENT_IS_BANNED = 15, CLIENT_APPLICATION_EXCEPTION = 16
}

struct PurchaseInfo {
  1: string orderId,
  2: string packageName,
  3: string productId,
  4: string advertisingId,
  5: string purchaseToken,
  6: string developerPayload,
  7: string originalJson,
  8: string signature
}

struct SecureOrderInfo {
  1: string packageName,
  2: string productId,
  3: string advertisingId,
  4: i32 orderCreationTime,
  5: i32 paymentDelay
}

struct ServerState {
  1: string serverId,
  2: i32 loadPercent
}

// An order as the store signed it.
struct UnsecureOrderInfo {
  1: string originalJson,
  2: string signature,
  3: string advertisingId
}

exception ThriftServerException {
  1: ErrorCode errorCode,
  2: string errorMessage
}

service PurchaseCheckService {
  bool checkPurchase(1: PurchaseInfo purchaseInfo) throws (1: ThriftServerException serverException),
  bool syncPurchases(1: list<PurchaseInfo> purchases) throws (1: ThriftServerException serverException),
  bool checkIfOrderExist(1: UnsecureOrderInfo orderInfo) throws (1: ThriftServerException serverException),
  bool storeOrder(1: UnsecureOrderInfo orderInfo) throws (1: ThriftServerException serverException),
  string getOrderPayload(1: SecureOrderInfo orderInfo) throws (1: ThriftServerException serverException),
  i32 getServerTime() throws (1: ThriftServerException serverException)
}
