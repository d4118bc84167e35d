/*
 * 替身（stand-in）：WPS WebOffice v3 provider SDK 的文件信息，本地无可用的 SDK 包，只含本项目用到的成员。
 */
package cn.wps.solution.weboffice.provider.v3.model;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;

/**
 * 返回给 WebOffice 的文件信息
 */
@Data
@Builder
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class FileInfo {
    private String id;
    private String name;
    private int version;
    private long size;
    private LocalDateTime createTime;
    private LocalDateTime modifyTime;
    private String creatorId;
    private String modifierId;
}
