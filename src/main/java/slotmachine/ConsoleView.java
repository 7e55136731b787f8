/*
 * Runs a text-mode slot machine game and a payout simulator. main either passes a numeric first
 * argument to tryOut, which prints how often each prize hit and the payout rate and then exits, or
 * starts an interactive loop. That loop loads the balance from the coins file, charges one coin
 * per spin, scores five pay lines with getWonPrize and saves the balance after each spin. Both
 * paths share the static prizeList, which getWonPrize matches against three symbols taken along a
 * line of the stopped 3 by 3 grid. Both drive a ConsoleSlotMachine by calling requestStart, then
 * requestStop until stoppedAll, then getReelElements.
 */
package slotmachine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import slotmachine.console.ConsoleReelElement;
import slotmachine.console.ConsoleSlotMachine;
import slotmachine.model.Prize;
import slotmachine.model.PrizeList;
import slotmachine.model.Reel;
import slotmachine.model.ReelElement;
import slotmachine.model.ReelElementGrid;
import slotmachine.model.SlotMachine;

public final class ConsoleView {

    /**
     * Pay table shared by both modes. Three of a kind pays 500, 100, 50, 10 or 5 coins, from SEVEN
     * down to CHERRY, and two CHERRYs followed by ReelElement.ANY pays 1.
     */
    private static final PrizeList prizeList;

    static {
        prizeList = new PrizeList();

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    ConsoleReelElement.SEVEN,
                    ConsoleReelElement.SEVEN,
                    ConsoleReelElement.SEVEN
                },
                500));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    ConsoleReelElement.BAR,
                    ConsoleReelElement.BAR,
                    ConsoleReelElement.BAR
                },
                100));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    ConsoleReelElement.DOLLAR,
                    ConsoleReelElement.DOLLAR,
                    ConsoleReelElement.DOLLAR
                },
                50));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    ConsoleReelElement.BELL,
                    ConsoleReelElement.BELL,
                    ConsoleReelElement.BELL
                },
                10));

        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    ConsoleReelElement.CHERRY,
                    ConsoleReelElement.CHERRY,
                    ConsoleReelElement.CHERRY
                },
                5));

        // The third position uses ReelElement.ANY rather than a concrete symbol, as the one-coin
        // pattern for two leading CHERRYs.
        prizeList.addPrize(new Prize(
                new ReelElement [] {
                    ConsoleReelElement.CHERRY,
                    ConsoleReelElement.CHERRY,
                    ReelElement.ANY 
                },
                1));
    }

    /**
     * Starting balance used when the coins file cannot be read or parsed.
     */
    private static final int DEFAULT_COIN = 100;

    private static final File dataFile;

    private static final BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
    private static final PrintStream out = System.out;
    private static final String SEPARATOR = "----------------";
    private static final String EMPTY = "";

    static {
        // Relative to the working directory, and the same ./coins path GraphicView uses, so both
        // front ends share one saved balance.
        dataFile = new File(".", "coins");
    }

    /**
     * Pay lines scored per spin; getWonPrize accepts exactly 1 through this value.
     */
    private static final int NUMBER_OF_LINES = 5;

    //リール停止時の用紙の表示
    private static void printStopElements(ReelElementGrid reelElements) {
        // Draws the grid row by row (upper, middle, lower), each row listing LEFT, CENTER and
        // RIGHT between | dividers, with the whole grid framed by SEPARATOR lines.
        out.println(" " + SEPARATOR);
        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.LEFT, ReelElementGrid.UPPER));
        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.CENTER, ReelElementGrid.UPPER));
        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.RIGHT, ReelElementGrid.UPPER));
        out.print(" | ");
        out.println();

        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.LEFT, ReelElementGrid.MIDDLE));
        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.CENTER, ReelElementGrid.MIDDLE));
        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.RIGHT, ReelElementGrid.MIDDLE));
        out.print(" | ");
        out.println();

        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.LEFT, ReelElementGrid.LOWER));
        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.CENTER, ReelElementGrid.LOWER));
        out.print(" | ");
        out.print(reelElements.get(ReelElementGrid.RIGHT, ReelElementGrid.LOWER));
        out.print(" | ");
        out.println();

        out.println(" " + SEPARATOR);
    }

    //キーからの入力
    private static String getInput(String prompt) {
        // The prompt is printed without a newline so the answer is typed on the same line. At end
        // of input readLine returns null, which main treats as a request to quit. An IOException
        // becomes EMPTY, which main treats the same as pressing Enter.
        out.print(prompt);
        try {
            return reader.readLine();
        } catch (IOException ioe) {
            return EMPTY;
        }
    }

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
    
    //保有コインの読み込み
    private static int loadCoins() throws IOException {
        // A missing file surfaces as FileNotFoundException from FileReader. An empty file makes
        // readLine return null, so parseInt throws NumberFormatException, which the catch below
        // turns into an IOException; callers handle every failure in one place.
        BufferedReader reader = new BufferedReader(new FileReader(dataFile));
        try {
            return Integer.parseInt(reader.readLine());
        } catch (RuntimeException e) {
            throw new IOException(e.getMessage());
        } finally {
            reader.close();
        }
    }

    //保有コインの書き込み
    private static void saveCoins(int coins) throws IOException {
        // FileWriter truncates the file, so it holds only the latest balance as decimal text with
        // no newline, which loadCoins reads back with a single readLine.
        OutputStreamWriter writer = new FileWriter(dataFile);
        try {
            new PrintWriter(writer).print(coins);
        } catch (RuntimeException e) {
            throw new IOException(e.getMessage());
        } finally {
            // Closing the FileWriter flushes the characters the PrintWriter passed to it and
            // releases the file.
            writer.close();
        }
    }

    /**
     * Simulates spins without charging coins. A count of 0 means an exhaustive pass over every
     * combination of reel start positions; any other count means that many spins driven through
     * the machine. Each spin scores all five lines, summing won coins and tallying listed prizes.
     * The count then serves as the trial total in the report.
     */
    private static void tryOut(int count) {

        SlotMachine machine = new ConsoleSlotMachine();
        int coins = 0;
        // Raw map keyed by Prize and set to zero for every listed prize, so the report prints a
        // count for each one even if it never hit.
        Map countMap = new HashMap();

        for (int i = 0, size = prizeList.size(); i < size; i++ ) {
            countMap.put(prizeList.get(i), new Integer(0));
        }


        // In this branch count is rebuilt as the number of grids tried, e.g. 21 × 21 × 21 = 9261
        // when each reel has 21 elements.
        if (count == 0) {
            // each reel has 21 elements; a window shows three consecutive ones
            Reel [] reels = machine.getReels();
            ReelElement [] element1 = reels[0].getElements();
            ReelElement [] element2 = reels[1].getElements();
            ReelElement [] element3 = reels[2].getElements();
            for (int i = 0; i < element1.length; i++ ) {
                for (int j = 0; j < element2.length; j++ ) {
                    for (int k = 0; k < element3.length; k++ ) {
                        // Wraps with modulo 21, so a window starting at index 20 shows elements
                        // 20, 0 and 1.
                        ReelElement [] e1
                            = new ReelElement [] {
                                    element1[i],
                                    element1[(i + 1) % 21],
                                    element1[(i + 2) % 21] };
                        ReelElement [] e2
                            = new ReelElement [] {
                                    element2[j],
                                    element2[(j + 1) % 21],
                                    element2[(j + 2) % 21] };
                        ReelElement [] e3
                            = new ReelElement [] {
                                    element3[k],
                                    element3[(k + 1) % 21],
                                    element3[(k + 2) % 21] };
                        ReelElementGrid reelElements = new ReelElementGrid(new ReelElement [] [] { e1, e2, e3 });
                        for (int a = 1; a <= NUMBER_OF_LINES; a++ ) {
                            Prize prize = getWonPrize(reelElements, a);
                            coins += prize.getCoins();
                            // A prize that is not a key of countMap still adds its coins above but
                            // is not tallied.
                            Integer prizeCount = (Integer)countMap.get(prize);
                            if (prizeCount != null) {
                                countMap.put(prize, new Integer(prizeCount.intValue() + 1));
                            }
                        }
                        // Counts grids, not lines, so the report's trial total is the number of
                        // three-reel positions examined.
                        count++;
                    }
                }
            }
        } else {
            for (int i = 0; i < count; i++ ) {
                // Same stop sequence as a played spin: stop requests repeat until every reel has
                // stopped, and only then is the grid read.
                machine.requestStart();
                do {
                    machine.requestStop();
                } while (!machine.stoppedAll());
                ReelElementGrid reelElements = machine.getReelElements();
                for (int a = 1; a <= NUMBER_OF_LINES; a++ ) {
                    Prize prize = getWonPrize(reelElements, a);
                    coins += prize.getCoins();
                    Integer prizeCount = (Integer)countMap.get(prize);
                    if (prizeCount != null) {
                        countMap.put(prize, new Integer(prizeCount.intValue() + 1));
                    }
                }
            }
        }

        out.println("            試行結果");
        out.println("--------------------------------");
        for (int i = 0, size = prizeList.size(); i < size; i++ ) {
            Prize prize = prizeList.getPrize(i);
            Integer prizeCount = (Integer)countMap.get(prize);
            out.print(prize);
            out.print(" : ");
            StringBuffer countString = new StringBuffer();
            countString.append(prizeCount);
            // Left-pads each hit count to one column wider than the digits of count. For example,
            // count 9261 has 4 digits, so a hit count of 12 becomes "   12" (5 characters),
            // keeping the column aligned.
            while (countString.length() <= String.valueOf(count).length()) {
                countString.insert(0, ' ');
            }
            out.print(countString);
            out.println(" 回");
        }
        out.println("--------------------------------");
        out.println("  試行回数 : " + count +  " 回");
        out.println("  獲得枚数 : " + coins +  " 枚");
        // Coins won per trial as a percentage. For example, 9261 trials winning 8000 coins gives
        // about 86.4 %.
        out.println("  期待値率 : " + (100f * coins / count) +  " %");
        out.println("--------------------------------");
    }

    public static void main(String [] args) {

        out.println();
        out.println("--------------------------------");
        out.println("         SLOT  MACHINE");
        out.println("--------------------------------");
 
        // A numeric first argument runs the simulator and exits without touching the coins file. A
        // non-numeric one is ignored and the game starts as normal.
        if (args.length > 0) {
            try {
                int count = Integer.parseInt(args[0]);
                tryOut(count);
                System.exit(0);
            } catch (NumberFormatException e) {
            }
        }

        SlotMachine machine = new ConsoleSlotMachine();
        int coins;

        try {
            // Any read or parse failure falls back to DEFAULT_COIN.
            coins = loadCoins();
        } catch (IOException ioe) {
            coins = DEFAULT_COIN;
        }

        out.println("  ▼ 入賞リスト ▼");
        out.print(prizeList);
        out.println("--------------------------------");

        do {
            out.print("現在の持ちコイン数 : ");
            out.println(coins);

            // Checked before prompting, so a balance of zero or less ends the loop without another
            // spin.
            if (coins <= 0) {
                out.println("GAME OVER!");
                break;
            }

            String input = getInput("( ENTERで実行, 何か入力で終了 ) > ");

            // Only an empty line spins; any typed text, or null at end of input, leaves the loop.
            if (!EMPTY.equals(input)) {
                break;
            }

            // One coin pays for a spin scored on all five lines.
            coins--;

            machine.requestStart();

            // requestStop is called until stoppedAll is true, so the grid below is read only once
            // every reel has stopped.
            do {
                machine.requestStop();
            } while (!machine.stoppedAll());

            ReelElementGrid reelElements = machine.getReelElements();

            printStopElements(reelElements);

            int wonCoins = 0;
            // Wins from every line are summed, so one spin can pay on several lines.
            for (int i = 1; i <= NUMBER_OF_LINES; i++ ) {
                Prize prize = getWonPrize(reelElements, i);
                wonCoins += prize.getCoins();
            }

            if (wonCoins > 0) {
                out.print(wonCoins);
                out.println(" 枚 獲得しました");
                out.println();
                coins += wonCoins;
            } else {
                out.println("はずれました");
                out.println();
            }

            // Saved after every spin, so the balance survives the program ending at any prompt. A
            // failed save is ignored and play continues.
            try {
                saveCoins(coins);
            } catch (IOException ioe) {
            }

        } while (true);
    }

}
