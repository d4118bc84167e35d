package com.synefen.vo.wps;

import lombok.Data;

/**
 * WPS回调：用户信息
 */
@Data
public class WpsUserVo {

    /**
     * 用户ID
     */
    private String id;

    /**
     * 用户名称
     */
    private String name;

    /**
     * 文件权限：read 只读，write 可编辑
     */
    private String permission;
}
