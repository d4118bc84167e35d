/*
 * Maps a row of the wps_files table and turns it into either the provider's FileInfo model or a
 * new version of itself. toFileInfo reports the stored timestamps, while copyForNew keeps the id,
 * location, creator and permissions and sets a new modifier, version, name and modify time.
 */
package com.synefen.wps.entity;

import cn.wps.solution.weboffice.provider.v3.model.FileInfo;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

@TableName(value = "wps_files")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class File {
    /**
     * 文件id，每个文件的唯一标识
     */
    private String id;
    /**
     * 历史版本号
     */
    private int version;
    /**
     * 文件名，扩展名不能省略
     */
    private String name;
    /**
     * 文件地址
     */
    private String url;
    /**
     * 文件大小（byte）
     */
    private long size;
    /**
     * 文件编辑的环境
     */
    private String env;
    /**
     * 文件是否加密 默认：0
     */
    private boolean encrypted = false;
    /**
     * 文件创建时间：使用毫秒级时间戳区分文件的创建时间（非必填）
     */
    private Timestamp createTime = Timestamp.from(Instant.now());
    /**
     * 文件修改时间：使用毫秒级时间戳区分文件的修改时间（非必填）
     */
    private Timestamp modifyTime;
    /**
     * 文件创建者id (非必填)
     */
    private String creatorId;
    /**
     * 文件修改者id (非必填)
     */
    private String modifierId;
    /**
     * 用户自定义的权限信息
     */
    private String permissionOption;

    /**
     * 文件信息对象转换
     *
     * @return {@link FileInfo}
     */
    public FileInfo toFileInfo() {
        // An unmodified file has a null modifyTime, so the change time falls back to createTime; a
        // file created at 10:00 and never edited reports 10:00 for both.
        final Timestamp changedTime = modifyTime == null ? createTime : modifyTime;
        // Both times are converted to LocalDateTime in the JVM default zone, so the wall-clock
        // values follow the server's zone setting; createTime must not be null here or toInstant
        // throws.
        return FileInfo.builder()
                .id(this.getId())
                .name(name)
                .version(this.getVersion())
                .size(size)
                .createTime(LocalDateTime.ofInstant(createTime.toInstant(), ZoneId.systemDefault()))
                .modifyTime(LocalDateTime.ofInstant(changedTime.toInstant(), ZoneId.systemDefault()))
                .creatorId(this.getCreatorId())
                .modifierId(this.getModifierId()).build();
    }

    /**
     * 复制为新的文件
     *
     * @param userId     用户
     * @param name       名称
     * @param newVersion 新版本号
     * @return 文件对象
     */
    public File copyForNew(String userId, String name, int newVersion) {
        // The id is kept so all versions share one file id and differ by version; size is not
        // copied and stays 0, and createTime is set explicitly because a Lombok builder does not
        // apply field initializers.
        return File.builder()
                .id(this.getId())
                .url(this.getUrl())
                .creatorId(this.getCreatorId())
                .encrypted(this.isEncrypted())
                .permissionOption(this.getPermissionOption())
                .modifierId(userId)
                .createTime(this.getCreateTime())
                .modifyTime(Timestamp.from(Instant.now()))
                .env(this.getEnv())
                .version(newVersion)
                .name(name)
                .build();
    }
}
