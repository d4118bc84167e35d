/*
 * Spring component whose clean method only prints a console message.
 */
package com.synefen.utils;

import org.springframework.stereotype.Component;

@Component
public  class ShedulerClean {

    public void clean(){
        System.out.println("执行一次清空文件夹");
    }
}
