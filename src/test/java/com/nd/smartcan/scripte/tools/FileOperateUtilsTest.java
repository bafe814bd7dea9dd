/*
 * Checks FileOperateUtils.operate on real files in a JUnit temporary directory: each failing call
 * must return false and leave the file unchanged, and a successful add must keep the file's CRLF
 * line endings.
 */
package com.nd.smartcan.scripte.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileOperateUtilsTest {

    @TempDir
    Path dir;

    @Test
    void missingMarkerOrUnknownTypeLeavesFileUnchanged() throws IOException {
        String text = "a\n/*e*/\n/*b*/\nx\n";
        File file = Files.writeString(dir.resolve("f.txt"), text).toFile();

        assertFalse(FileOperateUtils.operate(file, "modify", "/*b*/", "/*missing*/", "y"));
        assertFalse(FileOperateUtils.operate(file, "modify", "/*missing*/", "/*e*/", "y"));
        // the end marker only counts after the begin marker
        assertFalse(FileOperateUtils.operate(file, "remove", "/*b*/", "/*e*/", "y"));
        assertFalse(FileOperateUtils.operate(file, "replace", "/*e*/", "/*b*/", "y"));
        assertEquals(text, Files.readString(file.toPath()));
        // Reading a file that does not exist throws an IOException, which operate turns into
        // false.
        assertFalse(FileOperateUtils.operate(dir.resolve("none.txt").toFile(), "remove", "/*e*/", "/*b*/", "y"));
    }

    @Test
    void windowsLineEndingsAreKept() throws IOException {
        File file = Files.writeString(dir.resolve("f.txt"), "a\r\n  /*b*/ x /*e*/\r\nz\r\n").toFile();

        // Between the markers is " x " with no newline, so it is not blank and the indent stays
        // empty; " x " is kept and closed with CRLF, each content line gets CRLF, and the end
        // marker starts its own line.
        assertTrue(FileOperateUtils.operate(file, "add", "/*b*/", "/*e*/", "y1\ny2"));
        assertEquals("a\r\n  /*b*/ x \r\ny1\r\ny2\r\n/*e*/\r\nz\r\n", Files.readString(file.toPath()));
    }
}
