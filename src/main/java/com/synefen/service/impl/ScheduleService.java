/*
 * Empties the folder named by the material_path setting, which is read from the ConfigUtil store
 * that StartupRunner fills.
 */
package com.synefen.service.impl;

import cn.hutool.core.io.FileUtil;

import com.synefen.utils.ConfigUtil;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 调度器服务实现
 */
@Service
@Transactional
public class ScheduleService {

    /**
     * 清空下载文件夹
     */
    public void clearDownloadDir(){
        String downloadPath=ConfigUtil.getValue("material_path");
        // Hutool's clean deletes what the folder holds but keeps the folder itself.
        FileUtil.clean(downloadPath);
    }
}
