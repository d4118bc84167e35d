/*
 * 替身（stand-in）：WPS WebOffice v3 provider SDK 中把 WebOffice 的单阶段上传交给
 * SinglePhaseFileStorageService 的路由，经 META-INF/spring.factories 像 starter 一样自动注册。
 */
package cn.wps.solution.weboffice.provider.v3.controller;

import cn.wps.solution.weboffice.provider.v3.exception.ProviderException;
import cn.wps.solution.weboffice.provider.v3.model.FileUploadSinglePhase;
import cn.wps.solution.weboffice.provider.v3.service.SinglePhaseFileStorageService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * POST /v3/3rd/files/{file_id}/upload：multipart 的 file 与 name，令牌在 X-WebOffice-Token 请求头
 */
@RestController
public class SinglePhaseUploadController {

    @Autowired
    private SinglePhaseFileStorageService singlePhaseFileStorageService;

    @PostMapping("/v3/3rd/files/{file_id}/upload")
    public Map<String, Object> upload(@PathVariable("file_id") String fileId, @RequestParam String name,
                                      @RequestParam MultipartFile file) {
        return Map.of("code", 0, "data", singlePhaseFileStorageService.uploadFile(
                FileUploadSinglePhase.Request.builder().fileId(fileId).name(name).file(file).build()));
    }

    @ExceptionHandler(ProviderException.class)
    public Map<String, Object> error(ProviderException e) {
        return Map.of("code", e.getCode(), "message", e.getMessage());
    }
}
