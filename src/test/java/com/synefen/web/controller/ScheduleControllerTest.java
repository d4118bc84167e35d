/*
 * Checks that ScheduleController.clear empties material_path while keeping the directory itself,
 * and that a cron task is registered to run daily at 23:00.
 */
package com.synefen.web.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.io.FileUtil;

import com.synefen.utils.ConfigUtil;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;

@SpringBootTest
@AutoConfigureMockMvc
class ScheduleControllerTest {

    @TempDir
    File materialDir;

    @Autowired
    private ScheduleController scheduleController;

    @Autowired
    private List<ScheduledTaskHolder> scheduledTaskHolders;

    @Test
    void nightlyCleanEmptiesMaterialPathAt23() throws Exception {
        ConfigUtil.putValue("material_path", materialDir.getPath());
        // writeUtf8String creates the temp and date parent folders, so clear must remove nested
        // directories, not only top-level files.
        FileUtil.writeUtf8String("x", new File(materialDir, "temp/2026-12-11/a.pdf"));
        scheduleController.clear();
        assertTrue(materialDir.isDirectory());
        assertEquals(0, materialDir.list().length);
        // Six-field Spring cron: second 0, minute 0, hour 23, any day; it is searched among all
        // registered scheduled tasks.
        assertTrue(scheduledTaskHolders.stream().flatMap(h -> h.getScheduledTasks().stream())
                .anyMatch(t -> t.getTask() instanceof CronTask && "0 0 23 * * ?".equals(((CronTask) t.getTask()).getExpression())));
    }
}
