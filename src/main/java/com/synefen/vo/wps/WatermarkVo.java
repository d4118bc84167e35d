package com.synefen.vo.wps;

import lombok.Data;

/**
 * WPS回调：水印
 */
@Data
public class WatermarkVo {

    /**
     * 水印类型：0 无水印，1 文字水印
     */
    private Integer type;

    /**
     * 水印文字
     */
    private String value;
}
