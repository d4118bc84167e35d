/*
 * Runs DocConverter end to end against a PssServer on a random port that serves files written into
 * a temporary directory, then checks the bytes it produces. Each conversion points material_path
 * at a second temporary directory through ConfigUtil, hands the converter the URL of the served
 * file and requires convert to report success. Text files become PDFs whatever the case of their
 * extension, an unknown extension yields no PDF, and a zip becomes a zip holding one PDF per
 * convertible entry.
 */
package com.synefen.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ZipUtil;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

import stubs.pss.PssServer;

@SpringBootTest
@AutoConfigureMockMvc
class DocConverterTest {

    @TempDir
    File pssDir;

    @TempDir
    File materialDir;

    /**
     * The server is stopped in finally, so it is up only during init and convert; getPdfFile and
     * getZipFile are read after it has stopped.
     */
    private DocConverter convert(String name) throws Exception {
        HttpServer pss = PssServer.start(0, pssDir);
        try {
            ConfigUtil.putValue("material_path", materialDir.getPath());
            DocConverter converter = new DocConverter();
            converter.init("http://127.0.0.1:" + pss.getAddress().getPort() + "/files/" + name);
            assertTrue(converter.convert());
            return converter;
        } finally {
            pss.stop(0);
        }
    }

    /**
     * A PDF starts with the four bytes %PDF; copyOf pads with zeros when the content is shorter,
     * so a short file fails the comparison instead of throwing.
     */
    private static void assertPdf(byte[] content) {
        assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(content, 4));
    }

    @Test
    void convertsTextToPdf() throws Exception {
        FileUtil.writeUtf8String("hello pdf", new File(pssDir, "a.txt"));
        assertPdf(FileUtil.readBytes(convert("a.txt").getPdfFile()));
        FileUtil.writeUtf8String("hello pdf", new File(pssDir, "B.TXT"));
        assertPdf(FileUtil.readBytes(convert("B.TXT").getPdfFile()));
        FileUtil.writeUtf8String("hello pdf", new File(pssDir, "c.oc"));
        // An unknown extension such as .oc still makes convert return true, but no PDF file is
        // written.
        assertFalse(convert("c.oc").getPdfFile().exists());
    }

    @Test
    void convertsEachEntryOfAZipToAPdfInAZip() throws Exception {
        File entries = FileUtil.mkdir(new File(pssDir, "entries"));
        FileUtil.writeUtf8String("hello pdf", new File(entries, "a.txt"));
        FileUtil.writeUtf8String("not convertible", new File(entries, "skip.xyz"));
        // A 40 by 30 black PNG checks that images convert too, while skip.xyz must be left out of
        // the result.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(entries, "b.png"));
        ZipUtil.zip(entries.getPath(), new File(pssDir, "a.zip").getPath());
        File zip = convert("a.zip").getZipFile();
        File unpacked = ZipUtil.unzip(zip, new File(materialDir, "unpacked"));
        // Exactly a.pdf and b.pdf: each entry keeps its base name with a .pdf extension and
        // skip.xyz gives no entry; sorting removes any dependence on listing order.
        assertEquals(List.of("a.pdf", "b.pdf"), FileUtil.listFileNames(unpacked.getPath()).stream().sorted().toList());
        FileUtil.loopFiles(unpacked).forEach(pdf -> assertPdf(FileUtil.readBytes(pdf)));
    }
}
