/*
 * MyBatis-Plus mapper giving generic CRUD access to File rows, adding no methods.
 */
package com.synefen.wps.mappers;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.synefen.wps.entity.File;

public interface FileMapper extends BaseMapper<File> {
}
