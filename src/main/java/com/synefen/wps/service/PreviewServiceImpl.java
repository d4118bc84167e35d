/*
 * Resolves the user and the file for the current WebOffice request. The user comes from the
 * X-WebOffice-Token header, read through Spring's request holder, so fetchUserByToken must run on
 * a thread bound to an HTTP request. The file is the row with the highest version for its id.
 */
package com.synefen.wps.service;

import cn.hutool.core.convert.Convert;

import com.synefen.wps.entity.File;
import com.synefen.wps.entity.User;
import com.synefen.wps.repository.FileRepository;
import com.synefen.wps.repository.UserRepository;

import java.util.Comparator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * WebOffice 预览服务：当前请求的用户与文件
 */
@Service
public class PreviewServiceImpl {

    /**
     * WebOffice 请求头中令牌的key值
     */
    private static final String HEADER_TOKEN_KEY = "X-WebOffice-Token";

    @Autowired
    private UserRepository userRepository;

    @Autowired
    private FileRepository fileRepository;

    /**
     * 当前请求令牌对应的用户（令牌即用户id），没有时返回 null
     */
    public User fetchUserByToken() {
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread.
        String token = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest()
                .getHeader(HEADER_TOKEN_KEY);
        // A missing or non-numeric token converts to null, so "42" looks up user 42 while "abc"
        // returns null without a lookup.
        Long userId = Convert.toLong(token, null);
        return userId == null ? null : userRepository.findById(userId).orElse(null);
    }

    /**
     * 文件的最新版本，没有时返回 null
     */
    public File fetchFile(String fileId) {
        // For stored versions 1, 3 and 2 this returns version 3, and an unknown id gives an empty
        // list and so null.
        return fileRepository.findByIdId(fileId).stream().max(Comparator.comparingInt(File::getVersion)).orElse(null);
    }
}
