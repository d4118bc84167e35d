package com.synefen.wps.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * WebOffice 用户
 */
@TableName(value = "wps_users")
@Data
public class User {
    /**
     * 用户id，WebOffice 请求中的令牌即用户id
     */
    private Long id;
}
