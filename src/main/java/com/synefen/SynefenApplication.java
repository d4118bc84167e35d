/*
 * Starts the Spring Boot application, which scans this package and its subpackages for components
 * and configuration.
 */
package com.synefen;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 服务启动类
 */
@SpringBootApplication
public class SynefenApplication {

    public static void main(String[] args) {
        SpringApplication.run(SynefenApplication.class, args);
    }
}
