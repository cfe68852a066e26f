package com.velmevio.aw3dsjhddt.event;

import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;
import com.yndu.net.DataResponse;

import java.util.List;

/**
 * One page of place-search results: success, and the places in response.
 */
public class SearchBaiduPoiEvent extends BaseMessageEvent {
    public DataResponse<List<PoiBean>> response;
}
