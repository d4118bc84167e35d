/*
 * Spring configuration that turns on class-based transaction proxies, registers mapper interfaces
 * from two packages and exposes the MyBatis-Plus pagination interceptor as a bean.
 */
package com.synefen.mybatis.plus;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * proxyTargetClass makes transactional proxies subclass the bean itself, so classes with no
 * interface, such as ScheduleService, still get transactions.
 */
@EnableTransactionManagement(proxyTargetClass = true)
@Configuration
@MapperScan({"com.synefen.dao","com.synefen.wps.mappers"})
public class MybatisPlusConfig {
    /**
     * 分页插件
     */
    @Bean
    public PaginationInterceptor paginationInterceptor() {
        return new PaginationInterceptor();
    }
}
