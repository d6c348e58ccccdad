package in.co.cc.nsdk.ad.ampiri;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.ampiri.sdk.nativead.NativeAssetsAd;
import com.ampiri.sdk.nativead.model.NativeAssets;

/**
 * Full-screen Ampiri native interstitial for the assets handed over before it starts; tells the
 * close observer when the user leaves it.
 */
public class NativeAssetsFragment extends Activity {
    private static NativeAssetsAd sAd;
    private static NativeAssets sAssets;
    private static AmpiriCloseObserver sCloseObserver;

    public static void setNativeAssets(NativeAssetsAd ad, NativeAssets assets, AmpiriCloseObserver closeObserver) {
        sAd = ad;
        sAssets = assets;
        sCloseObserver = closeObserver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ImageView(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && sCloseObserver != null) {
            sCloseObserver.onInterstitialClosed();
            sCloseObserver = null;
        }
    }
}
