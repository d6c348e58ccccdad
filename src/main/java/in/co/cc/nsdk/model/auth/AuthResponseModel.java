/*
 * Groups the token, operator and app-config parts into one object that is set only in the
 * constructor. Only getters follow, so nothing here replaces them later, although the objects they
 * refer to have public fields that can change. The constructor checks nothing, so any part may be
 * null.
 */
package in.co.cc.nsdk.model.auth;

import in.co.cc.nsdk.model.appconfig.SDKAppConfig;

/**
 * The server's answer to init (login): tokens, the operator and the app config.
 */
public class AuthResponseModel {
    private TokenModel tokenModel;
    private OperatorConfig operatorConfig;
    private SDKAppConfig sdkAppConfig;

    public AuthResponseModel(TokenModel tokenModel, OperatorConfig operatorConfig, SDKAppConfig sdkAppConfig) {
        this.tokenModel = tokenModel;
        this.operatorConfig = operatorConfig;
        this.sdkAppConfig = sdkAppConfig;
    }

    public TokenModel getTokenModel() {
        return tokenModel;
    }

    public OperatorConfig getOperatorConfig() {
        return operatorConfig;
    }

    public SDKAppConfig getSdkAppConfig() {
        return sdkAppConfig;
    }
}
