/*
 * Holds constants for the WPS online office integration: keys for the code and msg entries of a
 * result map, the online preview and edit URL prefix, request header names for token and file id,
 * a temporary file folder, extension lists by document kind for preview and edit, and the read and
 * write permission values. Each extension list is one string, and the spacing after separators
 * differs between lists.
 */
package com.synefen.config;

/**
 * The class is final and its constructor is private, so it is never instantiated and is used only
 * through its static fields.
 */
public final class WPSConfig {

    private WPSConfig(){

    }
    /**
     * 返回结果中code的key值
     */
    public static final String RESULT_CODE_KEY = "code";

    /**
     * 返回结果中msg的key值
     */
    public static final String RESULT_MSG_KEY = "msg";


    /**
     * wps在线预览与编辑链接前缀
     */
    public static final String BASE_ONLINE_URL = "https://wwo.wps.cn/office/";


    /**
     * header中token的key值
     */
    public static final String HEADER_TOKEN_KEY = "x-wps-weboffice-token";

    /**
     * header中fileid的key值
     */
    public static final String HEADER_FILE_ID_KEY = "x-weboffice-file-id";

    //文件临时目录
    public static final String WPS_FILE_TEMP_FOLDER  = "/opt/openoffice4/data/";

    /**
     * wps在线预览文档类型--excel
     */
    public static final String WPS_PREVIEW_TYPE_EXCEL = "xls, xlt, et, xlsx, xltx, csv, xlsm, xltm";

    /**
     * wps在线预览文档类型--word
     */
    public static final String WPS_PREVIEW_TYPE_WORD = "doc, dot, wps, wpt, docx, dotx, docm, dotm";

    /**
     * wps在线预览文档类型--ppt
     */
    public static final String WPS_PREVIEW_TYPE_PPT = "ppt,pptx,pptm,ppsx,ppsm,pps,potx,potm,dpt,dps";

    /*************************************************************************************************
     * wps在线文档编辑类型
     ************************************************************************************************/
    /**
     * wps在线编辑文档类型--excel
     */
    public static final String WPS_EDIT_TYPE_EXCEL = "xls, xlt, et, xlsx, xltx, csv, xlsm, xltm";

    /**
     * wps在线编辑文档类型--word
     */
    public static final String WPS_EDIT_TYPE_WORD = "doc, dotx\uff0ctxt, dot, wps, wpt, docx, docm, dotm";

    /**
     * wps在线编辑文档类型--ppt
     */
    public static final String WPS_EDIT_TYPE_PPT = "ppt,pptx,pptm,ppsx,ppsm,pps,potx,potm,dpt,dps";


    /**
     * wps在线预览文档权限--只读
     */
    public static final String PERMISSION_READ = "read";

    /**
     * wps在线预览文档权限--读写
     */
    public static final String PERMISSION_WRITE = "write";

}
