/*
 * Writes each version's file content to disk under the configured editing directory, at
 * editingDir/fileId/version.
 */
package com.synefen.wps.repository;

import cn.hutool.core.io.FileUtil;

import com.synefen.wps.configs.WpsProperties;
import com.synefen.wps.entity.File;

import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 文件内容存储：weboffice.editing-dir 下按 文件id/版本号 每个版本存一份
 */
@Repository
public class StorageRepository {

    @Autowired
    private WpsProperties wpsProperties;

    /**
     * 保存该版本的文件内容
     */
    public void save(File file, byte[] content) {
        // A later save for the same id and version overwrites the stored bytes, and hutool creates
        // any missing parent directories.
        FileUtil.writeBytes(content, Paths.get(wpsProperties.getEditingDir(), file.getId(),
                String.valueOf(file.getVersion())).toFile());
    }
}
