/*
 * Exercises the WPS web office endpoints through MockMvc against two PssServer instances that
 * share one temporary directory, one configured as pss_url and the other as pss_pre_url before
 * each test. The preview endpoint builds a signed wwo.wps.cn link whose _w_filepath carries the
 * file URL in Base64; the callbacks under /v1/3rd/file read that URL back to report name and size,
 * and save sends the uploaded bytes to the PSS picked by _w_param1. Concurrent saves under one
 * file name check that each upload keeps its own content.
 */
package com.synefen.web.controller;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpUtil;

import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpServer;
import com.synefen.utils.ConfigUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import stubs.pss.PssServer;

@SpringBootTest
@AutoConfigureMockMvc
class AcWpsControllerTest {

    @TempDir
    static File pssDir;

    /**
     * Both servers serve the same pssDir, so a file is reachable from either port; only the port
     * in a returned URL shows which one was used.
     */
    static HttpServer pss;

    static HttpServer pssPre;

    static String pssFiles;

    @Autowired
    private MockMvc mockMvc;

    @BeforeAll
    static void startPss() throws Exception {
        pss = PssServer.start(0, pssDir);
        pssPre = PssServer.start(0, pssDir);
        // Base URL for files served by pss; tests append a file name found under pssDir.
        pssFiles = "http://127.0.0.1:" + pss.getAddress().getPort() + "/files/";
        // Five bytes, which the file info callback must report as the size.
        FileUtil.writeUtf8String("hello", new File(pssDir, "a.docx"));
    }

    @BeforeEach
    void pointAtPss() {
        // ConfigUtil values are static state shared across the test context, so both URLs are set
        // again before each test with this run's ports.
        ConfigUtil.putValue("pss_url", "http://127.0.0.1:" + pss.getAddress().getPort() + "/");
        ConfigUtil.putValue("pss_pre_url", "http://127.0.0.1:" + pssPre.getAddress().getPort() + "/");
    }

    @AfterAll
    static void stopPss() {
        pss.stop(0);
        pssPre.stop(0);
    }

    /**
     * Asks for a preview link in the pre environment and returns the data field of the JSON reply;
     * readonly is passed as the string 0 or 1.
     */
    private String link(String fileUrl, String readonly) throws Exception {
        String body = mockMvc.perform(get("/wps/preview").param("fileUrl", fileUrl).param("readonly", readonly)
                .param("envi", "pre")).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data");
    }

    @Test
    void previewLinkIsTypedStableAndSigned() throws Exception {
        String link = link(pssFiles + "a.docx", "0");
        assertTrue(link.startsWith("https://wwo.wps.cn/office/w/"), link);
        // The same input gives the same link, so no timestamp or random value goes into it.
        assertEquals(link, link(pssFiles + "a.docx", "0"));
        // TreeMap sorts the query parameters by name, the order the signature is computed over.
        Map<String, String> params = new TreeMap<>(HttpUtil.decodeParamMap(link.substring(link.indexOf('?') + 1), CharsetUtil.CHARSET_UTF_8));
        String signature = params.remove("_w_signature");
        String secret = ConfigUtil.getValue("wps_app_secret");
        // Signature content is every remaining key=value pair in name order with no separator,
        // then _w_secretkey= and the app secret; e.g. with only _w_a=1 and _w_b=2 it is
        // _w_a=1_w_b=2_w_secretkey=S.
        String content = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining()) + "_w_secretkey=" + secret;
        // HMAC-SHA1 keyed with the same secret, Base64-encoded, must equal _w_signature.
        assertEquals(Base64.encode(SecureUtil.hmacSha1(secret).digest(content)), signature);
        assertEquals(pssFiles + "a.docx", Base64.decodeStr(params.get("_w_filepath")));
        assertEquals("pre", params.get("_w_param1"));
        // The segment after /office/ is a type letter chosen by extension: xlsx gives s, pptx p,
        // pdf f, and txt, like docx, w; the b.* files are not in pssDir, so the link is built
        // without fetching them.
        for (String[] extType : new String[][]{{"xlsx", "s"}, {"pptx", "p"}, {"pdf", "f"}, {"txt", "w"}}) {
            assertTrue(link(pssFiles + "b." + extType[0], "0").startsWith("https://wwo.wps.cn/office/" + extType[1] + "/"));
        }
        // A zip gets no type letter and the reply carries code 9999 instead of a link.
        mockMvc.perform(get("/wps/preview").param("fileUrl", pssFiles + "b.zip").param("readonly", "1"))
                .andExpect(jsonPath("$.code").value(9999));
    }

    @Test
    void fileInfoGivesNameRealSizeAndPermission() throws Exception {
        // WebOffice sends back, as _w_filepath, the Base64 file URL it received in the link.
        String filePath = Base64.encode(pssFiles + "a.docx");
        // With _w_readonly 0 the user gets write permission; the id is echoed from
        // x-weboffice-file-id, and size 5 is the real length of a.docx, so it comes from the
        // served file.
        mockMvc.perform(get("/v1/3rd/file/info").param("_w_filepath", filePath).param("_w_readonly", "0")
                        .header("x-wps-weboffice-token", "t").header("x-weboffice-file-id", "42"))
                .andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.file.id").value("42"))
                .andExpect(jsonPath("$.file.name").value("a.docx")).andExpect(jsonPath("$.file.size").value(5))
                .andExpect(jsonPath("$.user.permission").value("write"));
        // Without _w_readonly the permission is read.
        mockMvc.perform(get("/v1/3rd/file/info").param("_w_filepath", filePath))
                .andExpect(jsonPath("$.user.permission").value("read"));
        // A file URL that cannot be fetched gives code 9999.
        mockMvc.perform(get("/v1/3rd/file/info").param("_w_filepath", Base64.encode("http://127.0.0.1:1/a.docx")))
                .andExpect(jsonPath("$.code").value(9999));
    }

    @Test
    void userInfoListsRequestedIds() throws Exception {
        // One user entry per requested id, in request order.
        mockMvc.perform(post("/v1/3rd/user/info").contentType(MediaType.APPLICATION_JSON).content("{\"ids\":[\"7\",\"8\"]}"))
                .andExpect(jsonPath("$.users", hasSize(2))).andExpect(jsonPath("$.users[1].id").value("8"));
    }

    @Test
    void onlineAndPlainCallbacksAnswerSuccess() throws Exception {
        // The online callback answers with a list of ids whose first is 1.
        mockMvc.perform(post("/v1/3rd/file/online")).andExpect(jsonPath("$.ids[0]").value("1"));
        // These four callbacks take no body and each replies code 200 with the message 请求成功.
        for (String callback : new String[]{"version", "rename", "history", "new"}) {
            mockMvc.perform(post("/v1/3rd/file/" + callback)).andExpect(jsonPath("$.code").value(200))
                    .andExpect(jsonPath("$.msg").value("请求成功"));
        }
    }

    @Test
    void saveStoresTheFileInPssAndAnswersItsUrl() throws Exception {
        byte[] content = "new version".getBytes();
        // Saving forwards the upload to the PSS savefile route and replies with its download_url;
        // downloading that must give back exactly the uploaded bytes.
        String body = mockMvc.perform(multipart("/v1/3rd/file/save").file(new MockMultipartFile("file", "v2.docx", null, content))
                .header("x-weboffice-file-id", "42")).andReturn().getResponse().getContentAsString();
        assertArrayEquals(content, HttpUtil.downloadBytes(JsonPath.read(body, "$.file.download_url")));
        // _w_param1 set to pre routes the save to pss_pre_url, seen from the port inside
        // download_url.
        body = mockMvc.perform(multipart("/v1/3rd/file/save").file(new MockMultipartFile("file", "v3.docx", null, content))
                .header("x-weboffice-file-id", "42").param("_w_param1", "pre")).andReturn().getResponse().getContentAsString();
        assertTrue(JsonPath.<String>read(body, "$.file.download_url").contains(":" + pssPre.getAddress().getPort() + "/"));
        // An empty upload is refused with code 9999.
        mockMvc.perform(multipart("/v1/3rd/file/save").file(new MockMultipartFile("file", "e.docx", null, new byte[0])))
                .andExpect(jsonPath("$.code").value(9999));
    }

    @Test
    void concurrentSavesOfTheSameNameForwardEachOwnContent() throws Exception {
        // Eight threads each save 100000 random bytes under the same name same.docx and file id;
        // each must download back its own bytes, so the check fails if one save forwards another's
        // content.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Object>> saves = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            byte[] content = RandomUtil.randomBytes(100000);
            saves.add(pool.submit(() -> {
                String body = mockMvc.perform(multipart("/v1/3rd/file/save").file(new MockMultipartFile("file", "same.docx", null, content))
                        .header("x-weboffice-file-id", "42")).andReturn().getResponse().getContentAsString();
                assertArrayEquals(content, HttpUtil.downloadBytes(JsonPath.read(body, "$.file.download_url")));
                return null;
            }));
        }
        // get rethrows an assertion error from a worker wrapped in ExecutionException, so a
        // failure inside a thread fails the test.
        for (Future<Object> save : saves) {
            save.get();
        }
        pool.shutdown();
    }
}
