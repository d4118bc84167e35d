/*
 * Answers the online editor's callback endpoints under /v1/3rd, and offers /wps/preview, which
 * passes link requests to IWpsFilePreview. Each callback starts from WPSUtils.newSuccessMap, reads
 * the token and file id from the request through WPSUtils, adds its payload and returns the map as
 * JSON. A failure overwrites the code and message keys with ResultEnum.FAIL. fileInfo builds file
 * and user metadata from request values with fixed fallbacks, calling getFileLength when no size
 * is known. fileSave stages the uploaded version in a temporary directory, posts it to the server
 * configured as pss_url or pss_pre_url, and reports the URL that server returns.
 */
package com.synefen.web.controller;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synefen.config.WPSConfig;
import com.synefen.service.IWpsFilePreview;
import com.synefen.utils.ConfigUtil;
import com.synefen.utils.constant.ResultEnum;
import com.synefen.utils.wps.WPSUtils;
import com.synefen.vo.wps.ResultVo;
import com.synefen.vo.wps.UserAclVo;
import com.synefen.vo.wps.WatermarkVo;
import com.synefen.vo.wps.WpsFileVo;
import com.synefen.vo.wps.WpsUserVo;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 接入WPS
 */
@Controller
public class AcWpsController {
    private static final Logger log = LoggerFactory.getLogger(AcWpsController.class);

    @Resource
    private IWpsFilePreview wpsFilePreview;

    /**
     * 获取文件的WPS在线预览/编辑链接
     */
    @ResponseBody
    @RequestMapping(value = "/wps/preview", method = {RequestMethod.GET, RequestMethod.POST})
    public ResultVo preview(@RequestParam String fileUrl, @RequestParam String readonly, String envi) throws Exception {
        // envi has no @RequestParam, so it is optional and arrives as null when absent; fileUrl
        // and readonly are required, and a missing one fails binding before this line runs.
        return wpsFilePreview.previewHandle(fileUrl, readonly, envi);
    }

    /**
     * Answers the file-metadata callback by pairing a file object with a user object. Any
     * exception inside the try means no file or user entry is added, and code and message are set
     * to FAIL. Examples are a non-numeric time, version or size, or the IOException from
     * getFileLength.
     */
    @ResponseBody
    @RequestMapping(value = "/v1/3rd/file/info", method = {RequestMethod.GET, RequestMethod.POST})
    public Map<String, Object> fileInfo(String _w_readonly, String _w_filepath, String _w_appid, String
            _w_signature, String _w_param1, HttpServletRequest request, HttpServletResponse response) {
        log.info("获取文件元数据方法");
        Map<String, Object> resultMap = WPSUtils.newSuccessMap();
        HashMap<String, String> map = Maps.newHashMap();
        WPSUtils.getToken(request);
        WpsFileVo wpsFileVo = new WpsFileVo();
        WpsUserVo wpsUserVo = new WpsUserVo();
        String fileId = WPSUtils.getFileId(request);
        String filePath = Base64.decodeStr(_w_filepath);
        log.info("fileId:" + fileId);
        Map<String, String> erManage = new HashMap<>();
        try {
            /***---------------------已设定文件权限---------------------**/
            //可编辑：write;  只读：read
            if (StringUtils.isEmpty(_w_readonly) || !"0".equalsIgnoreCase(_w_readonly)) {
                wpsUserVo.setPermission(WPSConfig.PERMISSION_READ);
            } else {
                wpsUserVo.setPermission(WPSConfig.PERMISSION_WRITE);
            }

            String freeze = "";//文件锁
            String creator = "";//创建者
            String create_time = "";//创建时间   UNIX 格式的时间戳 【秒】级
            String modifier = "";//修改者
            String modify_time = "";//修改时间   UNIX 格式的时间戳 【秒】级
            String version = "";//文件版本
            String size = "";//文件大小
            String user_id = "";//用户ID
            String user_name = "";//用户名称
            if (!map.isEmpty()) {
                freeze = map.getOrDefault("freeze", "");//文件锁
                creator = map.getOrDefault("creator", "");//创建者
                create_time = map.getOrDefault("create_time", "");
                modifier = map.getOrDefault("modifier", "");//修改者
                modify_time = map.getOrDefault("modify_time", "");
                version = map.getOrDefault("version", "");//文件版本
                size = map.getOrDefault("size", "");//文件大小
                user_id = map.getOrDefault("user_id", "");//用户ID
                user_name = map.getOrDefault("user_name", "");
            }
            wpsFileVo.setId(fileId);// 文件ID
            wpsFileVo.setName(filePath.substring(filePath.lastIndexOf("/") + 1));
            wpsFileVo.setCreator(StringUtils.isEmpty(creator) ? "demoUserCreate" : creator);
            // Times are in seconds, so a missing or literal "null" create time uses the current
            // milliseconds divided by 1000, e.g. 5000 ms gives 5.
            wpsFileVo.setCreate_time(StringUtils.isEmpty(create_time) || "null".equalsIgnoreCase(create_time) ?
                    System.currentTimeMillis() / 1000 : Long.valueOf(create_time));
            wpsFileVo.setModifier(StringUtils.isEmpty(modifier) ? "demoUserModify" : modifier);
            // Modify time falls back to the create time just set, so this step must stay after
            // setCreate_time.
            wpsFileVo.setModify_time(StringUtils.isEmpty(modify_time) || "null".equalsIgnoreCase(modify_time) ?
                    wpsFileVo.getCreate_time() : Long.valueOf(modify_time));
            // A missing or "null" version becomes 1; otherwise the string must parse as an
            // integer.
            wpsFileVo.setVersion(StringUtils.isEmpty(version) || "null".equalsIgnoreCase(version) ? 1 : Integer
                    .valueOf(version));
            // When no size is given, getFileLength sends a HEAD request to the decoded path. A
            // path outside the two configured servers throws, which fails the whole callback
            // through the catch below.
            wpsFileVo.setSize(StringUtils.isEmpty(size) || "null".equalsIgnoreCase(size) ? getFileLength(filePath) :
                    Integer.valueOf(size));
            // The decoded path itself is the download_url, so the file is fetched from the same
            // address it was identified by.
            wpsFileVo.setDownload_url(filePath);
            //水印
            WatermarkVo watermark = new WatermarkVo();
            watermark.setType(0);
            watermark.setValue("示例科技有限公司");
            // Every file gets the same fixed watermark value, whatever its id or user.
            wpsFileVo.setWatermark(watermark);
            //关闭重命名、历史版本功能
            UserAclVo userAclVo = new UserAclVo();
            userAclVo.setRename(0);
            userAclVo.setHistory(0);
            wpsFileVo.setUser_acl(userAclVo);
            wpsUserVo.setId(StringUtils.isEmpty(user_id) ? "id1001" : user_id);
            // A supplied user name is Base64-decoded; the default name is used as is.
            wpsUserVo.setName(StringUtils.isEmpty(user_name) ? "demo-user" : Base64.decodeStr(user_name));
            resultMap.put("file", wpsFileVo);
            resultMap.put("user", wpsUserVo);
        } catch (Exception e) {
            log.error("获取元数据回调接口出错", e);
            resultMap.put(WPSConfig.RESULT_CODE_KEY, ResultEnum.FAIL.getCode());
            resultMap.put(WPSConfig.RESULT_MSG_KEY, "获取元数据回调接口出错");
        }
        log.info("获取元数据-回调接口-返回数据：" + JSONArray.toJSONString(resultMap));
        return resultMap;
    }

    /**
     * Answers the user-lookup callback. For each requested id it returns a user with that id and a
     * name built from its position, e.g. ids [5, 7] give admin0 and admin1. Without an ids key, or
     * with an empty list, only the base success map is returned.
     */
    @ResponseBody
    @RequestMapping(value = "/v1/3rd/user/info", method = {RequestMethod.GET, RequestMethod.POST})
    public Map<String, Object> userInfo(String _w_appid, String _w_signature, @RequestBody JSONObject reqObj,
                                        HttpServletRequest request, HttpServletResponse response) {
        log.info("获取用户信息");
        Map<String, Object> resultMap = WPSUtils.newSuccessMap();
        String token = WPSUtils.getToken(request);
        String fileId = WPSUtils.getFileId(request);
        if (log.isDebugEnabled()) {
            log.debug("token:" + token);
            log.debug("fileId:" + fileId);
            log.debug("_w_appid:" + _w_appid);
            log.debug("_w_signature:" + _w_signature);
            log.debug("reqObj:" + reqObj);
        }
        List<String> ids = null;
        if (reqObj != null && reqObj.containsKey("ids")) {
            ArrayList reqObjIds = (ArrayList) reqObj.get("ids");
            StringBuilder sb = new StringBuilder();
            // Each element is wrapped in double quotes before parsing, so numeric ids become
            // strings: [5, 7] becomes the text ["5","7"], which parses to "5" and "7".
            sb.append("[");
            for (int i = 0; i < reqObjIds.size(); i++) {
                sb.append("\"");
                sb.append(reqObjIds.get(i));
                sb.append("\"");
                if (i != reqObjIds.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");
            ids = JSONArray.parseArray(sb.toString(), String.class);
        }
        if (ids != null && !ids.isEmpty()) {
            List<WpsUserVo> users = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                WpsUserVo user = new WpsUserVo();
                user.setId(ids.get(i));
                user.setName("admin" + i);
                users.add(user);
            }
            resultMap.put("users", users);
        }
        log.info("获取用户信息-回调接口-返回数据：" + JSONArray.toJSONString(resultMap));
        return resultMap;
    }

    /**
     * 获取文件当前在线编辑用户信息
     */
    @ResponseBody
    @RequestMapping(value = "/v1/3rd/file/online", method = {RequestMethod.GET, RequestMethod.POST})
    public Map<String, Object> fileOnline(String _w_appid, String _w_signature, HttpServletRequest request,
                                          HttpServletResponse response) {
        if (log.isDebugEnabled()) {
            log.debug("调用通知此文件目前有那些人正在协作");
        }
        Map<String, Object> resultMap = WPSUtils.newSuccessMap();
        String token = WPSUtils.getToken(request);
        String fileId = WPSUtils.getFileId(request);
        if (log.isDebugEnabled()) {
            log.debug("token:" + token);
            log.debug("fileId:" + fileId);
            log.debug("_w_appid:" + _w_appid);
            log.debug("_w_signature:" + _w_signature);
        }
        // The list of online users is fixed to the single id "1", whatever file is asked about.
        List<String> userids = new ArrayList<>();
        userids.add("1");
        resultMap.put("ids", userids);
        if (log.isDebugEnabled()) {
            log.debug("返回数据：" + resultMap);
        }
        return resultMap;
    }

    /**
     * 提交新版本
     *
     */
    @ResponseBody
    @RequestMapping(value = "/v1/3rd/file/save", method = {RequestMethod.GET, RequestMethod.POST})
    public Map<String, Object> fileSave(String _w_appid, String _w_signature, HttpServletRequest request,
                                        HttpServletResponse response,
                                        @RequestParam("file") MultipartFile multipartFile, String _w_filepath,
                                        String _w_param1) throws IOException {
        // Handles the save callback. An empty upload returns FAIL at once, without touching the
        // disk or the remote server.
        log.info("上传文件新版本");
        Map<String, Object> resultMap = WPSUtils.newSuccessMap();
        String token = WPSUtils.getToken(request);
        String fileId = WPSUtils.getFileId(request);
        if (multipartFile.isEmpty()) {
            log.error("上传文件新版本回调接口出错:文件流是空的");
            resultMap.put(WPSConfig.RESULT_CODE_KEY, ResultEnum.FAIL.getCode());
            resultMap.put(WPSConfig.RESULT_MSG_KEY, "上传文件新版本回调接口出错");
            return resultMap;
        }
        // 只取文件名部分，避免路径穿越；每次保存用各自的临时目录，避免同名文件并发保存时互相覆盖
        String tempPath = WPSConfig.WPS_FILE_TEMP_FOLDER + IdUtil.fastSimpleUUID() + "/" + FileUtil.getName(multipartFile.getOriginalFilename());
        // touch creates the per-save directory and an empty file; transferTo then writes the
        // upload into it. E.g. an original name ../x/plan.docx is stored as plan.docx inside a
        // directory named by a 32-character hex id.
        File file = FileUtil.touch(tempPath);
        multipartFile.transferTo(file);
        Map<String, Object> paramMap = new HashMap<>();

        // 保存文件到系统服务器
        paramMap.put("file", file);
        // Because the map holds a File, HttpUtil.post sends a multipart form, with _w_filepath as
        // a plain field next to it.
        paramMap.put("filePath", _w_filepath);
        String sysUrl = ConfigUtil.getValue("pss_url") + "communicate/wps";
        // _w_param1 equal to "pre", in any case, switches to the pss_pre_url base; a blank,
        // missing or other value keeps pss_url.
        if (StrUtil.isNotBlank(_w_param1) && "pre".equalsIgnoreCase(_w_param1)) {
            sysUrl = ConfigUtil.getValue("pss_pre_url") + "communicate/wps";
        }
        log.info("sysUrl===" + sysUrl);
        // The response body is taken as the new file's URL; an empty body is treated as failure
        // below.
        String fileUrl = HttpUtil.post(sysUrl + "/savefile", paramMap);
        log.info("fileUrl===" + fileUrl);
        log.info("_w_filepath===" + _w_filepath);
        if (file.exists()) {
            // Deleting the parent removes the whole per-save directory, not just the file, so no
            // empty directory is left behind after each save.
            FileUtil.del(file.getParentFile());
        }
        if (StringUtils.isEmpty(fileUrl)) {
            log.error("上传文件新版本回调接口出错", fileUrl);
            resultMap.put(WPSConfig.RESULT_CODE_KEY, ResultEnum.FAIL.getCode());
            resultMap.put(WPSConfig.RESULT_MSG_KEY, "上传文件新版本回调接口出错");
            return resultMap;
        }
        // version is the current time in seconds, so a later save never gets a smaller number,
        // e.g. 9000 ms gives 9. Name and size come from the upload as received, not from the
        // stripped temp name.
        ImmutableMap<Object, Object> fileMap = ImmutableMap.builder()
                .put("id", fileId) // 文件ID
                .put("name", multipartFile.getOriginalFilename())
                .put("version", System.currentTimeMillis() / 1000)
                .put("size", multipartFile.getSize())
                .put("download_url", fileUrl).build();
        resultMap.put("file", fileMap);
        if (log.isDebugEnabled()) {
            log.debug("token:" + token);
            log.debug("fileId:" + fileId);
            log.debug("_w_appid:" + _w_appid);
            log.debug("_w_signature:" + _w_signature);
        }
        log.debug("返回数据：" + resultMap);
        return resultMap;
    }

    /**
     * 获取特定版本的文件版本信息
     */
    @ResponseBody
    @RequestMapping(value = "/v1/3rd/file/version", method = {RequestMethod.GET, RequestMethod.POST})
    public Map<String, Object> fileVersion(String _w_appid, String _w_signature, HttpServletRequest request,
                                           HttpServletResponse response) {
        if (log.isDebugEnabled()) {
            log.debug("获取特定版本的文件版本信息");
        }
        // The version reply carries only what newSuccessMap built; nothing is added for the file
        // id.
        Map<String, Object> resultMap = WPSUtils.newSuccessMap();
        String token = WPSUtils.getToken(request);
        String fileId = WPSUtils.getFileId(request);
        if (log.isDebugEnabled()) {
            log.debug("token:" + token);
            log.debug("fileId:" + fileId);
            log.debug("_w_appid:" + _w_appid);
            log.debug("_w_signature:" + _w_signature);
        }
        if (log.isDebugEnabled()) {
            log.debug("返回数据：" + resultMap);
        }
        return resultMap;
    }

    /**
     * 文件重命名
     */
    @ResponseBody
    @RequestMapping(value = "/v1/3rd/file/rename", method = {RequestMethod.GET, RequestMethod.POST, RequestMethod.PUT})
    public Map<String, Object> fileRename(String _w_appid, String _w_signature, HttpServletRequest request,
                                          HttpServletResponse response) {
        if (log.isDebugEnabled()) {
            log.debug("文件重命名");
        }
        // Like fileVersion, the rename reply is the bare success map.
        Map<String, Object> resultMap = WPSUtils.newSuccessMap();
        String token = WPSUtils.getToken(request);
        String fileId = WPSUtils.getFileId(request);
        if (log.isDebugEnabled()) {
            log.debug("token:" + token);
            log.debug("fileId:" + fileId);
            log.debug("_w_appid:" + _w_appid);
            log.debug("_w_signature:" + _w_signature);
        }
        if (log.isDebugEnabled()) {
            log.debug("返回数据：" + resultMap);
        }
        return resultMap;
    }

    /**
     * 获取所有历史版本文件信息
     */
    @ResponseBody
    @RequestMapping(value = "/v1/3rd/file/history", method = {RequestMethod.GET, RequestMethod.POST})
    public Map<String, Object> fileHistory(String _w_appid, String _w_signature, HttpServletRequest request,
                                           HttpServletResponse response) {
        if (log.isDebugEnabled()) {
            log.debug("获取所有历史版本文件信息");
        }
        // The history reply is likewise the bare success map, with no version list.
        Map<String, Object> resultMap = WPSUtils.newSuccessMap();
        String token = WPSUtils.getToken(request);
        String fileId = WPSUtils.getFileId(request);
        if (log.isDebugEnabled()) {
            log.debug("token:" + token);
            log.debug("fileId:" + fileId);
            log.debug("_w_appid:" + _w_appid);
            log.debug("_w_signature:" + _w_signature);
        }
        if (log.isDebugEnabled()) {
            log.debug("返回数据：" + resultMap);
        }
        return resultMap;
    }

    /**
     * 新建文件
     */
    @ResponseBody
    @RequestMapping(value = "/v1/3rd/file/new", method = {RequestMethod.GET, RequestMethod.POST})
    public Map<String, Object> fileNew(String _w_appid, String _w_signature, HttpServletRequest request,
                                       HttpServletResponse response) {
        if (log.isDebugEnabled()) {
            log.debug("新建文件");
        }
        // The new-file reply is likewise the bare success map.
        Map<String, Object> resultMap = WPSUtils.newSuccessMap();
        String token = WPSUtils.getToken(request);
        String fileId = WPSUtils.getFileId(request);
        if (log.isDebugEnabled()) {
            log.debug("token:" + token);
            log.debug("fileId:" + fileId);
            log.debug("_w_appid:" + _w_appid);
            log.debug("_w_signature:" + _w_signature);
        }
        if (log.isDebugEnabled()) {
            log.debug("返回数据：" + resultMap);
        }
        return resultMap;
    }


    /**
     * Finds a remote file's size in bytes without downloading its body. Null or empty input gives
     * 0. A URL that starts with neither the pss_url nor the pss_pre_url value throws IOException.
     * An IOException during the request gives 0, and a missing Content-Length comes back as -1
     * from getContentLengthLong.
     */
    public static long getFileLength(String fileUrl) throws IOException {
        if (fileUrl == null || "".equals(fileUrl)) {
            return 0;
        }
        //只访问PSS服务器上的文件，不向调用方指定的任意地址发起请求
        if (!StrUtil.startWithAny(fileUrl, ConfigUtil.getValue("pss_url"), ConfigUtil.getValue("pss_pre_url"))) {
            throw new IOException("文件地址不在PSS服务器上：" + fileUrl);
        }
        URL url = new URL(fileUrl);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // HEAD asks only for headers. Identity encoding asks the server not to compress the
            // response, so Content-Length is the stored byte count rather than a compressed one.
            conn.setRequestMethod("HEAD");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows 7; WOW64) AppleWebKit/537.36 (KHTML, like " +
                    "Gecko) Chrome/47.0.2526.73 Safari/537.36 YNoteCef/5.8.0.1 (Windows)");
            return conn.getContentLengthLong();
        } catch (IOException e) {
            return 0;
        } finally {
            conn.disconnect();
        }
    }
}
