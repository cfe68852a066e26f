package com.yndu.net.common.dto;

import com.yndu.net.BaseDto;

/**
 * Body of deleting the logged-in account; the password confirms it.
 */
public class DeleteUserDto extends BaseDto {

    public String password;

    public DeleteUserDto(String password) {
        this.password = password;
    }
}
