/*
 * Runs ConsoleView in a separate JVM with piped stdin and stdout, then checks the printed grid and
 * prize text. It also checks the coins file that the program reads and writes in its working
 * folder, a fresh temporary folder for each test. With no arguments the program plays from stdin.
 * With one argument it prints a trial summary instead, which tryOut parses.
 */
package slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs ConsoleView as a user does: its own process, its own working folder, a UTF-8 locale.
 */
public class ConsoleViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Uses the running JVM's java binary and the class-path entry that ConsoleView was loaded
     * from, so the child process runs the same compiled classes.
     */
    private String run(String input, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                new File(ConsoleView.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
                "slotmachine.ConsoleView"));
        command.addAll(List.of(args));
        ProcessBuilder builder = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true);
        builder.environment().put("LC_ALL", "C.UTF-8");
        Process process = builder.start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing stdin gives the program end of input once the scripted lines are used up.
        process.getOutputStream().close();
        // Reads all output before waitFor so the child never blocks on a full pipe; a nonzero exit
        // fails with the output as the message.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    private File coins() {
        return new File(folder.getRoot(), "coins");
    }

    @Test
    public void spinShowsGridScoresAndSavesBalance() throws Exception {
        Files.writeString(coins().toPath(), "10");
        // One Enter plays a single spin, then q quits.
        String output = run("\nq\n");
        // Expects exactly three grid rows, each three single non-space symbols between bars.
        assertEquals(output, 3, Pattern.compile("(?m)^ \\| \\S \\| \\S \\| \\S \\| $").matcher(output).results().count());
        Matcher won = Pattern.compile("(\\d+) 枚 獲得しました").matcher(output);
        int wonCoins = won.find() ? Integer.parseInt(won.group(1)) : 0;
        assertTrue(output, wonCoins > 0 || output.contains("はずれました"));
        // Each spin costs one coin: with a starting balance of 10 and 5 coins won, the file must
        // hold 14.
        assertEquals(String.valueOf(10 - 1 + wonCoins), Files.readString(coins().toPath()));
    }

    @Test
    public void missingOrMalformedCoinsStartAtDefault() throws Exception {
        // With no coins file the balance starts at 100, and an unparsable file is treated the same
        // way.
        assertTrue(run("q\n").contains("現在の持ちコイン数 : 100"));
        Files.writeString(coins().toPath(), "many");
        assertTrue(run("q\n").contains("現在の持ちコイン数 : 100"));
    }

    @Test
    public void noCoinsIsGameOver() throws Exception {
        Files.writeString(coins().toPath(), "0");
        // Empty input: with a zero balance the program must end with GAME OVER and never prompt
        // for Enter.
        String output = run("");
        assertTrue(output, output.contains("GAME OVER!"));
        assertFalse(output.contains("ENTER"));
    }

    /** Checks the trial count and that the total is the sum of hits times coins; returns the hits. */
    private List<Integer> tryOut(String arg, int trials) throws Exception {
        String output = run("", arg);
        assertTrue(output, output.contains("試行回数 : " + trials + " 回"));
        // Each summary row gives a payout and a hit count; the total must equal the sum of payout
        // times hits over six rows.
        Matcher row = Pattern.compile("\\$ +(\\d+) : +(\\d+) 回").matcher(output);
        List<Integer> hits = new ArrayList<>();
        int total = 0;
        while (row.find()) {
            hits.add(Integer.parseInt(row.group(2)));
            total += Integer.parseInt(row.group(1)) * Integer.parseInt(row.group(2));
        }
        assertEquals(6, hits.size());
        assertTrue(output, output.contains("獲得枚数 : " + total + " 枚"));
        return hits;
    }

    @Test
    public void tryOutEveryStopHitsEveryPrize() throws Exception {
        // Argument 0 tries every stop combination, 21 * 21 * 21 = 9261, and each of the six prizes
        // must hit at least once.
        for (int hits : tryOut("0", 21 * 21 * 21)) {
            assertTrue(hits > 0);
        }
    }

    @Test
    public void tryOutRandomSpins() throws Exception {
        tryOut("1000", 1000);
    }
}
