package com.synefen.vo.wps;

import lombok.Data;

/**
 * WPS回调：用户权限控制，1 打开，0 关闭
 */
@Data
public class UserAclVo {

    /**
     * 重命名
     */
    private Integer rename;

    /**
     * 历史版本
     */
    private Integer history;
}
