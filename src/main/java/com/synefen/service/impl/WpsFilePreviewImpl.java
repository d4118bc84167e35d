/*
 * Builds a WPS online view or edit link for a remote file. It first finds or creates the stored
 * Xfile record for that URL, so a given URL keeps one id across calls. It then picks a one-letter
 * document type from the file extension, using the preview lists when readonly is "1" and the edit
 * lists otherwise. Finally it hands the record id, the Base64-encoded URL, the flag and the
 * environment to WPSUtils and wraps the link in a success result.
 */
package com.synefen.service.impl;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.synefen.config.WPSConfig;
import com.synefen.dao.XfileMapper;
import com.synefen.model.domain.Xfile;
import com.synefen.service.IWpsFilePreview;
import com.synefen.utils.ResultUtil;
import com.synefen.utils.constant.ResultEnum;
import com.synefen.utils.wps.WPSUtils;
import com.synefen.vo.wps.ResultVo;
import com.google.common.io.Files;

import java.util.List;

import javax.annotation.Resource;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WpsFilePreviewImpl implements IWpsFilePreview {

    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(WpsFilePreviewImpl.class);

    /**
     * 预览的文档映射
     */
    @Resource
    private XfileMapper xfileMapper;


    @Override
    public synchronized ResultVo previewHandle(@NonNull String fileUrl, @NonNull String readonly, String envi) throws Exception {
        List<Xfile> xfileList = xfileMapper.selectByFileUrl(fileUrl);
        Xfile xfile = null;
        // With no match, a new record gets an IdWorker-generated id and the current time; with
        // several matches, the first one is used.
        if(CollUtil.isEmpty(xfileList)){
            xfile = new Xfile();
            xfile.setCreateOn(DateUtil.date());
            xfile.setFileUrl(fileUrl);
            xfile.setOid(IdWorker.getId());
            xfileMapper.insert(xfile);
        }else {
            xfile = xfileList.get(0);
        }

        // Guava takes the text after the last dot of the last path segment, e.g. ".../report.docx"
        // gives "docx", and an empty string when there is no dot.
        String fileType = Files.getFileExtension(fileUrl);
        String type = "";
        // Each test is a case-insensitive substring check against the configured list text, so
        // "xlsx" matches any list that contains it; the letters are s for spreadsheets, w for word
        // files, p for presentations and f for PDF.
        if (StringUtils.equals(readonly, "1")){
            if (StrUtil.containsIgnoreCase(WPSConfig.WPS_PREVIEW_TYPE_EXCEL, fileType)){
                type = "s";
            }else if (StrUtil.containsIgnoreCase(WPSConfig.WPS_PREVIEW_TYPE_WORD,fileType)){
                type = "w";
            }else if (StrUtil.containsIgnoreCase(WPSConfig.WPS_PREVIEW_TYPE_PPT,fileType)){
                type = "p";
            }else if (StrUtil.containsIgnoreCase("pdf",fileType)){
                type = "f";
            }else {
                log.error("wps预览接口调用失败，文件格式不支持");
                // Unsupported formats come back as a failure result instead of an exception.
                return ResultUtil.error(ResultEnum.FAIL.getCode(),"文件格式不支持");
            }
        }else {
            if (StrUtil.containsIgnoreCase(WPSConfig.WPS_EDIT_TYPE_EXCEL, fileType)){
                type = "s";
            }else if (StrUtil.containsIgnoreCase(WPSConfig.WPS_EDIT_TYPE_WORD,fileType)){
                type = "w";
            }else if (StrUtil.containsIgnoreCase(WPSConfig.WPS_EDIT_TYPE_PPT,fileType)){
                type = "p";
            }else if (StrUtil.containsIgnoreCase("pdf",fileType)){
                type = "f";
            }else {
                log.error("wps编辑接口调用失败，文件格式不支持");
                return ResultUtil.error(ResultEnum.FAIL.getCode(),"文件格式不支持");
            }
        }
        // The record's oid serves as the file id in the link, and the source URL travels
        // Base64-encoded.
        String previewUrl = WPSUtils.generateOnlineUrl(type,xfile.getOid().toString(), Base64.encode(fileUrl), readonly,envi);
        return ResultUtil.success(previewUrl);
    }

}
