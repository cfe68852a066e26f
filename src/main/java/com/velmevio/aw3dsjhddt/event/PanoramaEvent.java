package com.velmevio.aw3dsjhddt.event;

/**
 * The panorama lookup of a place: success when a street panorama is there, result its id.
 */
public class PanoramaEvent extends BaseMessageEvent {
}
