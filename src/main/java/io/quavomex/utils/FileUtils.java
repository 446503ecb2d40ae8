package io.quavomex.utils;

import com.google.common.collect.Lists;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends the commons-io FileUtils so its static helpers, such as writeLines, are reachable
 * unqualified.
 */
public class FileUtils extends org.apache.commons.io.FileUtils {

    private static Logger LOGGER = LoggerFactory.getLogger(FileUtils.class);
    public static final String UTF8_BOM = "\uFEFF";

    public static String getLocationOfJar() {
        String baseDir = "";

        try {
            // For a jar this is the jar file itself, for a class folder the folder.
            URI localFile = FileUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI();
            File currentDirectory = new File(localFile);
            baseDir = currentDirectory.getAbsolutePath();
        } catch (URISyntaxException e) {
            LOGGER.error("URI error", e);
        }

        // Reached only when the URI conversion failed; the class path entry's parent is used
        // instead.
        if (StringUtils.isBlank(baseDir)) {
            File f = new File(System.getProperty("java.class.path"));
            File dir = f.getAbsoluteFile().getParentFile();
            baseDir = dir.toString();
        }

        // Strip the jar name, e.g. "/opt/app/lib/app.jar" becomes "/opt/app/lib". Without any "/"
        // the string comes back unchanged, so the next check still sees ".jar".
        if (StringUtils.isNotBlank(baseDir) && StringUtils.endsWith(baseDir, ".jar")) {
            baseDir = StringUtils.substringBeforeLast(baseDir, "/");
        }

        // Same step for backslash-separated paths.
        if (StringUtils.isNotBlank(baseDir) && StringUtils.endsWith(baseDir, ".jar")) {
            baseDir = StringUtils.substringBeforeLast(baseDir, "\\");
        }

        return baseDir;
    }

    public static String cleanupPath(String path) {
        // Single pass, so "a///b" becomes "a//b".
        String processedPath = StringUtils.replace(path, "//", "/");
        return processedPath;
    }

    public static String removeUTF8BOM(String s) {
        // Removes only one leading BOM; a null argument throws NullPointerException.
        if (s.startsWith(UTF8_BOM)) {
            s = s.substring(1);
        }

        return s;
    }

    /**
     * Decodes as UTF-8 and leaves the stream open for the caller. On IOException the text read so
     * far is returned.
     */
    public static String getStreamToString(InputStream is) {
        StringWriter writer = new StringWriter();

        try {
            IOUtils.copy(is, writer, "UTF-8");
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }

        return writer.toString();
    }

    public static boolean isImageFileExtension(String filename) {
        boolean isImage = false;
        if (StringUtils.isNotBlank(filename)) {
            // Suffix test ignoring case, so "photo.JPG" counts; only these four extensions
            // qualify.
            if (StringUtils.endsWithAny(filename.toLowerCase(), ".png", ".gif", ".jpg", ".jpeg")) {
                isImage = true;
            }
        }

        return isImage;
    }

    public static ContentType getContentType(String absolutePath) {
        ContentType contentType = ContentType.DEFAULT_BINARY;
        if (StringUtils.isNotBlank(absolutePath)) {
            // Taken after the last dot anywhere in the path, so "/a.b/file" yields "b/file" and
            // lands in the default branch. A path without a dot keeps DEFAULT_BINARY.
            String ext = StringUtils.substringAfterLast(absolutePath, ".");
            if (StringUtils.isNotBlank(ext)) {
                String fileExt = ext.toLowerCase();
                switch (fileExt) {
                    case "png":
                        contentType = ContentType.IMAGE_PNG;
                        break;
                    case "jpeg":
                    case "jpg":
                        contentType = ContentType.IMAGE_JPEG;
                        break;
                    case "gif":
                        contentType = ContentType.IMAGE_GIF;
                        break;
                    case "bmp":
                        contentType = ContentType.IMAGE_BMP;
                        break;
                    case "tif":
                    case "tiff":
                        contentType = ContentType.IMAGE_TIFF;
                        break;
                    case "pdf":
                        contentType = ContentType.create("application/pdf");
                        break;
                    case "doc":
                        contentType = ContentType.create("application/msword");
                        break;
                    case "docx":
                        contentType = ContentType.create("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                        break;
                    case "xls":
                        contentType = ContentType.create("application/vnd.ms-excel");
                        break;
                    case "xlsx":
                        contentType = ContentType.create("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                        break;
                    default:
                        // fall back to the JDK's guess based on the file name
                        String filename = StringUtils.substringAfterLast(absolutePath, "/");
                        String contentTypeName = URLConnection.guessContentTypeFromName(filename);
                        if (StringUtils.isNotBlank(contentTypeName)) {
                            contentType = ContentType.create(contentTypeName);
                        }
                        break;
                }
            }
        }

        return contentType;
    }

    public static File getResourceAsFile(String resourcePath) {
        try {
            // Looked up through the system class loader, so the path takes no leading slash; a
            // missing resource gives null.
            InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(resourcePath);
            if (in == null) {
                return null;
            } else {
                File tempFile = File.createTempFile(String.valueOf(in.hashCode()), ".tmp");
                // The copy is removed when the JVM exits.
                tempFile.deleteOnExit();
                FileOutputStream out = new FileOutputStream(tempFile);
                // Keeps the copy failure so that a later close failure is attached to it as
                // suppressed instead of replacing it.
                Throwable primaryError = null;

                try {
                    byte[] buffer = new byte[1024];

                    int bytesRead;
                    while((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                } catch (Throwable copyError) {
                    primaryError = copyError;
                    throw copyError;
                } finally {
                    if (out != null) {
                        if (primaryError != null) {
                            try {
                                out.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            out.close();
                        }
                    }
                    in.close();
                }

                return tempFile;
            }
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    public static void dumpStringToTempFile(String input, String fileprefix, String fileextension) {
        try {
            // The file is created before the null check, so null input leaves an empty file.
            File tmpFile = File.createTempFile(fileprefix, "." + fileextension);
            if (input != null) {
                // Uses the platform default charset and overwrites the file.
                Files.write(input.getBytes(), tmpFile);
                LOGGER.debug("Dumped {}", tmpFile.getAbsolutePath());
            } else {
                LOGGER.error("An empty string should be dumped to {}", tmpFile.getAbsoluteFile());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

    }

    public static void dumpStringToFile(String input, String absoluteFileLocationPath) {
        try {
            File file = new File(absoluteFileLocationPath);
            if (input != null) {
                String absolutePath = file.getAbsolutePath();
                // The parent folder, cut at the last separator, is created before writing.
                absolutePath = StringUtils.substringBeforeLast(absolutePath, File.separator);
                createDirectories(absolutePath);
                Files.write(input.getBytes(), file);
                LOGGER.debug("Dumped {}", file.getAbsolutePath());
            } else {
                LOGGER.error("An empty string should be dumped to {}", file.getAbsoluteFile());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

    }

    public static void dumpStringToTestResources(Class<?> baseClass, String input, String subFolder, String fileprefix, String fileextension) {
        URL fileUrl = baseClass.getResource("/");
        // Maps the test-classes root back to the source tree, e.g. "/p/target/test-classes/"
        // becomes "/p/src/test/resources/" plus subFolder.
        String resourcesFolder = fileUrl.getPath().replace("target/test-classes/", "") + "src/test/resources/" + subFolder;
        File file = new File(resourcesFolder);
        file.mkdirs();
        // Dots are stripped from the extension, so ".json" and "json" both give "prefix.json".
        file = new File(resourcesFolder + "/" + fileprefix + "." + fileextension.replace(".", ""));

        try {
            Files.write(input.getBytes(), file);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }

    }

    public static String getFolderName(String absoluteLocation) {
        String folderName = "";
        if (StringUtils.isNotBlank(absoluteLocation)) {
            int lastSlashIndex = absoluteLocation.lastIndexOf("/");
            // A slash only at index 0 or a trailing slash gives "", e.g. "/a/b" gives "b" and
            // "/a/b/" gives "".
            if (lastSlashIndex > 0) {
                folderName = absoluteLocation.substring(lastSlashIndex + 1, absoluteLocation.length());
            }
        }

        return folderName;
    }

    /**
     * Joins non-blank chunks with single slashes plus a leading and trailing slash, e.g. ("a/",
     * "/b", "c") gives "/a/b/c/". Only one trailing slash per chunk is removed. With no usable
     * chunk the result is "".
     */
    public static String getFolder(String... paths) {
        StringBuilder fullPath = new StringBuilder();
        if (paths != null) {
            String pathChunk = null;

            for(int i = 0; i < paths.length; ++i) {
                pathChunk = paths[i];
                if (StringUtils.isNotBlank(pathChunk)) {
                    if (pathChunk.endsWith("/")) {
                        pathChunk = pathChunk.substring(0, pathChunk.length() - 1);
                    }

                    if (!pathChunk.startsWith("/")) {
                        fullPath.append("/");
                    }

                    fullPath.append(pathChunk);
                }
            }
        }

        String fullPathString = fullPath.toString();
        if (StringUtils.length(fullPathString) > 0 && !StringUtils.endsWith(fullPathString, "/")) {
            fullPath.append("/");
        }

        fullPathString = fullPath.toString();
        // On Windows the leading slash is dropped so a drive letter starts the path, e.g. "C:/x/".
        if (SystemUtils.IS_OS_WINDOWS && StringUtils.startsWith(fullPathString, "/")) {
            fullPathString = StringUtils.substringAfter(fullPathString, "/");
        }

        return fullPathString;
    }

    public static String getFolderPath(String... paths) {
        String fullPath = getFolder(paths);
        // Only an empty result from getFolder lacks a trailing slash; it becomes "/".
        if (!fullPath.endsWith("/")) {
            fullPath = fullPath + "/";
        }

        return fullPath;
    }

    public static String getFolderBase(String absoluteLocation) {
        String folderBase = "";
        if (StringUtils.isNotBlank(absoluteLocation)) {
            // Drop one trailing slash so the parent of the folder itself is returned, e.g. "/a/b/"
            // gives "/a/". A slash only at index 0 gives "".
            if (absoluteLocation.endsWith("/")) {
                absoluteLocation = StringUtils.left(absoluteLocation, absoluteLocation.length() - 1);
            }

            int lastSlashIndex = absoluteLocation.lastIndexOf("/");
            if (lastSlashIndex > 0) {
                folderBase = absoluteLocation.substring(0, lastSlashIndex + 1);
            }
        }

        return folderBase;
    }

    /**
     * The result is true whether or not the folders exist afterwards.
     */
    public static boolean createDirectories(String absolutePath) {
        File folder = new File(absolutePath);
        folder.mkdirs();
        return true;
    }

    /**
     * Subfolders are created one level deep. The first that is not a directory afterwards returns
     * false and leaves earlier ones in place. Null subs count as success.
     */
    public static boolean createDirectoriesWithCommonParent(File parent, String... subs) {
        parent.mkdirs();
        if (parent.exists() && parent.isDirectory()) {
            if (subs != null) {
                for (String sub : subs) {
                    File subFile = new File(parent, sub);
                    subFile.mkdir();
                    if (!subFile.exists() || !subFile.isDirectory()) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public static void appendStringToFile(String fileName, String currentLogString) {
        appendStringToFile(fileName, currentLogString, false);
    }

    public static void appendStringToFile(String fileName, String currentLogString, boolean deleteFileIfExists) {
        if (StringUtils.isNotBlank(fileName)) {
            try {
                List<String> lines = Lists.newArrayList();
                lines.add(currentLogString);
                File file = new File(fileName);
                // Deleting first makes this string the only content; otherwise it is appended with
                // a line separator.
                if (deleteFileIfExists && file.exists()) {
                    LOGGER.info("Delete {} before appending", fileName);
                    file.delete();
                    file = new File(fileName);
                }

                writeLines(file, lines, true);
            } catch (IOException e) {
                LOGGER.error("Could not write to log file", e);
            }
        } else {
            LOGGER.error("No filename was passed in to append '{}'", currentLogString);
        }

    }

    public static boolean isRegularFileExcluding(Path path) {
        boolean isRegularFile = java.nio.file.Files.isRegularFile(path);
        // Path.endsWith compares whole name elements rather than a string suffix, so only a file
        // named exactly ".DS_Store" is excluded, not "x.DS_Store".
        if (path.endsWith(".DS_Store")) {
            isRegularFile = false;
        }

        return isRegularFile;
    }

    /**
     * Produces ">>>name>>>" or "<<<name<<<", each ended by a newline.
     */
    public static String addFileDescriptor(String filename, boolean isStart) {
        String descr = "";
        if (isStart) {
            descr = ">>>" + filename + ">>>\n";
        } else {
            descr = "<<<" + filename + "<<<\n";
        }

        return descr;
    }
}
