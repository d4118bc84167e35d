/*
 * MyBatis-Plus service for File records, inheriting ServiceImpl's generic CRUD operations over
 * FileMapper.
 */
package com.synefen.wps.service.mappers;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.synefen.wps.entity.File;
import com.synefen.wps.mappers.FileMapper;

import org.springframework.stereotype.Service;

@Service
public class FileMapperService extends ServiceImpl<FileMapper, File> {
}
