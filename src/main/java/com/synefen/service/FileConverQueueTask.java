package com.synefen.service;

import org.springframework.stereotype.Service;

/**
 * 文件转换的任务队列
 *
 */
@Service
public class FileConverQueueTask {


}
