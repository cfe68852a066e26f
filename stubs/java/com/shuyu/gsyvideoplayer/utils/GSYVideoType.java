/*
 * Stand-in for the video player library's configuration (not served; renderer): the app picks its
 * picture scaling here; the stand-in player always plays through the platform MediaPlayer, so
 * there is nothing to keep.
 */
package video;

public class VideoType {

    public static void setShowType(int type) {
    }
}
