/*
 * Retrofit endpoints, each a POST whose body is serialized by Gson and whose response arrives as
 * an RxJava Observable. The register response carries no payload and fits ApiClient.requestApi.
 * The others return DataResponse and fit requestData.
 */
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

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Observable;

public interface VideoApi {

    @POST("/xly/webcloud/user/register")
    Observable<ApiResponse> register(@Body RegisterUserDto dto);

    /**
     * Login sends the same RegisterUserDto as register and returns the LoginVO payload.
     */
    @POST("/xly/webcloud/user/login")
    Observable<DataResponse<LoginVO>> login(@Body RegisterUserDto dto);

    @POST("/xly/webcloud/mapvr/search_scenicspots")
    Observable<DataResponse<PagedList<ScenicSpot>>> getSearchScenicspots(@Body SearchScenicSpotDto dto);

    @POST("/xly/webcloud/mapvr/search_videos")
    Observable<DataResponse<PagedList<VideoSourceVO>>> searchVideos(@Body SearchVideoDto dto);

    @POST("/xly/webcloud/config/configs")
    Observable<DataResponse<Map<String, String>>> configs(@Body BaseDto dto);
}
