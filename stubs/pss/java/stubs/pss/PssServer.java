/*
 * 替身（stand-in）：PSS 文件服务。本地没有 PSS，本程序只做 WPS 保存回调用到的部分：
 * POST {前缀}communicate/wps/savefile（multipart：file、filePath）把文件存入自己的目录并返回其下载地址；
 * GET/HEAD /files/... 提供已存文件（HEAD 带 Content-Length）。
 * 用法：PssServer <端口> <目录>
 */
package stubs.pss;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.net.multipart.MultipartFormData;
import cn.hutool.core.net.multipart.UploadFile;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PssServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), FileUtil.mkdir(new File(args[1])));
    }

    /**
     * 在 127.0.0.1 的端口（0 为任选）上启动，文件存于 dir
     */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        server.createContext("/", exchange -> {
            String path = URLUtil.decode(exchange.getRequestURI().getRawPath());
            File file = FileUtil.file(dir, StrUtil.removePrefix(path, "/files/"));
            if (path.endsWith("/communicate/wps/savefile")) {
                MultipartFormData form = new MultipartFormData();
                form.parseRequestStream(exchange.getRequestBody(), StandardCharsets.UTF_8);
                UploadFile upload = form.getFile("file");
                // 每个文件一个子目录，保留原文件名
                String name = IdUtil.fastSimpleUUID() + "/" + upload.getFileName();
                upload.write(FileUtil.touch(FileUtil.file(dir, name)));
                reply(exchange, 200, StrUtil.utf8Bytes(base + URLUtil.encode(name)));
            } else if (path.startsWith("/files/") && file.isFile()) {
                if ("HEAD".equals(exchange.getRequestMethod())) {
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                } else {
                    reply(exchange, 200, Files.readAllBytes(file.toPath()));
                }
            } else {
                reply(exchange, 404, StrUtil.utf8Bytes("not found"));
            }
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
