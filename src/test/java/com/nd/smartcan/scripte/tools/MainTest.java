/*
 * Runs Main.main as the command line would, with standard output captured, and checks the help and
 * version text and the -mw workspace edit, which rewrites marker-delimited blocks in a
 * build.gradle and two Java files set up in a temporary workspace.
 */
package com.nd.smartcan.scripte.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    /**
     * Package folder, relative to the workspace, that holds both Java files the edit touches.
     */
    static final String DEMO = "app/src/main/java/com/nd/smartcan/appfactory/demo/";

    @TempDir
    Path workspace;

    /**
     * Output is redirected only for the call and restored in finally, so a throwing main cannot
     * leave later tests writing into the buffer; both sides use UTF-8 so the Chinese text compares
     * intact.
     */
    static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    void write(String name, String text) throws IOException {
        // Parent folders are created first because DEMO is several folders deep.
        Files.createDirectories(workspace.resolve(name).getParent());
        Files.writeString(workspace.resolve(name), text);
    }

    String read(String name) throws IOException {
        return Files.readString(workspace.resolve(name));
    }

    /**
     * Each file gets its marker pairs with placeholder "old" lines between them, so the assertions
     * can tell which blocks were emptied, kept or replaced.
     */
    void writeWorkspace() throws IOException {
        write("app/build.gradle", "/**scj-native-remove-begin**/\nold\n/**scj-native-remove-end**/\ndependencies {\n"
                + "    /**scj-native-add-dependencies-begin**/\n    compile 'a:b:1'\n    /**scj-native-add-dependencies-end**/\n}\n");
        write(DEMO + "ContainerApplication.java", "/**scj-native-modify-AppFactoryCertificate-begin**/\nold\n"
                + "/**scj-native-modify-AppFactoryCertificate-end**/\n"
                + "/**scj-native-add-AppFactoryCertificate-begin**/\nold\n/**scj-native-add-AppFactoryCertificate-end**/\n");
        write(DEMO + "AppFactoryCertificate.java", "/**scj-native-modify-Certificate-begin**/\nold\n/**scj-native-modify-Certificate-end**/\n}\n");
    }

    @Test
    void helpIsPrintedForHelpOptionAndForFewerThanTwoArguments() {
        String help = run("run", "-help");
        assertTrue(help.startsWith(" run -version 查看版本号\n run -help 查看命令\n run -mw 工作空间地址"), help);
        // No arguments, or a single argument, yields the same help as -help.
        assertEquals(help, run());
        assertEquals(help, run("run"));
    }

    @Test
    void versionIsPrinted() {
        assertEquals("scripte_tools_test version \"1.0.0\"\n", run("run", "-version"));
    }

    @Test
    void modifyWorkSpaceEditsOnlyBetweenTheMarkers() throws IOException {
        writeWorkspace();
        String out = run("run", "-mw", workspace.toString());

        // The last two lines give the overall result and one flag per edit step.
        assertTrue(out.endsWith("修改工作空间总结果 true\n明细 resultBuildRemove=true resultBuildAdd=true resultAppM1=true"
                + " resultAppM2=true resultCert=true\n"), out);
        // The remove block is emptied so its markers touch; the add block keeps its compile line,
        // gains the new dependency, and its end marker keeps its four-space indent.
        assertEquals("/**scj-native-remove-begin**/\n/**scj-native-remove-end**/\ndependencies {\n"
                + "    /**scj-native-add-dependencies-begin**/\n    compile 'a:b:1'\n"
                + "    compile('com.nd.sdp.apf:utils-new:1.1.0-newmock@aar') {\n        transitive = true\n"
                + "        changing = true        \n    }\n    /**scj-native-add-dependencies-end**/\n}\n", read("app/build.gradle"));
        String app = read(DEMO + "ContainerApplication.java");
        assertTrue(app.startsWith("/**scj-native-modify-AppFactoryCertificate-begin**/\n        final AppFactoryCertificate m"), app);
        assertTrue(app.endsWith("        m.setMd5(md5);\n/**scj-native-add-AppFactoryCertificate-end**/\n"), app);
        String cert = read(DEMO + "AppFactoryCertificate.java");
        assertTrue(cert.startsWith("/**scj-native-modify-Certificate-begin**/\nimport android.content.Context;\n"), cert);
        assertTrue(cert.endsWith("        return md5;\n    }\n/**scj-native-modify-Certificate-end**/\n}\n"), cert);
        // None of the placeholder lines may survive in either Java file.
        assertTrue(!(app + cert).contains("old"));
    }

    @Test
    void missingFileFailsOnlyItsStep() throws IOException {
        writeWorkspace();
        // Only the certificate step should fail; the overall result turns false while the earlier
        // steps are still applied, as the check on ContainerApplication shows.
        Files.delete(workspace.resolve(DEMO + "AppFactoryCertificate.java"));
        String out = run("run", "-mw", workspace.toString());

        assertTrue(out.endsWith("修改工作空间总结果 false\n明细 resultBuildRemove=true resultBuildAdd=true resultAppM1=true"
                + " resultAppM2=true resultCert=false\n"), out);
        assertTrue(read(DEMO + "ContainerApplication.java").contains("m.setMd5(md5);"));
    }

    @Test
    void missingOrBlankWorkspacePrintsHelp() {
        String help = run("run", "-help");
        // A -mw with no path, or with a blank one, falls back to the help text.
        assertEquals(help, run("run", "-mw"));
        assertEquals(help, run("run", "-mw", "  "));
    }
}
