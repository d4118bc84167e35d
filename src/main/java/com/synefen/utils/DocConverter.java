/*
 * Downloads a remote document into a dated temp folder and converts it to PDF according to its
 * extension, with compressed files written to a zip output instead. Callers must call init with
 * the file URL before convert. init picks the OS, derives the local files and the matching
 * download URLs from one shared random base name, then downloads the source. convert treats an
 * existing SWF as done and otherwise runs the PDF step, reporting the outcome as a boolean. Lombok
 * @Data exposes the paths and URLs through getters.
 */
package com.synefen.utils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.google.common.io.Files;
import com.synefen.utils.constant.Const;

import java.io.File;
import java.util.Objects;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * <pre>
 * 将文件转换成pdf/swf文件
 * 支持的格式为doc xls ppt pdf txt zip jpg
 *
 * 注意：swf转换要求服务器安装了swftools
 * </pre>
 */

@Data
public class DocConverter {

    /**
     *  日志
     */
    private static final Logger log = LoggerFactory.getLogger(DocConverter.class);

    /**
     * 运行环境
     */
    private String environment;
    /**
     * A single static Office2Pdf instance is shared by every DocConverter.
     */
    static Office2Pdf office2Pdf = new Office2Pdf();
    /**
     * Absolute folder made of material_path, temp and today's date; the local File objects are
     * built from it.
     */
    private String outputPath;
    /**
     * The same temp and date folder relative to the material root; the download URLs are built
     * from it.
     */
    private String outputFolderPath;
    private String sourceFileName;
    private String sourceFileExtension;
    private File localFile;
    private File pdfFile;
    private File swfFile;
    private File zipFile;
    /**
     * Each download URL mirrors a local file: web_url, then the download prefix, then the relative
     * folder, then the same random name and suffix.
     */
    private String httpLocalFile;
    private String httpPdfFile;
    private String httpZipFile;
    private String httpSwfFile;

    /**
     * 初始化转换参数并下载源文件
     * @param fileUrl 文件的网络地址
     */
    public void init(String fileUrl) {
        // Any os.name that starts with "win", in any case, counts as windows, and every other
        // system counts as linux.
        String os = System.getProperty("os.name");
        if (os.toLowerCase().startsWith("win")) {
            environment = "windows";
        } else {
            environment = "linux";
        }
        ///获取上传的文件的名称
        sourceFileName = Files.getNameWithoutExtension(fileUrl);
        //获取上传的文件的扩展名
        sourceFileExtension = Files.getFileExtension(fileUrl);

        //获取输出路径
        String classifyDir = "temp";
        String materialPath = ConfigUtil.getValue("material_path");
        // File names are appended directly to outputPath, so it must end with a path separator.
        outputPath = SynefenFileUtil.appendFolderPath(new String[]{materialPath, classifyDir, DateUtil.today()});
        outputFolderPath = SynefenFileUtil.appendFolderPath(new String[]{classifyDir, DateUtil.today()});
        // All four local files and their URLs share this one random base name, which keeps each
        // conversion's files together in the dated folder.
        String radom = SynefenFileUtil.radom();
        // When outputPath is empty, the File fields stay null on a fresh instance, but the http
        // URLs are still built.
        if (StrUtil.isNotEmpty(outputPath)) {
            //获取转换的swf文件名称及地址
            swfFile = new File(outputPath + radom + ".swf");
            //获取转换的文档文件名称及地址
            pdfFile = new File(outputPath + radom + ".pdf");
            //获取转换压缩文件的名称
            zipFile = new File(outputPath + radom + ".zip");
            //获取本地源文件的名称及地址
            localFile = new File(outputPath + radom + "." + sourceFileExtension);
        }
        //配置默认参数
        String url = ConfigUtil.getValue("web_url");
        httpLocalFile = url + Const.DOWNLOADURL_PREFIX + outputFolderPath + radom + "." + sourceFileExtension;
        httpPdfFile = url + Const.DOWNLOADURL_PREFIX + outputFolderPath + radom + ".pdf";
        httpZipFile = url + Const.DOWNLOADURL_PREFIX + outputFolderPath + radom + ".zip";
        httpSwfFile = url + Const.DOWNLOADURL_PREFIX + outputFolderPath + radom + ".swf";

        // The download runs last, after localFile is set, so the source is written into the temp
        // folder under the random name.
        SynefenFileUtil.download(fileUrl, localFile);
    }


    /**
     * 将支持的文件按后缀名转换为pdf（压缩文件输出到zipFile）
     * @throws Exception
     */
    private void doc2pdf() throws Exception {
        //转换目标文件：pdf
        String targetFilePath = pdfFile.getAbsolutePath();
        // An existing PDF under the target name counts as already converted.
        if (!pdfFile.exists()) {
            //根据文件后缀名类型转换到pdf
            if (StrUtil.equalsAnyIgnoreCase(sourceFileExtension, StrUtil.splitToArray(Const.DOC_FILE_LIST, '|'))) {
                office2Pdf.word2pdf(localFile.getPath(), targetFilePath);
            } else if (StrUtil.equalsAnyIgnoreCase(sourceFileExtension, StrUtil.splitToArray(Const.PPT_FILE_LIST, '|'))) {
                office2Pdf.ppt2pdf(localFile.getPath(), targetFilePath);
            } else if (StrUtil.equalsAnyIgnoreCase(sourceFileExtension, StrUtil.splitToArray(Const.XLS_FILE_LIST, '|'))) {
                office2Pdf.excel2pdf(localFile.getPath(), targetFilePath);
            } else if (StrUtil.equalsAnyIgnoreCase(sourceFileExtension, StrUtil.splitToArray(Const.IMG_FILE_LIST, '|'))) {
                office2Pdf.imgToPdf(localFile.getPath(), targetFilePath);
            } else if (StrUtil.equalsAnyIgnoreCase(sourceFileExtension, StrUtil.splitToArray(Const.ZIP_FILE_LIST, '|'))) {
                // Compressed files go to zipFile, not pdfFile.
                office2Pdf.zipToPdf(localFile.getPath(), zipFile.getAbsolutePath());
            }
        }
    }


    /**
     * pdf转换到swf
     * @throws Exception
     */
    private void pdf2swf() throws Exception {
        Runtime r = Runtime.getRuntime();
        // Runs only when no SWF exists yet and the PDF does; otherwise it just prints why it
        // skipped.
        if (!swfFile.exists()) {
            if (pdfFile.exists()) {
                if (Objects.equals(environment, "windows")) {
                    try {
                        //swftools路径由配置项指定
                        String swftoolsPath = ConfigUtil.getValue("swftools_path");
                        // pdf2swf.exe is appended directly to swftools_path, so the configured
                        // path must end with a separator.
                        Process p = r.exec(swftoolsPath+"pdf2swf.exe " + pdfFile.getPath() + " -o " + swfFile.getPath() + " -T 9");
                        // Reading the process streams to the end waits for its output before the
                        // PDF is deleted.
                        System.out.print(SynefenFileUtil.loadStream(p.getInputStream()));
                        System.err.print(SynefenFileUtil.loadStream(p.getErrorStream()));
                        System.out.print(SynefenFileUtil.loadStream(p.getInputStream()));
                        System.err.println("****swf转换成功，文件输出：" + swfFile.getPath() + "****");
                        if (pdfFile.exists()) {
                            pdfFile.delete();//转成功直接删掉pdf
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The error is printed and then rethrown to the caller.
                        throw e;
                    }
                } else if (Objects.equals(environment, "linux")) {
                    try {
                        // On Linux, pdf2swf has to be found on the PATH.
                        Process p = r.exec("pdf2swf " + pdfFile.getPath() + " -o " + swfFile.getPath() + " -T 9");
                        System.out.print(SynefenFileUtil.loadStream(p.getInputStream()));
                        System.err.print(SynefenFileUtil.loadStream(p.getErrorStream()));
                        System.err.println("****swf转换成功，文件输出：" + swfFile.getPath() + "****");
                        if (pdfFile.exists()) {
                            pdfFile.delete();//转成功直接删掉pdf
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            } else {
                System.out.println("****pdf不存在，无法转换****");
            }
        } else {
            System.out.println("****swf已存在不需要转换****");
        }
    }

    /**
     * 转换器的入口
     * @return 转换是否成功
     */
    public boolean convert() {
        // An existing SWF returns success at once and skips the PDF step.
        if (swfFile.exists()) {
            System.out.println("****swf转换器开始工作，该文件已经转换为swf****");
            return true;
        }
        if (Objects.equals(environment, "windows")) {
            System.out.println("****swf转换器开始工作，当前设置运行环境windows****");
        } else {
            System.out.println("****swf转换器开始工作，当前设置运行环境linux****");
        }
        try {
            //只转换到pdf，不做swf转换
            doc2pdf();
            return true;
        } catch (Exception e) {
            // Any exception from the conversion is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }
}
