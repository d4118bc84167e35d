/*
 * Plain MyBatis-Plus CRUD service for Config rows; StartupRunner lists them at startup.
 */
package com.synefen.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.synefen.dao.ConfigMapper;
import com.synefen.model.domain.Config;

import org.springframework.stereotype.Service;

@Service
public class ConfigService extends ServiceImpl<ConfigMapper, Config> {
}
