/*
 * Stand-in for the ad service (not rebuilt here): shows no ad. Banner and interstitial calls leave
 * the screen as it is, and a splash request reports on the main thread that no ad came.
 */
package ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class ScenicPresenter {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void showAd(Activity activity) {
    }

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showBanner(ViewGroup container, Activity activity) {
    }

    public void showSplashAd(Activity activity, ViewGroup container, View skipView, SplashAdListener listener) {
        handler.post(() -> listener.onAdFailed("no ad"));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
