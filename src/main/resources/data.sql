-- 配置项默认值，已有的值不被覆盖；pss_url、pss_pre_url 指向本机的 PSS 替身（stubs/pss）
INSERT IGNORE INTO t_config (oid, create_on, sys_key, sys_value) VALUES
    (1, NOW(), 'material_path', '/tmp/synefen/material/'),
    (2, NOW(), 'web_url', 'http://127.0.0.1:8080/'),
    (3, NOW(), 'pss_url', 'http://127.0.0.1:8090/'),
    (4, NOW(), 'pss_pre_url', 'http://127.0.0.1:8090/'),
    (5, NOW(), 'wps_app_id', 'your-wps-app-id'),
    (6, NOW(), 'wps_app_secret', 'your-wps-app-secret');
