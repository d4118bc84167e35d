/*
 * Handles a single-phase upload by turning an existing file record into a new saved version and
 * then storing the uploaded bytes. The uploader comes from previewService and must exist before
 * anything is fetched or written. The record is copied with the uploader's id, the requested name,
 * the next version number and the uploaded part's size. The bytes are stored under the saved copy,
 * and that copy is returned as FileInfo.
 */
package com.synefen.wps.service;

import cn.wps.solution.weboffice.provider.v3.exception.FileNotExist;
import cn.wps.solution.weboffice.provider.v3.exception.UserNotExist;
import cn.wps.solution.weboffice.provider.v3.model.FileInfo;
import cn.wps.solution.weboffice.provider.v3.model.FileUploadSinglePhase;
import cn.wps.solution.weboffice.provider.v3.service.SinglePhaseFileStorageService;

import com.synefen.wps.entity.File;
import com.synefen.wps.entity.User;
import com.synefen.wps.repository.FileRepository;
import com.synefen.wps.repository.StorageRepository;

import java.util.Optional;

import lombok.SneakyThrows;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SinglePhaseFileStorageServiceImpl implements SinglePhaseFileStorageService {
    @Autowired
    private FileRepository fileRepository;

    @Autowired
    private StorageRepository storageRepository;

    @Autowired
    private PreviewServiceImpl previewService;

    /**
     * Lets any checked exception raised in the body propagate without a throws clause.
     */
    @SneakyThrows
    @Override
    public FileInfo uploadFile(FileUploadSinglePhase.Request request) {
        User user = previewService.fetchUserByToken();
        if (user == null) {
            throw new UserNotExist();
        }

        // A null request, a null fetched file or a null save result leaves the Optional empty and
        // raises FileNotExist; a file at version 3 is saved as a new record at version 4.
        File file = Optional.ofNullable(request)
                .map(r -> previewService.fetchFile(request.getFileId()))
                .map(f -> f.copyForNew(String.valueOf(user.getId()), request.getName(), f.getVersion() + 1))
                .map(f -> { f.setSize(request.getFile().getSize()); return f; })
                .map(f -> fileRepository.save(f))
                .orElseThrow(FileNotExist::new);

        // Runs only after the database save has returned the new record.
        storageRepository.save(file, request.getFile().getBytes());
        return file.toFileInfo();
    }
}
