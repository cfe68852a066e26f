/*
 * Stand-in for the Baidu panorama SDK (renderer; not served): told how loading a panorama goes.
 */
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onDescriptionLoadEnd(String description);

    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String description);

    void onLoadPanoramaError(String error);

    void onMessage(String message, int code);

    void onCustomMarkerClick(String markerId);

    void onMoveStart();

    void onMoveEnd();
}
