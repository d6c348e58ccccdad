/*
 * Robolectric test that opens VastVideoActivity with an ad URL that yields no ad and checks that
 * the activity still builds its player container during create and then finishes itself.
 */
package in.co.cc.nsdk.ad.dfp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.co.cc.nsdk.utils.ViewUtil;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VastVideoActivityTest {

    @Test
    public void videoAdWithoutFillClosesItsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VastVideoActivity.class);
        intent.putExtra("dfp_url", "http://127.0.0.1:9/vast.xml");
        VastVideoActivity activity = Robolectric.buildActivity(VastVideoActivity.class, intent).create().get();
        // The container id is looked up by name at run time through ViewUtil.getResId, so the
        // layout must declare an id named videoPlayerWithAdPlayback.
        ViewGroup container = activity.findViewById(ViewUtil.getResId(activity, "videoPlayerWithAdPlayback", "id"));
        assertNotNull(container);
        assertTrue(activity.isFinishing());
    }
}
