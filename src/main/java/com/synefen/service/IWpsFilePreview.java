package com.synefen.service;

import com.synefen.vo.wps.ResultVo;

import lombok.NonNull;

/**
 * WPS文件预览服务接口
 */
public interface IWpsFilePreview {


    /**
     * @param fileUrl 文件的http网络地址 http 开头
     * @param readonly 区分查看还是编辑
     * @param envi 运行环境
     * @return
     */
    public ResultVo previewHandle(@NonNull String fileUrl, @NonNull String readonly, String envi) throws Exception;


}
