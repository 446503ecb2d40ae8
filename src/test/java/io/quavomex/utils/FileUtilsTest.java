/*
 * Exercises the FileUtils helpers for path text, stream reading, file type and content-type
 * detection, resource extraction, file writing and folder creation. Writing tests work inside a
 * JUnit temporary folder. One dump goes into the system temp directory; the test finds that file
 * by a random prefix and deletes it itself.
 */
package io.quavomex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.apache.http.entity.ContentType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	/**
	 * JUnit creates a fresh directory for each test and removes it afterwards.
	 */
	@TempDir
	Path tempDir;

	@Test
	void locationOfClasses() {
		// When the classes run from the build output, the location is expected to be the classes
		// directory rather than a jar file.
		File location = new File(FileUtils.getLocationOfJar());
		assertTrue(location.isDirectory());
		assertEquals("classes", location.getName());
	}

	@Test
	void pathTexts() {
		assertEquals("a/b", FileUtils.cleanupPath("a//b"));
		assertEquals("b", FileUtils.getFolderName("/a/b"));
		// A trailing slash gives an empty folder name, because nothing follows the last slash.
		assertEquals("", FileUtils.getFolderName("/a/b/"));
		// Parts are joined with single slashes and null parts are skipped; the result starts and
		// ends with a slash.
		assertEquals("/a/b/c/", FileUtils.getFolder("a/", "/b", null, "c"));
		assertEquals("/", FileUtils.getFolderPath());
		assertEquals("/a/b/", FileUtils.getFolderPath("a", "b"));
		assertEquals("/a/", FileUtils.getFolderBase("/a/b/"));
		// The base is the path up to the parent folder; a single-level path has no parent and
		// gives an empty string.
		assertEquals("", FileUtils.getFolderBase("/a"));
	}

	@Test
	void readText() {
		assertEquals("abc", FileUtils.removeUTF8BOM("\uFEFFabc"));
		// The bytes are decoded as UTF-8, so the umlaut and ß come back intact.
		assertEquals("Grüße", FileUtils.getStreamToString(new ByteArrayInputStream("Grüße".getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	void fileTypes() throws Exception {
		assertTrue(FileUtils.isImageFileExtension("photo.JPG"));
		assertFalse(FileUtils.isImageFileExtension("photo.txt"));
		Path file = Files.createFile(tempDir.resolve("a.txt"));
		assertTrue(FileUtils.isRegularFileExcluding(file));
		// A .DS_Store file is excluded, and so is a directory.
		assertFalse(FileUtils.isRegularFileExcluding(Files.createFile(tempDir.resolve(".DS_Store"))));
		assertFalse(FileUtils.isRegularFileExcluding(tempDir));
	}

	@Test
	void contentTypes() {
		assertEquals(ContentType.IMAGE_PNG, FileUtils.getContentType("/x/a.PNG"));
		assertEquals(ContentType.IMAGE_JPEG, FileUtils.getContentType("a.jpeg"));
		assertEquals(ContentType.IMAGE_TIFF, FileUtils.getContentType("a.tif"));
		assertEquals("application/pdf", FileUtils.getContentType("a.pdf").getMimeType());
		assertEquals("application/vnd.ms-excel", FileUtils.getContentType("a.xls").getMimeType());
		assertEquals("text/plain", FileUtils.getContentType("/x/a.txt").getMimeType());
		// An unknown extension, or a name without one, falls back to the default binary type.
		assertEquals(ContentType.DEFAULT_BINARY, FileUtils.getContentType("/x/a.unknownext"));
		assertEquals(ContentType.DEFAULT_BINARY, FileUtils.getContentType("noext"));
	}

	@Test
	void resourceAsTemporaryFile() throws Exception {
		File file = FileUtils.getResourceAsFile("io/quavomex/utils/FileUtils.class");
		byte[] bytes = Files.readAllBytes(file.toPath());
		// 0xCAFEBABE is the class-file magic number, so the temporary file must hold the class
		// bytes; a missing resource gives null.
		assertEquals(0xCAFEBABE, java.nio.ByteBuffer.wrap(bytes).getInt());
		assertNull(FileUtils.getResourceAsFile("io/quavomex/utils/missing.txt"));
	}

	@Test
	void writeStringsToFiles() throws Exception {
		Path target = tempDir.resolve("sub/deeper/a.txt");
		FileUtils.dumpStringToFile("hello", target.toString());
		assertEquals("hello", Files.readString(target));
		FileUtils.appendStringToFile(target.toString(), "more");
		// Appending adds the text followed by the platform line separator, whereas
		// dumpStringToFile added none. The true flag replaces the file content instead.
		assertEquals("hellomore" + System.lineSeparator(), Files.readString(target));
		FileUtils.appendStringToFile(target.toString(), "only", true);
		assertEquals("only" + System.lineSeparator(), Files.readString(target));
		// Start descriptors wrap the name in >>> and end descriptors in <<<, each followed by a
		// newline.
		assertEquals(">>>a.txt>>>\n", FileUtils.addFileDescriptor("a.txt", true));
		assertEquals("<<<a.txt<<<\n", FileUtils.addFileDescriptor("a.txt", false));

		String prefix = "dump" + UUID.randomUUID();
		FileUtils.dumpStringToTempFile("temp", prefix, "txt");
		// The random prefix lets the test find its own file among other temp files. It must delete
		// the file itself, because the system temp directory is outside the JUnit folder.
		File[] dumped = new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith(prefix));
		assertEquals(1, dumped.length);
		assertEquals("temp", Files.readString(dumped[0].toPath()));
		dumped[0].delete();

		// A class loaded from a copied test-classes folder points the test resources into tempDir.
		Path classes = tempDir.resolve("target/test-classes");
		Path classFile = classes.resolve("io/quavomex/utils/ExceptionUtils.class");
		Files.createDirectories(classFile.getParent());
		Files.copy(ExceptionUtils.class.getResourceAsStream("ExceptionUtils.class"), classFile);
		// With a null parent loader the class cannot come from the test's own class path, so its
		// code location is the copied folder.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toUri().toURL() }, null)) {
			FileUtils.dumpStringToTestResources(loader.loadClass(ExceptionUtils.class.getName()), "{}", "dump", "data", ".json");
		}
		// The project folder is taken as two levels above test-classes, and the folder, name and
		// extension arguments are joined into src/test/resources/dump/data.json.
		assertEquals("{}", Files.readString(tempDir.resolve("src/test/resources/dump/data.json")));
	}

	@Test
	void createFolders() throws Exception {
		File folder = tempDir.resolve("x/y").toFile();
		assertTrue(FileUtils.createDirectories(folder.getAbsolutePath()));
		assertTrue(folder.isDirectory());
		File parent = tempDir.resolve("p").toFile();
		assertTrue(FileUtils.createDirectoriesWithCommonParent(parent, "a", "b"));
		assertTrue(new File(parent, "b").isDirectory());
		Files.createFile(parent.toPath().resolve("file"));
		// The method returns false when one of the names already exists as a regular file, here
		// file.
		assertFalse(FileUtils.createDirectoriesWithCommonParent(parent, "c", "file"));
	}

}
