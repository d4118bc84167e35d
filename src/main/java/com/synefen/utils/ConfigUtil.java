/*
 * Holds configuration values in one static synchronized map shared by the whole process, where
 * putValue stores or overwrites a key and getValue reads it back.
 */
package com.synefen.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统配置：保存启动时从 t_config 加载的配置项
 */
public final class ConfigUtil {

    /**
     * 配置项 KEY -> VALUE
     */
    private static final Map<String, String> CONFIG = Collections.synchronizedMap(new HashMap<>());

    private ConfigUtil() {
    }

    /**
     * 设置配置项
     */
    public static void putValue(String key, String value) {
        CONFIG.put(key, value);
    }

    /**
     * 读取配置项，没有时返回 null
     */
    public static String getValue(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        return CONFIG.get(key);
    }
}
