/*
 * Converts documents, spreadsheets, presentations and images to PDF by running LibreOffice's
 * soffice in headless mode as a child process. The four single-file methods each delegate to
 * toPdf, which writes into a temporary directory beside the target and then moves the result into
 * place. zipToPdf unpacks an archive into a work directory and converts each entry whose extension
 * is in CONVERTIBLE. The PDFs are written under a pdf directory with the archive's folder layout,
 * and that directory is zipped to the target. toPdf is synchronized, so conversions through the
 * same instance run one at a time.
 */
package com.synefen.utils;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.ZipUtil;
import cn.hutool.extra.compress.CompressUtil;

import com.github.junrar.Junrar;
import com.synefen.utils.constant.Const;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 调用 LibreOffice（soffice 无界面模式）将文档、表格、演示文稿、图片转换为pdf
 */
public class Office2Pdf {

    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(Office2Pdf.class);

    /**
     * 压缩包中可转换为pdf的文件类型
     */
    private static final List<String> CONVERTIBLE = StrUtil.split(String.join("|", Const.DOC_FILE_LIST,
            Const.XLS_FILE_LIST, Const.PPT_FILE_LIST, Const.IMG_FILE_LIST), '|');

    /**
     * 文档转pdf
     */
    public void word2pdf(String sourcePath, String targetPath) throws IOException, InterruptedException {
        toPdf(sourcePath, targetPath);
    }

    /**
     * 表格转pdf
     */
    public void excel2pdf(String sourcePath, String targetPath) throws IOException, InterruptedException {
        toPdf(sourcePath, targetPath);
    }

    /**
     * 演示文稿转pdf
     */
    public void ppt2pdf(String sourcePath, String targetPath) throws IOException, InterruptedException {
        toPdf(sourcePath, targetPath);
    }

    /**
     * 图片转pdf
     */
    public void imgToPdf(String sourcePath, String targetPath) throws IOException, InterruptedException {
        toPdf(sourcePath, targetPath);
    }

    /**
     * 解压压缩包（zip、jar、tar.gz、rar），将其中可转换的文件逐个转为pdf，再打包为目标zip
     *
     * @param sourcePath    压缩包路径
     * @param targetZipPath 目标zip路径
     */
    public void zipToPdf(String sourcePath, String targetZipPath) throws Exception {
        // The work directory sits beside the target zip and is removed in the finally block
        // whether unpacking and conversion succeed or fail.
        File workDir = FileUtil.mkdir(new File(targetZipPath + ".work"));
        try {
            File unpackDir = FileUtil.mkdir(new File(workDir, "source"));
            File pdfDir = FileUtil.mkdir(new File(workDir, "pdf"));
            File source = new File(sourcePath);
            String extension = FileUtil.extName(source).toLowerCase();
            if ("rar".equals(extension)) {
                Junrar.extract(source, unpackDir);
            } else if (StrUtil.equalsAny(extension, "gz", "gzip")) {
                CompressUtil.createExtractor(CharsetUtil.CHARSET_UTF_8, "tgz", source).extract(unpackDir);
            } else {
                ZipUtil.unzip(source, unpackDir);
            }
            for (File entry : FileUtil.loopFiles(unpackDir)) {
                // The entry's extension is lowercased before lookup in CONVERTIBLE, which is built
                // by joining the four constant lists with '|' and splitting on '|' again.
                if (CONVERTIBLE.contains(FileUtil.extName(entry).toLowerCase())) {
                    String relative = FileUtil.subPath(unpackDir.getPath(), entry);
                    // The relative path keeps subfolders, so unpackDir/a/report.docx becomes
                    // pdfDir/a/report.pdf.
                    toPdf(entry.getPath(), new File(pdfDir, relative.substring(0, relative.lastIndexOf('.')) + ".pdf").getPath());
                }
            }
            // Only the converted PDFs end up in the target zip, and entries of other types are
            // left out.
            ZipUtil.zip(pdfDir.getPath(), targetZipPath);
        } finally {
            FileUtil.del(workDir);
        }
    }

    /**
     * soffice --headless --convert-to pdf，输出到临时目录后移动到目标路径
     */
    private synchronized void toPdf(String sourcePath, String targetPath) throws IOException, InterruptedException {
        // soffice names its output after the source's base name, so the PDF is looked up by that
        // name in this directory and then moved to the target.
        File outDir = FileUtil.mkdir(new File(targetPath + ".out"));
        try {
            Process process = new ProcessBuilder("soffice", "--headless", "--norestore", "--convert-to", "pdf",
                    "--outdir", outDir.getPath(), sourcePath).redirectErrorStream(true).start();
            // Standard error is merged into standard output and read fully before waitFor, so the
            // child cannot stall on a full pipe, and the text goes into the failure message.
            String output = SynefenFileUtil.loadStream(process.getInputStream());
            File pdf = new File(outDir, FileUtil.mainName(sourcePath) + ".pdf");
            // A zero exit code alone is not enough, because the expected PDF must also exist.
            if (process.waitFor() != 0 || !pdf.exists()) {
                throw new IOException("pdf转换失败：" + sourcePath + "，" + output);
            }
            log.info("pdf转换成功：{}", targetPath);
            // touch creates the target and its parent directories, and the move then replaces the
            // touched file.
            FileUtil.move(pdf, FileUtil.touch(new File(targetPath)), true);
        } finally {
            // The output directory is deleted even when conversion fails.
            FileUtil.del(outDir);
        }
    }
}
