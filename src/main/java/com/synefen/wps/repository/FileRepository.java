/*
 * Repository for File entities keyed by composite FileId, adding a list lookup by file-id string.
 */
package com.synefen.wps.repository;

import com.synefen.wps.entity.File;
import com.synefen.wps.entity.FileId;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface FileRepository extends RepositoryBase<File, FileId> {
    List<File> findByIdId(String fileId);
}
