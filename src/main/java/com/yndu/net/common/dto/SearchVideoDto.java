package com.yndu.net.common.dto;

import com.yndu.net.BaseDto;

/**
 * Body of the video search: page (from 0), page size, keyword and province ("" for any).
 */
public class SearchVideoDto extends BaseDto {

    public int pageIndex;
    public int pageSize;
    public String keyword;
    public String province;

    public SearchVideoDto(int pageIndex, int pageSize, String keyword, String province) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.province = province;
    }
}
