/*
 * 替身（stand-in）：WPS WebOffice v3 provider SDK 的异常基类，带返回给 WebOffice 的错误码。
 */
package cn.wps.solution.weboffice.provider.v3.exception;

import lombok.Getter;

/**
 * 带错误码的异常
 */
@Getter
public class ProviderException extends RuntimeException {
    private final int code;

    public ProviderException(int code, String message) {
        super(message);
        this.code = code;
    }
}
