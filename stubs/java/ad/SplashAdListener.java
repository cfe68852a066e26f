/*
 * Stand-in for the ad service (not rebuilt here): what the splash ad reports to the launcher screen.
 */
package ad;

public interface SplashAdListener {

    void onAdDismissed();

    void onAdClicked();

    void onAdFailed(String message);

    void onAdShow();

    void onAdTick(long remaining);
}
