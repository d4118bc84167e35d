/*
 * MyBatis-Plus mapper giving generic CRUD access to User entities, adding no methods.
 */
package com.synefen.wps.mappers;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.synefen.wps.entity.User;

public interface UserMapper extends BaseMapper<User> {
}
