/*
 * Maps one key-value setting row of t_config; as a MyBatis-Plus active-record Model it can persist
 * itself.
 */
package com.synefen.model.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
@TableName("t_config")
public class Config extends Model<Config> {

    /**
     * 数据库表ID
     */
    @TableId(type = IdType.ID_WORKER)
    private Long oid;
    /**
     * 创建时间
     */
    private Date createOn;

    /**
     * 用户配置的KEY
     */
    private String sysKey;

    /**
     * 用户配置的VALUE
     */
    private String sysValue;

    /**
     * Active-record calls such as updateById use oid as the key, which ID_WORKER fills on insert
     * when null.
     */
    @Override
    protected Serializable pkVal() {
        return this.oid;
    }
}
