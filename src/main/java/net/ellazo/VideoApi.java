package net.ellazo;

import com.yndu.net.ApiResponse;
import com.yndu.net.BaseDto;
import com.yndu.net.DataResponse;
import com.yndu.net.PagedList;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.dto.SearchScenicSpotDto;
import com.yndu.net.common.dto.SearchVideoDto;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.common.vo.ScenicSpot;
import com.yndu.net.common.vo.VideoSourceVO;

import http.BodyParam;
import http.PostRequest;

import java.util.Map;

import reactive.Stream;

/**
 * Every endpoint is a POST with a JSON body and returns a Stream meant for requestApi or
 * requestData.
 */
public interface VideoApi {

    @PostRequest("/xly/webcloud/user/register")
    Stream<ApiResponse> register(@BodyParam RegisterUserDto dto);

    /**
     * Login reuses the registration DTO for its body.
     */
    @PostRequest("/xly/webcloud/user/login")
    Stream<DataResponse<LoginVO>> login(@BodyParam RegisterUserDto dto);

    /**
     * Both search endpoints return paged lists wrapped in a DataResponse.
     */
    @PostRequest("/xly/webcloud/mapvr/search_scenicspots")
    Stream<DataResponse<PagedList<ScenicSpot>>> getSearchScenicspots(@BodyParam SearchScenicSpotDto dto);

    @PostRequest("/xly/webcloud/mapvr/search_videos")
    Stream<DataResponse<PagedList<VideoSourceVO>>> searchVideos(@BodyParam SearchVideoDto dto);

    /**
     * Remote configuration is returned as a flat string-to-string map.
     */
    @PostRequest("/xly/webcloud/config/configs")
    Stream<DataResponse<Map<String, String>>> configs(@BodyParam BaseDto dto);
}
