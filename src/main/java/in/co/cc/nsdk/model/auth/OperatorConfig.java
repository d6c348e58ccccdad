package in.co.cc.nsdk.model.auth;

import java.util.List;

/**
 * The "operator_config" object of the server's init answer.
 */
public class OperatorConfig {
    public String code;
    public String country;
    public String operator;
    public String shortCode;
    public String keyword;
    public List<String> subkeywords;
}
