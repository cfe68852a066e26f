package com.yndu.net.common.dto;

import com.yndu.net.BaseDto;

/**
 * Body of the scenic-spot search: page (from 0), keyword, type ("baidu", "google", "720yun" or ""
 * for any), province/city ids (0 for any), hometown spots only, abroad (null for any) and VIP
 * (null for any).
 */
public class SearchScenicSpotDto extends BaseDto {

    public int pageIndex;
    public int pageSize = 20;
    public String keyword;
    public String type;
    public Long provinceId;
    public Long cityId;
    public boolean hometown;
    public Boolean abroad;
    public Boolean vip;

    public SearchScenicSpotDto(int pageIndex, String keyword, String type, Long provinceId, Long cityId,
                               boolean hometown, Boolean abroad, Boolean vip) {
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        this.type = type;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.hometown = hometown;
        this.abroad = abroad;
        this.vip = vip;
    }
}
