/*
 * Maps a t_xfile row recording a stored file's path and name plus paths of its pdf, swf and
 * preview forms; XfileMapper looks rows up by fileUrl and may return several for one path.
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
@TableName("t_xfile")
public class Xfile extends Model<Xfile> {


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
     * 文件路径
     */
    private String fileUrl;


    /**
     * 文件名称
     */
    private String filename;


    /**
     * pdf格式文件路径
     */
    private String pdfUrl;

    /**
     * swf格式文件路径
     */
    private String swfUrl;

    /**
     * 预览文件路径
     */
    private String previewUrl;


    /**
     * Active-record calls such as updateById or deleteById act on the row whose oid this returns;
     * ID_WORKER fills oid on insert when null.
     */
    @Override
    protected Serializable pkVal() {
        return this.oid;
    }

}
