/*
 * One body serves both register and login, so both calls send the same two public fields.
 */
package com.yndu.net.common.dto;

import com.yndu.net.BaseDto;

/**
 * Body of register and login.
 */
public class RegisterUserDto extends BaseDto {

    public String userName;
    public String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
