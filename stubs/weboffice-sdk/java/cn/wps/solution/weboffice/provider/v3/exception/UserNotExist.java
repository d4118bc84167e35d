/*
 * 替身（stand-in）：WPS WebOffice v3 provider SDK 的“用户不存在”异常。
 */
package cn.wps.solution.weboffice.provider.v3.exception;

public class UserNotExist extends ProviderException {
    public UserNotExist() {
        super(40003, "user not exist");
    }
}
