package in.co.cc.nsdk.model;

/**
 * Operator lookup by mobile country and network code.
 */
public class TelcoModel {

    /**
     * The operator line "code|country|operator|shortCode|keyword" for the codes. The SDK carries
     * no operator table of its own (the server sends the operator in its init answer), so there
     * is none for any code here.
     */
    public static String getEntireLineFromMccMnc(int mcc, int mnc) {
        return null;
    }
}
