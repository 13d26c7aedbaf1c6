/*
 * Drives the command-line entry point: one test encrypts and then decrypts a file through main and
 * checks the bytes match, and the other starts a separate JVM with bad arguments and expects help
 * text and exit status 1.
 */
package EvdaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvdaLia_2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cryptionThenDecryptionGivesTheSameBytes() throws Exception {
        File clear = tmp.newFile("clear.txt");
        File password = tmp.newFile("password.txt");
        File back = new File(tmp.getRoot(), "back.txt");
        String crypted = new File(tmp.getRoot(), "crypted.bin").getPath();
        byte[] text = "abcdefg\u00fc\nGr\u00fc\u00dfe aus K\u00f6ln\nlast line\n".getBytes("UTF-8");
        Files.write(clear.toPath(), text);
        // The password file holds a second token and a second line, and the same file serves both
        // runs.
        Files.write(password.toPath(), "s3cret second-token\nignored\n".getBytes("UTF-8"));

        EvdaLia_2.main(new String[] { "cryption", clear.getPath(), crypted, password.getPath() });
        // The mode word is accepted in any letter case, followed by clear file, encrypted file and
        // password file.
        EvdaLia_2.main(new String[] { "DECRYPTION", back.getPath(), crypted, password.getPath() });

        assertArrayEquals(text, Files.readAllBytes(back.toPath()));
    }

    @Test
    public void wrongArgumentsPrintHelpAndExitWithOne() throws Exception {
        // One call is one argument short and the other names an unknown mode.
        String[][] calls = { { "cryption", "a", "b" }, { "encode", "a", "b", "c" } };

        for (String[] args : calls) {
            // A separate JVM is used because main exits with status 1, which would end the test
            // runner's JVM.
            ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                                                   "-cp", System.getProperty("java.class.path"), "EvdaLia.EvdaLia_2");
            pb.command().addAll(java.util.Arrays.asList(args));
            Process p = pb.start();
            // Standard error is read to its end before waitFor, so the child cannot block on a
            // full pipe.
            String err = new String(p.getErrorStream().readAllBytes());

            assertEquals(1, p.waitFor());
            assertTrue(err, err.contains("These are the parameter supported."));
        }
    }
}
