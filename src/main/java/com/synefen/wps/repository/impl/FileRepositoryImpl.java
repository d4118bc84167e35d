/*
 * Implements FileRepository over a MyBatis-Plus service where each row is one version of a file,
 * identified by file id plus version.
 */
package com.synefen.wps.repository.impl;

import com.synefen.wps.entity.File;
import com.synefen.wps.entity.FileId;
import com.synefen.wps.repository.FileRepository;
import com.synefen.wps.service.mappers.FileMapperService;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 文件仓库：wps_files 表，每个版本一行
 */
@Repository
public class FileRepositoryImpl implements FileRepository {

    @Autowired
    private FileMapperService fileMapperService;

    @Override
    public Optional<File> findById(FileId id) {
        // Expects at most one row per id and version, and returns an empty Optional when none
        // matches.
        return fileMapperService.lambdaQuery().eq(File::getId, id.getId()).eq(File::getVersion, id.getVersion()).oneOpt();
    }

    @Override
    public List<File> findAllById(Collection<FileId> ids) {
        // Runs one query per id and drops ids with no row, so the result keeps the input order but
        // can be shorter than the input.
        return ids.stream().map(this::findById).flatMap(Optional::stream).collect(Collectors.toList());
    }

    /**
     * 新增该版本的一行
     */
    @Override
    public <S extends File> S save(S entity) {
        // Always inserts a new row rather than updating an existing one.
        fileMapperService.save(entity);
        return entity;
    }

    @Override
    public List<File> findByIdId(String fileId) {
        // Returns every stored version of the file, in the order the database yields them.
        return fileMapperService.lambdaQuery().eq(File::getId, fileId).list();
    }
}
