package com.yndu.net.common.dto;

import com.yndu.net.BaseDto;

/**
 * Body of a feedback message with an optional contact.
 */
public class FeedbackDto extends BaseDto {

    public String content;
    public String contact;

    public FeedbackDto(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }
}
