package tools;

import android.app.Activity;
import android.content.Intent;

import com.yndu.net.CacheUtils;
import com.yndu.net.util.PublicUtil;

/**
 * 分享：opens the system share sheet with the app's name, and with the download link from the
 * login data's configs where there is one.
 */
public class ShareHelper {
    private static final String DOWNLOAD_URL = "app_download_url";

    /** Shares the app's name alone. */
    public static void shareText(Activity activity) {
        share(activity, PublicUtil.getAppName(activity));
    }

    /** Shares the app's name with its download link. */
    public static void shareLink(Activity activity) {
        String url = CacheUtils.getLoginData().getConfig(DOWNLOAD_URL, "");
        share(activity, PublicUtil.getAppName(activity) + "\n" + url);
    }

    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, PublicUtil.getAppName(activity));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
