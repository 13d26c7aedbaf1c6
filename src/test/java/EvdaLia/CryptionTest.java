/*
 * Round-trip tests for Cryption: each test writes encrypted data with a fixed password into a
 * fresh temporary folder, reads it back through another method, and compares the result with the
 * input. Tests cover file-to-file copying, strings with multi-byte characters, line containers,
 * classpath resources and error messages. Errors are checked by their exact message text through a
 * small helper.
 */
package EvdaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The same password is used for every write and read, so only the "wrong" password case can
     * fail decryption.
     */
    private static final String PASSWORD = "s3cret";

    /**
     * Resolves a name inside the per-test temporary folder, so no test sees another test's files.
     */
    private String path(String name) {
        return (new File(tmp.getRoot(), name).getPath());
    }

    @Test
    public void fileToFileAndBack() throws Exception {
        byte[] clear = "first line\nsecond line\n".getBytes("UTF-8");
        Files.write(new File(path("clear.txt")).toPath(), clear);

        Cryption c = new Cryption();
        // The expected count is the clear byte count: 11 bytes for "first line\n" plus 12 for
        // "second line\n" gives 23.
        assertEquals(clear.length, c.writeData(Cryption.FILE2FILE, path("clear.txt"), path("crypted.bin"), PASSWORD));
        // The mode character 'd' reverses the direction, with the clear target first and the
        // encrypted source second, and still reports 23 bytes.
        assertEquals(clear.length, c.writeData('d', path("back.txt"), path("crypted.bin"), PASSWORD));
        assertArrayEquals(clear, Files.readAllBytes(new File(path("back.txt")).toPath()));
    }

    @Test
    public void stringKeepsCharactersOfSeveralBytes() throws Exception {
        // "ü" falls across the first 8-byte chunk, "ö" across a later one
        String text = "abcdefg\u00fc\nGr\u00fc\u00dfe aus K\u00f6ln";

        new Cryption(text, path("crypted.bin"), PASSWORD);
        // The two-argument constructor loads and decrypts the file, and getAsString must return
        // the text unchanged, newline included.
        assertEquals(text, new Cryption(path("crypted.bin"), PASSWORD).getAsString());
    }

    @Test
    public void linesComeBackOneEach() throws Exception {
        String[] lines = { "one", "two", "three" };

        // One line list is written and read back through each of three containers: array, Vector
        // and ArrayList.
        new Cryption(lines, path("array.bin"), PASSWORD);
        assertArrayEquals(lines, new Cryption().getAsStringArray(path("array.bin"), PASSWORD));

        new Cryption().writeData(new Vector(Arrays.asList(lines)), path("vector.bin"), PASSWORD);
        assertEquals(Arrays.asList(lines), new Cryption().getAsVector(path("vector.bin"), PASSWORD));

        new Cryption(new ArrayList(Arrays.asList(lines)), path("list.bin"), PASSWORD);
        assertEquals(Arrays.asList(lines), new Cryption().getAsArrayList(path("list.bin"), PASSWORD));
    }

    @Test
    public void classpathResourceIsDecrypted() throws Exception {
        // the test classes' own folder is on the classpath
        File dir = new File(CryptionTest.class.getResource("").toURI());
        // The file is placed beside the compiled test classes so the classpath lookups below can
        // find it, and it is deleted when the JVM exits.
        File resource = new File(dir, "resource.bin");
        resource.deleteOnExit();
        new Cryption().writeData("alpha\nbeta\n", resource.getPath(), PASSWORD);

        // The trailing newline must not produce a third, empty element, and a bare name and a
        // package path with a leading slash must reach the same file.
        assertEquals(Arrays.asList("alpha", "beta"), new Cryption().getAsArrayListFromURL("resource.bin", PASSWORD));
        assertArrayEquals(new String[] { "alpha", "beta" },
                          new Cryption().getAsStringArrayFromURL("/EvdaLia/resource.bin", PASSWORD));
    }

    @Test
    public void errorsAreReported() throws Exception {
        new Cryption("some clear text", path("crypted.bin"), PASSWORD);
        // A wrong password and a missing resource are both reported as encrypted-file errors,
        // while empty input, missing data and a missing clear source are data errors.
        expectError("Encrypted file exception", () -> new Cryption(path("crypted.bin"), "wrong"));
        expectError("Encrypted file exception", () -> new Cryption().getAsStringArrayFromURL("missing.bin", PASSWORD));
        expectError("Data exception", () -> new Cryption("", path("empty.bin"), PASSWORD));
        expectError("Data exception", () -> new Cryption(new String[0], path("empty.bin"), PASSWORD));
        expectError("Data exception", () -> new Cryption().getAsString());
        expectError("Data exception", () -> new Cryption(Cryption.FILE2FILE, path("missing.txt"), path("x.bin"), PASSWORD));
    }

    /**
     * Unlike Runnable, this lets lambdas throw checked exceptions.
     */
    interface Call {
        void run() throws Exception;
    }

    private static void expectError(String message, Call call) {
        try {
            call.run();
            // fail throws AssertionError, an Error, so the catch below does not swallow it.
            fail("expected " + message);
        } catch (Exception error) {
            assertEquals(message, error.getMessage());
        }
    }
}
