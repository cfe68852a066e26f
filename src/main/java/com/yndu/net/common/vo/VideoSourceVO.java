/*
 * Live video source with title, thumbnail, stream URL, province and VIP flag, set field by field
 * and written to and read from a Parcel in one fixed order.
 */
package com.yndu.net.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live video source; Parcelable as the player screen gets it in its intent.
 */
public class VideoSourceVO implements Parcelable {

    private String title;
    private String thumbUrl;
    private String videoUrl;
    private String province;
    private boolean vip;

    /**
     * Empty constructor for building a source through the setters.
     */
    public VideoSourceVO() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a new field must go at the same
     * place in both.
     */
    protected VideoSourceVO(Parcel in) {
        title = in.readString();
        thumbUrl = in.readString();
        videoUrl = in.readString();
        province = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        vip = in.readByte() != 0;
    }

    /**
     * The platform looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<VideoSourceVO> CREATOR = new Creator<VideoSourceVO>() {
        @Override
        public VideoSourceVO createFromParcel(Parcel in) {
            return new VideoSourceVO(in);
        }

        @Override
        public VideoSourceVO[] newArray(int size) {
            return new VideoSourceVO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(thumbUrl);
        dest.writeString(videoUrl);
        dest.writeString(province);
        dest.writeByte((byte) (vip ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
