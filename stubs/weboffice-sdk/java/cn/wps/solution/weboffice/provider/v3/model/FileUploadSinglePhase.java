/*
 * 替身（stand-in）：WPS WebOffice v3 provider SDK 的单阶段上传请求，只含本项目用到的成员。
 */
package cn.wps.solution.weboffice.provider.v3.model;

import lombok.Builder;
import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

/**
 * 单阶段上传
 */
public class FileUploadSinglePhase {

    /**
     * 单阶段上传请求：文件id、新文件名、上传的文件
     */
    @Data
    @Builder
    public static class Request {
        private String fileId;
        private String name;
        private MultipartFile file;
    }
}
