/*
 * Checks that both reel types return three consecutive strip elements for UPPER, MIDDLE and LOWER,
 * wrapping past the end. It also checks that both throw IllegalArgumentException for any other
 * position. The console reel is spun until every stop index appears. The graphic reel is turned to
 * each of the 21 step angles in turn.
 */
package slotmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import slotmachine.console.ConsoleReel;
import slotmachine.graphic.GraphicReel;
import slotmachine.graphic.GraphicReelElement;
import slotmachine.model.Reel;
import slotmachine.model.ReelElement;
import slotmachine.model.ReelPosition;

/**
 * The grid rests on each reel giving three consecutive strip elements, wrapping past the end.
 */
public class ReelTest {

    private static void assertRefusesOtherPosition(Reel reel) throws Exception {
        // Builds a new ReelPosition through its private String constructor, giving a value that
        // none of getElement's branches compare equal to.
        Constructor<ReelPosition> constructor = ReelPosition.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        ReelPosition other = constructor.newInstance("other");
        assertThrows(IllegalArgumentException.class, () -> reel.getElement(other));
    }

    @Test
    public void consoleReelWrapsAndRefusesOtherPosition() throws Exception {
        ReelElement[] strip = new ReelElement[21];
        for (int i = 0; i < strip.length; i++) {
            // Each anonymous element is equal only to itself, so indexOf finds exactly one
            // position for any element.
            strip[i] = new ReelElement() {};
        }
        ConsoleReel reel = new ConsoleReel(strip);
        Set<ReelElement> stops = new HashSet<>();
        // Stops early once all 21 start indices have been seen, with at most 10000 spins.
        for (int n = 0; n < 10000 && stops.size() < strip.length; n++) {
            reel.requestStart();
            reel.requestStop();
            int p = List.of(strip).indexOf(reel.getElement(ReelPosition.UPPER));
            assertSame(strip[(p + 1) % 21], reel.getElement(ReelPosition.MIDDLE));
            assertSame(strip[(p + 2) % 21], reel.getElement(ReelPosition.LOWER));
            stops.add(strip[p]);
        }
        assertEquals(21, stops.size());
        assertRefusesOtherPosition(reel);
    }

    @Test
    public void graphicReelWrapsAndRefusesOtherPosition() throws Exception {
        GraphicReelElement[] symbols = { GraphicReelElement.SEVEN, GraphicReelElement.BAR, GraphicReelElement.DOLLAR,
                                         GraphicReelElement.BELL, GraphicReelElement.CHERRY, GraphicReelElement.PLUM };
        GraphicReelElement[] strip = new GraphicReelElement[21];
        for (int i = 0; i < strip.length; i++) {
            // Six symbols over 21 slots means the wrap is visible: p = 20 shows DOLLAR, SEVEN,
            // BAR.
            strip[i] = symbols[i % symbols.length];
        }
        GraphicReel reel = new GraphicReel(strip);
        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int p = 0; p < strip.length; p++) {
            expected.add("" + strip[p] + strip[(p + 1) % 21] + strip[(p + 2) % 21]);
            // Each step is 360 / 21, about 17.14 degrees, per strip element.
            reel.setDegree(p * 360.0 / 21);
            shown.add("" + reel.getElement(ReelPosition.UPPER) + reel.getElement(ReelPosition.MIDDLE)
                      + reel.getElement(ReelPosition.LOWER));
        }
        // Sorting compares the windows as multisets, so the test accepts any matching of angle to
        // start index.
        Collections.sort(expected);
        Collections.sort(shown);
        assertEquals(expected, shown);
        assertRefusesOtherPosition(reel);
    }
}
