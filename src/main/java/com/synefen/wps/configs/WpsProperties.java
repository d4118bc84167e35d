/*
 * Binds the settings under the weboffice prefix into a Spring bean holding the application id and
 * the editing directory.
 */
package com.synefen.wps.configs;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "weboffice")
public class WpsProperties {
    /**
     * WPS开放平台对应应用的id
     */
    private String appId;
    /**
     * 预览编辑的定义
     */
    private String editingDir;
}
