/*
 * At startup, reads every Config row and copies each key and value into the static ConfigUtil
 * store, which other code such as DocConverter and ScheduleService reads by key. Order 1 places
 * this runner ahead of CommandLineRunners with higher order values.
 */
package com.synefen.startup;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.synefen.model.domain.Config;
import com.synefen.service.impl.ConfigService;
import com.synefen.utils.ConfigUtil;

import java.util.List;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 系统启动时：加载系统配置数据
 */
@Component
@Order(value = 1)
@Data
public class StartupRunner implements CommandLineRunner {

    @Autowired
    private ConfigService configService;

    @Override
    public void run(String... args) throws Exception {
        System.out.println(">>>>>>>>>>>>>>>服务启动执行，执行加载数据等操作<<<<<<<<<<<<<");
        // An empty QueryWrapper adds no conditions, so every row of the table is loaded.
        List<Config> configList= configService.list(new QueryWrapper<>());
        for(Config config:configList){
            ConfigUtil.putValue(config.getSysKey(),config.getSysValue());
        }
        System.out.println(">>>>>>>>>>>>>>>服务启动执行，执行加载数据结束<<<<<<<<<<<<<");
    }
}
