/*
 * Drives the v3 single-phase upload route through MockMvc and checks the service that stores each
 * upload as a new file version. Before each test user 7 and a fresh file at version 1 are saved,
 * with its bytes in the storage repository; each accepted upload adds a row through FileRepository
 * and writes its content under editingDir/fileId/version.
 */
package com.synefen.wps.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;

import com.synefen.wps.configs.WpsProperties;
import com.synefen.wps.entity.File;
import com.synefen.wps.entity.User;
import com.synefen.wps.repository.FileRepository;
import com.synefen.wps.repository.StorageRepository;
import com.synefen.wps.repository.UserRepository;

import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class SinglePhaseFileStorageServiceImplTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private FileRepository fileRepository;

    @Autowired
    private UserRepository userRepository;

    @Autowired
    private StorageRepository storageRepository;

    @Autowired
    private WpsProperties wpsProperties;

    private String fileId;

    /**
     * A new UUID per test keeps version counts of different tests apart even though user 7 is
     * saved again each time.
     */
    @BeforeEach
    void fileOfVersionOne() {
        User user = new User();
        user.setId(7L);
        userRepository.save(user);
        fileId = IdUtil.fastSimpleUUID();
        File file = File.builder().id(fileId).version(1).name("a.docx").size(2).creatorId("7").build();
        fileRepository.save(file);
        storageRepository.save(file, "v1".getBytes());
    }

    /**
     * The token header carries the user id; the uploaded part is named x.docx, but the new version
     * takes the name parameter b.docx.
     */
    private MockMultipartHttpServletRequestBuilder upload(String id, String token, String content) {
        return (MockMultipartHttpServletRequestBuilder) multipart("/v3/3rd/files/" + id + "/upload")
                .file(new MockMultipartFile("file", "x.docx", null, content.getBytes())).param("name", "b.docx")
                .header("X-WebOffice-Token", token);
    }

    /**
     * Reads a version's content straight from disk at editingDir/fileId/version, e.g.
     * editingDir/fileId/2 after the first upload.
     */
    private byte[] stored(int version) {
        return FileUtil.readBytes(Paths.get(wpsProperties.getEditingDir(), fileId, String.valueOf(version)).toFile());
    }

    @Test
    void uploadAddsTheNextVersionAndKeepsTheEarlierOnes() throws Exception {
        // Size 2 is the length of the content v2; the version goes from 1 to 2 and the modifier is
        // the token's user.
        mockMvc.perform(upload(fileId, "7", "v2")).andExpect(jsonPath("$.data.version").value(2))
                .andExpect(jsonPath("$.data.name").value("b.docx")).andExpect(jsonPath("$.data.size").value(2))
                .andExpect(jsonPath("$.data.modifier_id").value("7"));
        mockMvc.perform(upload(fileId, "7", "v3")).andExpect(jsonPath("$.data.version").value(3));
        // Each upload adds a row, so one id has three rows, and the earlier contents stay on disk.
        assertEquals(3, fileRepository.findByIdId(fileId).size());
        assertArrayEquals("v1".getBytes(), stored(1));
        assertArrayEquals("v2".getBytes(), stored(2));
        assertArrayEquals("v3".getBytes(), stored(3));
    }

    @Test
    void unknownFileOrUserIsRefusedWithoutANewRow() throws Exception {
        // 40004 for an unknown file id; 40003 both for a numeric token with no such user and for a
        // token that is not a number.
        mockMvc.perform(upload("missing-" + fileId, "7", "v2")).andExpect(jsonPath("$.code").value(40004));
        mockMvc.perform(upload(fileId, "999999", "v2")).andExpect(jsonPath("$.code").value(40003));
        mockMvc.perform(upload(fileId, "not-a-user", "v2")).andExpect(jsonPath("$.code").value(40003));
        // Refused uploads add no version row.
        assertEquals(1, fileRepository.findByIdId(fileId).size());
    }
}
