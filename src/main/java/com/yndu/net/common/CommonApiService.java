/*
 * Declares the server's POST endpoints, each sending its DTO as the JSON body. Every method
 * returns an ApiResponse type, which lets the HttpUtils adapter hand back a failed reply instead
 * of throwing.
 */
package com.yndu.net.common;

import com.yndu.net.ApiResponse;
import com.yndu.net.BaseDto;
import com.yndu.net.DataResponse;
import com.yndu.net.common.dto.CreateOrderDto;
import com.yndu.net.common.dto.DeleteUserDto;
import com.yndu.net.common.dto.FeedbackDto;
import com.yndu.net.common.dto.OrderStatusDto;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.common.vo.LoginVO;
import com.yndu.net.common.vo.OrderVO;
import com.yndu.net.common.vo.ProductVO;
import com.yndu.net.common.vo.UserFeatureVO;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Blocking calls (made through HttpUtils): each returns the server's reply, or on a transport
 * failure a reply with code -1 and the error message. Call them off the main thread.
 */
public interface CommonApiService {

    /**
     * The paths start with a slash, so Retrofit resolves them from the host root and any path in
     * the base URL is dropped.
     */
    @POST("/xly/webcloud/user/register")
    ApiResponse register(@Body RegisterUserDto dto);

    /**
     * login reuses RegisterUserDto for its body; the returned LoginVO is what CacheUtils stores as
     * the login data.
     */
    @POST("/xly/webcloud/user/login")
    DataResponse<LoginVO> login(@Body RegisterUserDto dto);

    @POST("/xly/webcloud/user/features")
    DataResponse<List<UserFeatureVO>> userFeatures(@Body BaseDto dto);

    @POST("/xly/webcloud/user/delete")
    ApiResponse deleteUser(@Body DeleteUserDto dto);

    @POST("/xly/webcloud/pay/products")
    DataResponse<List<ProductVO>> products(@Body BaseDto dto);

    @POST("/xly/webcloud/pay/create_order")
    DataResponse<OrderVO> createOrder(@Body CreateOrderDto dto);

    @POST("/xly/webcloud/pay/order_status")
    DataResponse<OrderVO> orderStatus(@Body OrderStatusDto dto);

    @POST("/xly/webcloud/feedback/add")
    ApiResponse feedback(@Body FeedbackDto dto);
}
