/*
 * Robolectric tests for the response side of the network layer:
 * NetworkResponseHandler.onApiResponse dispatches an answer by URL id, JsonParser turns it into
 * models, and the results land in preferences, SPManager and UserManager. sdkContext reads the SDK
 * singleton's private sInstance by reflection, so the stores checked are the ones the SDK itself
 * writes to. Other checks cover partial and non-JSON answers, CommonRequest ids and bodies, and
 * query-string building in NetworkUtil.
 */
package in.co.cc.nsdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.constants.NetworkConstants;
import in.co.cc.nsdk.managers.SPManager;
import in.co.cc.nsdk.managers.UserManager;
import in.co.cc.nsdk.model.auth.AuthResponseModel;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.utils.NetworkUtil;
import in.co.cc.nsdk.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JsonParserTest {

    /** The SDK keeps the context of the first start in this test process; its stores live there. */
    static Context sdkContext() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, and a null
        // instance gives a NullPointerException at getContext, so either problem fails the calling
        // test at once.
        java.lang.reflect.Field instance = NAZARASDK.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        return ((NAZARASDK) instance.get(null)).getContext();
    }

    @Test
    public void initAnswerStoresTokensOperatorAndTellsTheListener() throws Exception {
        Context context = sdkContext();
        String answer = "{\"token\":{\"access_token\":\"a1\",\"refresh_token\":\"r1\"},"
                + "\"operator_config\":{\"code\":\"c1\",\"country\":\"IN\",\"operator\":\"op\",\"shortCode\":\"55\",\"keyword\":\"K\",\"subkeywords\":[\"a\",\"b\"]},"
                + "\"app_config\":{\"ad\":{\"incentive\":[{\"name\":\"sequential\",\"enable\":true,\"retry_video\":4}]}}}";
        final String[] result = {null};
        // The AUTH_LOGIN id selects the init-answer path; the cast gives the lambda the
        // InitApiObserver type that this path reports to.
        NetworkResponseHandler.onApiResponse(context, true, 200, answer, NetworkConstants.URL.AUTH_LOGIN.getId(),
                (InitApiObserver) (isSuccess, msg) -> result[0] = isSuccess + " " + msg);
        // The listener receives the success flag and the raw answer text unchanged.
        assertEquals("true " + answer, result[0]);
        assertEquals("a1", PreferenceUtils.getAccessToken(context));
        // Traced from operator_config above: code, country, operator, short code and keyword are
        // joined by '|', then each subkeyword is appended after a space.
        assertEquals("c1|IN|op|55|K a b", SPManager.getInstance(context).getMCCMNC());
        // retry_video 4 from the incentive entry shows that app_config was stored as well.
        assertEquals(4, SPManager.getInstance(context).getAppConfig().ad.incentive.get(0).retry_video);
    }

    @Test
    public void partsMissingFromTheAnswerStayNullAndOtherTextThrows() throws JSONException {
        // Only token.access_token is present, so every other part of the model must come back null
        // instead of throwing.
        AuthResponseModel model = JsonParser.parseAuthInitResponse("{\"token\":{\"access_token\":\"a1\"}}");
        assertEquals("a1", model.getTokenModel().accessToken);
        assertNull(model.getTokenModel().refreshToken);
        assertNull(model.getOperatorConfig());
        assertNull(model.getSdkAppConfig());
        // A profile answer without a user object parses to null.
        assertNull(JsonParser.parseUserProfileResponse("{}"));
        try {
            // Text that is not JSON must throw JSONException; the AssertionError is not caught by
            // the catch clause, so it fails the test if parsing returns normally.
            JsonParser.parseAuthInitResponse("Service Unavailable");
            throw new AssertionError("no exception");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void userProfileAnswerIsStoredAndSentBack() throws Exception {
        Context context = sdkContext();
        NetworkResponseHandler.onApiResponse(context, true, 200,
                "{\"user\":{\"first_name\":\"Asha\",\"city\":\"Pune\"}}", NetworkConstants.URL.GET_USER_PROFILE.getId(), null);
        assertEquals("Asha", UserManager.getsInstance(context).getFirstName());
        UserManager.getsInstance(context).updateEmail("a@example.org");
        // The expected text fixes the key order, so it fails if getUserProfileJson changes the
        // order in which it adds fields.
        assertEquals("{\"first_name\":\"Asha\",\"email\":\"a@example.org\",\"city\":\"Pune\"}",
                JsonParser.getUserProfileJson(context).toString());
    }

    @Test
    public void requestsGetTheirOwnIdsAndABodyOnlyFromJsonText() {
        CommonRequest first = new CommonRequest();
        // Each new CommonRequest must get a distinct id.
        assertNotEquals(first.getId(), new CommonRequest().getId());
        first.setJsonData("{\"a\":1}");
        assertEquals(1, first.getJsonData().optInt("a"));
        // Text that is not JSON leaves the body null instead of throwing.
        first.setJsonData("not json");
        assertNull(first.getJsonData());

        HashMap<String, String> params = new HashMap<>();
        params.put("topic", "race day");
        // A space is encoded as %20, not '+'; an empty map returns the URL unchanged, with no
        // trailing '?'.
        assertEquals("http://127.0.0.1/n?topic=race%20day", NetworkUtil.getUrlWithParams("http://127.0.0.1/n", params));
        assertEquals("http://127.0.0.1/n", NetworkUtil.getUrlWithParams("http://127.0.0.1/n", new HashMap<>()));
    }
}
