/*
 * Stand-in for the video player library's configuration (not served; renderer): remembers the
 * picture scaling type the app chose.
 */
package video;

public class VideoType {

    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
