/*
 * Builds ResultVo responses, where success carries the SUCCESS code and message plus data and
 * error carries the caller's code and message with no data.
 */
package com.synefen.utils;

import com.synefen.utils.constant.ResultEnum;
import com.synefen.vo.wps.ResultVo;

/**
 * 接口返回结果工具
 */
public final class ResultUtil {

    private ResultUtil() {
    }

    /**
     * 成功，带返回数据
     */
    public static ResultVo success(Object data) {
        return new ResultVo(ResultEnum.SUCCESS.getCode(), ResultEnum.SUCCESS.getMsg(), data);
    }

    /**
     * 失败
     */
    public static ResultVo error(Integer code, String msg) {
        return new ResultVo(code, msg, null);
    }
}
