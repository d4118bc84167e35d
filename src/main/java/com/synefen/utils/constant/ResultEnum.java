/*
 * Pairs each result kind with a numeric code and a message: 200 for success, 9999 for failure, -1
 * for unknown, and small numbers for user and data errors.
 */
package com.synefen.utils.constant;

public enum ResultEnum {
    /**
     * 未知异常
     */
    UNKNOWN_ERROR(-1, "未知错误"),
    SUCCESS(200, "请求成功"),

    USER_NOT_EXIST(1, "用户不存在"),
    USER_IS_EXISTS(2, "用户已存在"),

    DATA_IS_NULL(3, "数据为空"),

    /**
     * 系统编码
     */
    ERR_1001(1001, "用户信息不存在"),
    FAIL(9999, "请求失败");

    private Integer code;

    private String msg;

    ResultEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return this.code;
    }


    public String getMsg() {
        return this.msg;
    }
}
