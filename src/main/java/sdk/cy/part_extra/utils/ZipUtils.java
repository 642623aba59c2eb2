/*
 * Packs files and directory trees into a 7z archive and extracts 7z archives into a directory,
 * using Apache Commons Compress. compress checks its inputs, deletes any existing result, then
 * walks each input through addToArchive, which writes one entry per regular file or empty
 * directory via putNewEntry. unCompress reads entries in order, creating directories and copying
 * file bytes, and resolves every target path through entryFile, which rejects names landing
 * outside the output directory. Both public methods close the archive in a finally block.
 */
package sdk.cy.part_extra.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

public class ZipUtils {

    /**
     * Recursive walk; a null dir marks a top-level call, so entry names start at the input's own
     * name and grow with File.separator, e.g. input directory "logs" holding "a.txt" yields entry
     * "logs/a.txt" on Unix.
     */
    private static void addToArchive(SevenZOutputFile sevenZOutput, File file, String dir) throws IOException {
        if (null == dir) {
            dir = file.getName();
        }
        if (!file.isDirectory()) {
            BufferedInputStream bi = new BufferedInputStream(new FileInputStream(file));
            // The entry is opened before copying, and closeArchiveEntry must follow before the
            // next putArchiveEntry; bytes move in 2048-byte chunks until read returns -1.
            putNewEntry(sevenZOutput, file, dir);
            byte[] b = new byte[2048];
            int count;
            while ((count = bi.read(b)) != -1) {
                sevenZOutput.write(b, 0, count);
            }
            bi.close();
            sevenZOutput.closeArchiveEntry();
        } else {
            File[] files = file.listFiles();
            // An empty directory gets its own entry so it survives extraction; a non-empty one
            // appears only through its children's names.
            if (files.length == 0) {
                putNewEntry(sevenZOutput, file, dir);
                sevenZOutput.closeArchiveEntry();
            } else {
                for (File f : files) {
                    String child = dir + File.separator + f.getName();
                    addToArchive(sevenZOutput, f, child);
                }
            }
        }
    }

    /**
     * Compares canonical paths so ".." and links are resolved first; the trailing separator keeps
     * "/out2" from passing as inside "/out", and "../x" resolves above the base and throws. A path
     * equal to the base itself is allowed, which covers the empty folder name.
     */
    private static File entryFile(File outputDir, String entName) throws IOException {
        File target = new File(outputDir, entName);
        String base = outputDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + entName);
        }
        return target;
    }

    private static SevenZArchiveEntry putNewEntry(SevenZOutputFile sevenZOutput, File file, String dir) throws IOException {
        SevenZArchiveEntry entry = sevenZOutput.createArchiveEntry(file, dir);
        sevenZOutput.putArchiveEntry(entry);
        return entry;
    }

    /**
     * An empty array or any missing input throws a RuntimeException before the result file is
     * touched.
     */
    public static void compress(File result, File... inputFiles) throws IOException {
        if (inputFiles.length == 0) {
            throw new RuntimeException("InputFiles is null.");
        }
        for (File f : inputFiles) {
            if (!f.exists()) {
                throw new RuntimeException("InputFile:" + f.getPath() + "not exists.");
            }
        }
        if ((null != result) && (result.exists())) {
            result.delete();
        }
        SevenZOutputFile sevenZOutput = new SevenZOutputFile(result);
        try {
            for (File i : inputFiles) {
                ZipUtils.addToArchive(sevenZOutput, i, null);
            }
        } finally {
            sevenZOutput.close();
        }
    }

    public static void unCompress(File InputFile, File outputDir) throws IOException {
        if ((null == InputFile)
                || (!InputFile.exists())) {
            throw new RuntimeException("Invalid outputDir:" + outputDir);
        }
        //如果解压缩的目标文件夹 为空或是不存在或不是文件夹
        if ((null == outputDir)
                || (!outputDir.exists())
                || (!outputDir.isDirectory()))
            outputDir.mkdirs();//创建文件夹
        //往下进行文件解压缩
        SevenZFile sevenZFile = new SevenZFile(InputFile);
        try {
        SevenZArchiveEntry entry;
        while ((entry = sevenZFile.getNextEntry()) != null) {
            String entName = entry.getName();
            if (entry.isDirectory()) {
                entryFile(outputDir, entName).mkdirs();
                continue;
            }
            // Splits on File.separator, matching how compress builds names; a name without a
            // separator gives folder "", which entryFile resolves to outputDir itself.
            int index = entName.lastIndexOf(File.separator);
            String folder = index == -1 ? "" : entName.substring(0, index);
            File folderFile = entryFile(outputDir, folder);
            if ((!folderFile.exists()) || (!folderFile.isDirectory())) {
                folderFile.mkdirs();
            }
            File targetFile = entryFile(outputDir, entName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(targetFile);
                byte[] content = new byte[2048];
                int len;
                // read returns bytes of the current entry only and -1 at its end, so the loop
                // stops per entry.
                while ((len = sevenZFile.read(content)) != -1) {
                    fos.write(content, 0, len);
                }
            } catch (Exception e) {
                // Wraps any failure with the entry name so the caller knows which file broke
                // extraction.
                throw new IOException("Failed to extract " + entName, e);
            } finally {
                if (null != fos) {
                    fos.flush();
                    fos.close();
                }
            }
        }
        } finally {
            sevenZFile.close();
        }
    }

}
