package com.synefen.vo.wps;

import lombok.Data;

/**
 * WPS回调：文件信息（字段名与WPS接口一致）
 */
@Data
public class WpsFileVo {

    /**
     * 文件ID
     */
    private String id;

    /**
     * 文件名
     */
    private String name;

    /**
     * 文件版本
     */
    private Integer version;

    /**
     * 文件大小（byte）
     */
    private Long size;

    /**
     * 创建者
     */
    private String creator;

    /**
     * 创建时间，UNIX 时间戳（秒）
     */
    private Long create_time;

    /**
     * 修改者
     */
    private String modifier;

    /**
     * 修改时间，UNIX 时间戳（秒）
     */
    private Long modify_time;

    /**
     * 文件下载地址
     */
    private String download_url;

    /**
     * 水印
     */
    private WatermarkVo watermark;

    /**
     * 用户权限控制
     */
    private UserAclVo user_acl;
}
