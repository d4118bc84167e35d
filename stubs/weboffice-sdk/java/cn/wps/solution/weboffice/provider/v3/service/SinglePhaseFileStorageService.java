/*
 * 替身（stand-in）：WPS WebOffice v3 provider SDK 的单阶段上传服务接口，由接入方实现。
 */
package cn.wps.solution.weboffice.provider.v3.service;

import cn.wps.solution.weboffice.provider.v3.model.FileInfo;
import cn.wps.solution.weboffice.provider.v3.model.FileUploadSinglePhase;

/**
 * 单阶段上传文件新版本
 */
public interface SinglePhaseFileStorageService {

    FileInfo uploadFile(FileUploadSinglePhase.Request request);
}
