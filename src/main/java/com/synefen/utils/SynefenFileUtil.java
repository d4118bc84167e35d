/*
 * Static helpers for building folder paths, naming files, downloading over HTTP and reading
 * process output as text.
 */
package com.synefen.utils;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * 文件工具
 */
public final class SynefenFileUtil {

    private SynefenFileUtil() {
    }

    /**
     * 拼接文件夹路径，每一级以分隔符结尾
     *
     * @param folders 各级文件夹
     * @return 以分隔符结尾的文件夹路径
     */
    public static String appendFolderPath(String[] folders) {
        // A folder already ending in / or \ is kept as it is, and any other gets a trailing /, so
        // {"a", "b\\"} gives "a/b\\".
        return Arrays.stream(folders).map(folder -> StrUtil.endWithAny(folder, "/", "\\") ? folder : folder + "/")
                .collect(Collectors.joining());
    }

    /**
     * 生成随机文件名（不含扩展名）
     */
    public static String radom() {
        // Returns a 32-character hexadecimal UUID without hyphens.
        return IdUtil.fastSimpleUUID();
    }

    /**
     * 下载网络文件到本地文件，目录不存在时自动创建
     *
     * @param fileUrl   文件的http网络地址
     * @param localFile 本地文件
     */
    public static void download(String fileUrl, File localFile) {
        HttpUtil.downloadFile(fileUrl, localFile);
    }

    /**
     * 读取流中的全部文本
     */
    public static String loadStream(InputStream in) {
        // Reads until the end of the stream, so it blocks until the producer closes it, and
        // decodes the bytes with the platform default charset.
        return IoUtil.read(in, Charset.defaultCharset());
    }
}
