package com.synefen.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.synefen.model.domain.Xfile;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文件记录表 t_xfile 的 Mapper
 */
public interface XfileMapper extends BaseMapper<Xfile> {

    /**
     * 根据文件地址查询
     */
    String selectPreviewByFileUrl(@Param("fileUrl")String fileUrl);


    /**
     * 根据文件地址获取全量数据
     */
    List<Xfile> selectByFileUrl(@Param("fileUrl") String fileUrl);
}
