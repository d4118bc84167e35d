/*
 * Holds shared string constants: yes/no flags, upload and download status codes, fragments for
 * building file links, groups of file extensions by document kind, and the system name. The
 * private constructor stops instances.
 */
package com.synefen.utils.constant;

/**
 * 常量
 *
 */
public final class Const {
    private Const() {
    }

    /**
     * 是，否 系统常量
     */
    public static final String Y = "1";
    public static final String N = "0";

    /**
     * 上传，下载返回结果状态
     */
    public static final String HTTP_STATUS_OK = "1";
    public static final String HTTP_STATUS_FAILURE = "0";

    /**
     * The download and preview prefixes end with =, so a path or file id can be appended directly.
     */
    public static final String FILEURL_PREFIX = "http";
    public static final String DOWNLOADURL_PREFIX = "getResource?path=";
    public static final String PREVIEWURL_PREFIX = "preview?fileId=";

    /**
     * 文件类型
     */
    public static final String DOC_FILE_LIST = "doc|docx|txt";
    public static final String XLS_FILE_LIST = "xls|xlsx";
    public static final String PPT_FILE_LIST = "ppt|pptx";
    public static final String IMG_FILE_LIST = "jpg|png|jpeg|gif|bmp";
    public static final String ZIP_FILE_LIST = "jar|gz|gzip|rar|zip";

    /**
     * 系统名
     */
    public static final String SYS_NAME = "SYS_PSS";

}
