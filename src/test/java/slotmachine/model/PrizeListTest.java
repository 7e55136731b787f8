/*
 * Checks that PrizeList returns the first added prize whose pattern fits, that ANY fits any
 * symbol, and that a miss returns a prize paying 0 coins. It also checks that Prize.matched
 * rejects null and arrays of the wrong length.
 */
package slotmachine.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import slotmachine.console.ConsoleReelElement;

public class PrizeListTest {
  private static final ReelElement CHERRY = ConsoleReelElement.CHERRY;
  private static final ReelElement BELL = ConsoleReelElement.BELL;

  private final Prize three = new Prize(new ReelElement[] { CHERRY, CHERRY, CHERRY }, 5);
  /**
   * ANY in the third slot lets this pattern match CHERRY, CHERRY followed by any symbol, paying 1
   * coin.
   */
  private final Prize two = new Prize(new ReelElement[] { CHERRY, CHERRY, ReelElement.ANY }, 1);

  @Test
  public void firstMatchWinsAnyMatchesAllAndNoMatchPaysNothing() {
    PrizeList list = new PrizeList();
    list.addPrize(three);
    list.addPrize(two);
    // Three cherries fit both prizes; three is returned because it was added first.
    assertSame(three, list.getWonPrize(new ReelElement[] { CHERRY, CHERRY, CHERRY }));
    assertSame(two, list.getWonPrize(new ReelElement[] { CHERRY, CHERRY, BELL }));
    // A miss returns a prize object paying 0 rather than null, so getCoins is safe to call.
    assertEquals(0, list.getWonPrize(new ReelElement[] { BELL, CHERRY, CHERRY }).getCoins());
  }

  @Test
  public void nullOrWrongLengthNeverMatches() {
    assertFalse(two.matched(null));
    assertFalse(two.matched(new ReelElement[] { CHERRY, CHERRY }));
  }
}
