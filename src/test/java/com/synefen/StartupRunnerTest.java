/*
 * Checks that StartupRunner.run reloads every row of the config table into ConfigUtil, including a
 * value changed in the database after the application started.
 */
package com.synefen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.synefen.model.domain.Config;
import com.synefen.service.impl.ConfigService;
import com.synefen.startup.StartupRunner;
import com.synefen.utils.ConfigUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
@AutoConfigureMockMvc
class StartupRunnerTest {

    @Autowired
    private ConfigService configService;

    @Autowired
    private StartupRunner startupRunner;

    @Test
    void loadsEveryConfigRowIncludingChangedValues() throws Exception {
        // System.nanoTime makes the URL differ from whatever web_url held before, so a value
        // cached at startup cannot pass the first assertion.
        String changed = "http://127.0.0.1:8080/" + System.nanoTime() + "/";
        configService.update(new UpdateWrapper<Config>().eq("sys_key", "web_url").set("sys_value", changed));
        startupRunner.run();
        assertEquals(changed, ConfigUtil.getValue("web_url"));
        // Every row must match, not only web_url, so a run that reloaded just some keys fails
        // here.
        for (Config config : configService.list()) {
            assertEquals(config.getSysValue(), ConfigUtil.getValue(config.getSysKey()));
        }
    }
}
