-- 系统配置，启动时加载到 ConfigUtil
CREATE TABLE IF NOT EXISTS t_config (
    oid BIGINT NOT NULL PRIMARY KEY,
    create_on DATETIME NULL,
    sys_key VARCHAR(64) NOT NULL UNIQUE,
    sys_value VARCHAR(1000) NULL
);

-- 文件记录，oid 即 WPS v1 链接中的文件ID
CREATE TABLE IF NOT EXISTS t_xfile (
    oid BIGINT NOT NULL PRIMARY KEY,
    create_on DATETIME NULL,
    file_url VARCHAR(2000) NOT NULL,
    filename VARCHAR(255) NULL,
    pdf_url VARCHAR(2000) NULL,
    swf_url VARCHAR(2000) NULL,
    preview_url VARCHAR(2000) NULL
);

-- WebOffice v3 文件，每个版本一行
CREATE TABLE IF NOT EXISTS wps_files (
    id VARCHAR(64) NOT NULL,
    version INT NOT NULL,
    name VARCHAR(255) NULL,
    url VARCHAR(2000) NULL,
    size BIGINT NOT NULL DEFAULT 0,
    env VARCHAR(64) NULL,
    encrypted TINYINT(1) NOT NULL DEFAULT 0,
    create_time DATETIME(3) NULL,
    modify_time DATETIME(3) NULL,
    creator_id VARCHAR(64) NULL,
    modifier_id VARCHAR(64) NULL,
    permission_option VARCHAR(255) NULL,
    PRIMARY KEY (id, version)
);

-- WebOffice v3 用户，令牌即用户id
CREATE TABLE IF NOT EXISTS wps_users (
    id BIGINT NOT NULL PRIMARY KEY
);
