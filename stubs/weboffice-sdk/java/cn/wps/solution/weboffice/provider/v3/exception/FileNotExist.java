/*
 * 替身（stand-in）：WPS WebOffice v3 provider SDK 的“文件不存在”异常。
 */
package cn.wps.solution.weboffice.provider.v3.exception;

public class FileNotExist extends ProviderException {
    public FileNotExist() {
        super(40004, "file not exist");
    }
}
