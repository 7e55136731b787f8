/*
 * Opens the real window through GraphicView.main, presses its start button on the Swing event
 * thread, and then polls the message label and the coins file until they agree. The coins and auto
 * files are relative paths, so they resolve in the process's working folder. Each test leaves its
 * frame open until close disposes it.
 */
package slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Opens the window as GraphicView.main does; needs a display (xvfb-run). Surefire runs the tests
 * in target/work, where GraphicView keeps coins and looks for auto.
 */
public class GraphicViewTest {
    private final File coins = new File("coins");
    private final File auto = new File("auto");
    private Frame frame;
    private JLabel message;

    @After
    public void close() {
        // Runs after every test, pass or fail, so a leftover auto file cannot put the next test
        // into auto mode.
        auto.delete();
        frame.dispose();
    }

    /**
     * Depth-first and in child order, so get(0) returns the first match on that walk; pressStart
     * takes the first JLabel found as the message label.
     */
    private static <T> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                find((Container)c, type, found);
            }
        }
        return found;
    }

    /** Starts the window on a balance and presses its start control. */
    private void pressStart(int balance) throws Exception {
        Files.writeString(coins.toPath(), String.valueOf(balance));
        GraphicView.main(new String[0]);
        Frame[] frames = Frame.getFrames();
        // Takes the most recently created frame as the one main just opened.
        frame = frames[frames.length - 1];
        message = find(frame, JLabel.class, new ArrayList<>()).get(0);
        JButton start = find(frame, JButton.class, new ArrayList<>()).get(0);
        // doClick runs on the event thread, and invokeAndWait waits until the click has been
        // handled.
        SwingUtilities.invokeAndWait(start::doClick);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks every 20 ms and fails once 20 seconds pass without the condition holding.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
        }
    }

    private static int wonCoins(String text) {
        // The losing text counts as 0; any other text must be a number followed by the won suffix.
        return text.equals("はずれました") ? 0 : Integer.parseInt(text.replace(" 枚 獲得しました", ""));
    }

    private int savedCoins() {
        try {
            return Integer.parseInt(Files.readString(coins.toPath()));
        } catch (Exception e) {
            // A missing or half-written file gives MIN_VALUE, which matches no expected balance,
            // so waiting goes on.
            return Integer.MIN_VALUE;
        }
    }

    @Test
    public void pressSpinsAndSavesTheBalanceTheMessageNames() throws Exception {
        pressStart(50);
        waitFor(() -> !message.getText().isEmpty() && savedCoins() == 50 - 1 + wonCoins(message.getText()));
    }

    @Test
    public void autoModeSpinsAgainWithoutPress() throws Exception {
        Files.createFile(auto.toPath());
        pressStart(50);
        waitFor(() -> !message.getText().isEmpty());
        int first = wonCoins(message.getText());
        // An empty message means the automatic second spin has begun; deleting auto then makes
        // that spin the last.
        waitFor(() -> message.getText().isEmpty());
        auto.delete();
        // Two spins cost 2 coins, e.g. first 0 and second 10 gives 50 - 2 + 0 + 10 = 58.
        waitFor(() -> !message.getText().isEmpty() && savedCoins() == 50 - 2 + first + wonCoins(message.getText()));
    }

    @Test
    public void noCoinsIsGameOverWithoutSpin() throws Exception {
        pressStart(0);
        waitFor(() -> message.getText().equals("GAME OVER"));
        // The zero balance must be saved back unchanged, since no spin is charged.
        assertEquals(0, savedCoins());
    }
}
