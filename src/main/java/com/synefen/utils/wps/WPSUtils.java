/*
 * Helpers for the WPS v1 online-office integration that build the success body for callbacks, read
 * the token and file-ID headers, and produce signed preview or edit URLs. generateOnlineUrl reads
 * wps_app_id and wps_app_secret from ConfigUtil, so those values must be loaded first.
 */
package com.synefen.utils.wps;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.crypto.SecureUtil;

import com.synefen.config.WPSConfig;
import com.synefen.utils.ConfigUtil;
import com.synefen.utils.constant.ResultEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

/**
 * WPS v1 接入工具：回调返回值、请求头、在线预览/编辑链接
 */
public final class WPSUtils {

    private WPSUtils() {
    }

    /**
     * 新建回调的成功返回值
     */
    public static Map<String, Object> newSuccessMap() {
        // The body uses the WPSConfig result keys with the SUCCESS code and message.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put(WPSConfig.RESULT_CODE_KEY, ResultEnum.SUCCESS.getCode());
        resultMap.put(WPSConfig.RESULT_MSG_KEY, ResultEnum.SUCCESS.getMsg());
        return resultMap;
    }

    /**
     * 请求头中的token
     */
    public static String getToken(HttpServletRequest request) {
        return request.getHeader(WPSConfig.HEADER_TOKEN_KEY);
    }

    /**
     * 请求头中的文件ID
     */
    public static String getFileId(HttpServletRequest request) {
        return request.getHeader(WPSConfig.HEADER_FILE_ID_KEY);
    }

    /**
     * 生成带签名的WPS在线预览/编辑链接
     *
     * @param type     文档类型：w 文字，s 表格，p 演示，f pdf
     * @param fileId   文件ID
     * @param filePath Base64 编码的文件地址
     * @param readonly 1 只读，0 可编辑
     * @param envi     运行环境，回调时以 _w_param1 带回
     */
    public static String generateOnlineUrl(String type, String fileId, String filePath, String readonly, String envi) {
        String secret = ConfigUtil.getValue("wps_app_secret");
        // TreeMap keeps the parameters sorted by key, which fixes their order both in the signed
        // string and in the query string.
        Map<String, String> params = new TreeMap<>();
        params.put("_w_appid", ConfigUtil.getValue("wps_app_id"));
        params.put("_w_filepath", filePath);
        params.put("_w_readonly", readonly);
        // A null envi becomes an empty string so the signed content and the query carry the same
        // value.
        params.put("_w_param1", StrUtil.nullToEmpty(envi));
        //签名：_w_参数按key排序拼接 key=value，末尾加 _w_secretkey，HmacSHA1 后 Base64
        String content = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining()) + "_w_secretkey=" + secret;
        // The signature is added after the content is built, so it is not part of what it signs.
        // With appid A, filepath F, empty param1, readonly 1 and secret S, the content is
        // _w_appid=A_w_filepath=F_w_param1=_w_readonly=1_w_secretkey=S.
        params.put("_w_signature", Base64.encode(SecureUtil.hmacSha1(secret).digest(content)));
        // Values are percent-encoded with encodeAll and keys are written as they are, and
        // _w_signature sorts after _w_readonly, so it comes last.
        return WPSConfig.BASE_ONLINE_URL + type + "/" + fileId + "?" + params.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLUtil.encodeAll(e.getValue())).collect(Collectors.joining("&"));
    }
}
