package com.synefen.service;

import org.springframework.ui.Model;

/**
 * Callers pass a file URL starting with http. Implementations may put values into the model.
 */
public interface IFilePreview {


    /**
     *
     * @param fileUrl  文件的http网络地址 http 开头
     * @param model
     */
    public String filePreviewHandle(String fileUrl, Model model);
}
