/*
 * Swing version of the game that runs as an applet or, through main, inside a fixed-size frame.
 * The constructor places a GraphicSlotMachine component, which receives this view, and seeds it
 * with the balance from the coins file. run plays spins through play, guarded so only one play
 * loop runs at once, and keeps going while coins remain and an auto file exists in the working
 * directory. play charges a coin, starts the reels, requests a stop after a second and polls until
 * they all stop. It then scores five pay lines against the static prizeList, shows the result and
 * saves the new balance.
 */
package slotmachine;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

import slotmachine.graphic.GraphicReelElement;
import slotmachine.graphic.GraphicSlotMachine;
import slotmachine.model.Prize;
import slotmachine.model.PrizeList;
import slotmachine.model.ReelElement;
import slotmachine.model.ReelElementGrid;

public final class GraphicView extends JApplet implements Runnable {

    private static final String TITLE = "SLOT MACHINE";
    /**
     * Milliseconds the reels spin in play before the stop request.
     */
    private static final long INTERVAL_FROM_START_TO_STOP = 1000L;

    private static final int NUMBER_OF_LINES = 5;
    /**
     * Same pay table as the console game, built from GraphicReelElement symbols: 500, 100, 50, 10
     * and 5 for three of a kind, and 1 for CHERRY, CHERRY, then ReelElement.ANY.
     */
    private static final PrizeList prizeList;

    static {
        prizeList = new PrizeList();

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    GraphicReelElement.SEVEN,
                    GraphicReelElement.SEVEN,
                    GraphicReelElement.SEVEN
                },
                500));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    GraphicReelElement.BAR,
                    GraphicReelElement.BAR,
                    GraphicReelElement.BAR
                },
                100));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    GraphicReelElement.DOLLAR,
                    GraphicReelElement.DOLLAR,
                    GraphicReelElement.DOLLAR
                },
                50));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    GraphicReelElement.BELL,
                    GraphicReelElement.BELL,
                    GraphicReelElement.BELL
                },
                10));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    GraphicReelElement.CHERRY,
                    GraphicReelElement.CHERRY,
                    GraphicReelElement.CHERRY
                },
                5));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    GraphicReelElement.CHERRY,
                    GraphicReelElement.CHERRY,
                    ReelElement.ANY
                },
                1));
    }

    private GraphicSlotMachine machine;
    /**
     * Set while a play loop is active; run uses it to refuse a second concurrent loop.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean();

    private static final int DEFAULT_COIN = 100;
    private static final File dataFile;

    /**
     * Auto play continues only while a regular file named auto exists in the working directory; it
     * is checked after every spin.
     */
    private File autoFile = new File(".", "auto");

    static {
        // Same ./coins path as ConsoleView, so both front ends share one saved balance.
        dataFile = new File(".", "coins");
    }

    public GraphicView() {

        // The frame in main is sized from these dimensions.
        this.setSize(360, 300);
        this.getContentPane().setBackground(Color.blue);

        machine = new GraphicSlotMachine(this);
        JPanel panel = new JPanel(null);
        panel.add(machine);
        // The panel has a null layout, so the machine keeps exactly these bounds.
        machine.setBounds(0, 0, 400, 400);

        getContentPane().add(panel);
 

        int coins;
        try {
            coins = loadCoins();
        } catch (IOException ioe) {
            coins = DEFAULT_COIN;
        }

        // The balance reaches the machine only through addCoin; play and run read it back through
        // getCoins.
        machine.addCoin(coins);
    }

    public void run() {

        // The isRunning flag, checked and set at once, keeps a second run from starting another
        // play loop while one is active.
        if (isRunning.compareAndSet(false, true)) {
            // With no coins there is no spin. The first spin always runs once; further spins run
            // only in auto mode while the balance stays positive.
            if (machine.getCoins() > 0) {
                do {
                    play();
                } while (machine.getCoins() > 0 && isAutoMode());
            }
            isRunning.set(false);
        }

        // Runs even when the guard above refused entry, so a call made at zero coins still shows
        // GAME OVER.
        if (machine.getCoins() <= 0) {
            machine.showMessage("GAME OVER");
        }

    }

    /**
     * Synchronized on this view, so spins never overlap with each other or with isAutoMode.
     */
    private synchronized void play() {

        // Clears the previous result before charging the coin for this spin.
        machine.showMessage("");
        machine.addCoin(-1);

        machine.requestStart();
        sleep(INTERVAL_FROM_START_TO_STOP);
        machine.requestStop();

        // Polls every 200 ms instead of reading the grid straight away, since the reels may still
        // be stopping after the request.
        while (!machine.stoppedAll()) {
            sleep(200L);
        }

        ReelElementGrid reelElements = machine.getReelElements();

        int wonCoins = 0;

        for (int line = 1; line <= NUMBER_OF_LINES; line++ ) {
            Prize prize = getWonPrize(reelElements, line);
            wonCoins += prize.getCoins();
        }
        
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        if (wonCoins > 0) {
            pw.print(wonCoins);
            pw.print(" 枚 獲得しました");
        } else {
            pw.print("はずれました");
        }
        machine.showMessage(sw.toString());
        // Added after the message is shown; a loss adds 0.
        machine.addCoin(wonCoins);

        try {
            saveCoins(machine.getCoins());
        } catch (IOException ioe) {}

        // Pauses before returning, so in auto mode each result stays visible for half a second
        // before the next spin clears it.
        sleep(500L);

    }

    /**
     * Interrupts are swallowed, so an interrupted sleep just ends early.
     */
    private static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException ie) {}
    }

    private static int loadCoins() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(dataFile));
        try {
            // An empty file gives null, and the resulting NumberFormatException from parseInt
            // becomes an IOException, so the caller falls back to DEFAULT_COIN.
            return Integer.parseInt(reader.readLine());
        } catch (RuntimeException e) {
            throw new IOException(e.getMessage());
        } finally {
            reader.close();
        }
    }

    private static void saveCoins(int coin) throws IOException {
        try {
            // The RuntimeException catch wraps failures from opening or writing into IOException.
            OutputStreamWriter writer = new FileWriter(dataFile);
            try {
                new PrintWriter(writer).print(coin);
            } finally {
                writer.close();
            }
        } catch (RuntimeException e) {
            throw new IOException(e.getMessage());
        }
    }

    private synchronized boolean isAutoMode() {
        try {
            // A RuntimeException from isFile, such as SecurityException, counts as auto mode off.
            return autoFile.isFile();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Same line mapping as ConsoleView: 1 is the middle row, 2 upper, 3 lower, 4 lower left to
     * upper right, and 5 upper left to lower right. Other numbers throw IllegalArgumentException.
     */
    private static Prize getWonPrize(ReelElementGrid reelElements, int line) {
        switch (line) {
            case 1:
                return prizeList.getWonPrize(new ReelElement [] {
                                             reelElements.get(ReelElementGrid.LEFT, ReelElementGrid.MIDDLE),
                                             reelElements.get(ReelElementGrid.CENTER, ReelElementGrid.MIDDLE),
                                             reelElements.get(ReelElementGrid.RIGHT, ReelElementGrid.MIDDLE) });
            case 2:
                return prizeList.getWonPrize(new ReelElement [] {
                                             reelElements.get(ReelElementGrid.LEFT, ReelElementGrid.UPPER),
                                             reelElements.get(ReelElementGrid.CENTER, ReelElementGrid.UPPER),
                                             reelElements.get(ReelElementGrid.RIGHT, ReelElementGrid.UPPER) });
            case 3:
                return prizeList.getWonPrize(new ReelElement [] {
                                             reelElements.get(ReelElementGrid.LEFT, ReelElementGrid.LOWER),
                                             reelElements.get(ReelElementGrid.CENTER, ReelElementGrid.LOWER),
                                             reelElements.get(ReelElementGrid.RIGHT, ReelElementGrid.LOWER) });
            case 4:
                return prizeList.getWonPrize(new ReelElement [] {
                                             reelElements.get(ReelElementGrid.LEFT, ReelElementGrid.LOWER),
                                             reelElements.get(ReelElementGrid.CENTER, ReelElementGrid.MIDDLE),
                                             reelElements.get(ReelElementGrid.RIGHT, ReelElementGrid.UPPER) });
            case 5:
                return prizeList.getWonPrize(new ReelElement [] {
                                             reelElements.get(ReelElementGrid.LEFT, ReelElementGrid.UPPER),
                                             reelElements.get(ReelElementGrid.CENTER, ReelElementGrid.MIDDLE),
                                             reelElements.get(ReelElementGrid.RIGHT, ReelElementGrid.LOWER) });
            default:
                throw new IllegalArgumentException("line : " + line);
        }
    }

    public static Image loadImage(String fileName) {
        // The leading slash resolves fileName from the classpath root rather than from the package
        // of GraphicSlotMachine.
        URL url = GraphicSlotMachine.class.getResource("/" + fileName);
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public static void main(String [] args) {
        JApplet applet = new GraphicView();
        JFrame frame = new JFrame();
        frame.setTitle(TITLE);
        // The frame is 16 pixels wider and taller than the 360 by 300 applet set in the
        // constructor.
        frame.setSize(applet.getWidth() + 16, applet.getHeight() + 16);
        frame.setResizable(false);
        frame.getContentPane().add(applet);

        // Closing the window exits the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setIconImage(loadImage("icon.gif"));
        frame.setLocation(100, 100);
        frame.show();
        frame.validate();
    }
}
