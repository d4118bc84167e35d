/*
 * Mapper for Config rows, with CRUD inherited from MyBatis-Plus BaseMapper.
 */
package com.synefen.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.synefen.model.domain.Config;

public interface ConfigMapper extends BaseMapper<Config> {
}
