/*
 * Maps a syscallback row pairing a fileid with a sysname; the entity and its mapper are
 * deprecated.
 */
package com.synefen.model.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
@TableName("syscallback")
@Deprecated
public class Syscallback extends Model<Syscallback> {

    /**
     * The database assigns id by auto-increment.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    private String fileid;

    private String sysname;
}
