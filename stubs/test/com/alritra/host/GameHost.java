/*
 * Stand-in for the native game: the README's start command. It starts the application, reads the
 * engine commands in the file named by -Dgame.script (one JSON command a line; lines starting with
 * # are skipped), sends each through FrameworkHelper.callJavaFunction, and prints what the Java side
 * sends back to the engine. -Dgame.link=<uri> starts through a deep link.
 */
package com.alritra.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    private int printed = 0;
    private int printedCalls = 0;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("game.script", "examples/start.jsonl");
        ShadowLog.stream = Boolean.getBoolean("game.log") ? System.out : null;
        Host.start(System.getProperty("game.link"));
        print();
        List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("-> " + line);
            Host.send(line);
            print();
        }
    }

    private void print() {
        List<String> replies = ShadowFrameworkHelper.replies;
        List<String> calls = ShadowFrameworkHelper.calls;
        for (; printedCalls < calls.size(); printedCalls++) {
            System.out.println("<- native " + calls.get(printedCalls));
        }
        for (; printed < replies.size(); printed++) {
            System.out.println("<- " + replies.get(printed));
        }
    }
}
