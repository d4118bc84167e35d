package com.synefen.wps.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 文件主键：文件id与历史版本号，wps_files 每个版本一行
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FileId implements Serializable {
    /**
     * 文件id
     */
    private String id;
    /**
     * 历史版本号
     */
    private int version;
}
