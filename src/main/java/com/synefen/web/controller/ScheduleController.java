/*
 * A scheduled bean: @EnableScheduling turns on Spring's handling of @Scheduled. clear runs daily
 * in the JVM's default time zone and leaves all the deletion to ScheduleService.
 */
package com.synefen.web.controller;

import com.synefen.service.impl.ScheduleService;

import javax.annotation.Resource;

import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
@EnableScheduling
public class ScheduleController {
    @Resource
    private ScheduleService scheduleService;

    /**
     * 每天23点清空一次下载目录
     */
    @Scheduled(cron = "0 0 23 * * ?")
    public void clear() {
        this.scheduleService.clearDownloadDir();
    }
}
