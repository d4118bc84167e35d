/*
 * MyBatis-Plus service for User records, inheriting ServiceImpl's generic CRUD operations over
 * UserMapper.
 */
package com.synefen.wps.service.mappers;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.synefen.wps.entity.User;
import com.synefen.wps.mappers.UserMapper;

import org.springframework.stereotype.Service;

@Service
public class UserMapperService extends ServiceImpl<UserMapper, User> {
}
