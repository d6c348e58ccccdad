package in.co.cc.nsdk.model.auth;

/**
 * The "token" object of the server's init answer.
 */
public class TokenModel {
    public String accessToken;
    public String refreshToken;
}
