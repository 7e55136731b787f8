/*
 * Builds a three-reel console machine from fixed strips and forwards every SlotMachine call to a
 * BasicSlotMachine that wraps three ConsoleReels. The reels stop the moment they are asked, with a
 * random index drawn by each ConsoleReel. Each strip has 21 entries, so the reels give 21 * 21 *
 * 21 = 9261 possible stop combinations. Each strip starts with a single SEVEN at index 0 and ends
 * with a run of PLUMs.
 */
package slotmachine.console;

import slotmachine.model.BasicSlotMachine;
import slotmachine.model.Reel;
import slotmachine.model.ReelElement;
import slotmachine.model.ReelElementGrid;
import slotmachine.model.SlotMachine;

/**
 * 콘솔용 릴 3개를 가진 슬롯머신. 시작 / 정지는 BasicSlotMachine 에 맡긴다.
 */
public final class ConsoleSlotMachine implements SlotMachine {
  /**
   * 각 릴의 스트립 (21 엘리먼트). GraphicSlotMachine 도 같은 순서로 나열한다.
   */
  private final static ReelElement[] LEFT = {
    ConsoleReelElement.SEVEN, ConsoleReelElement.PLUM, ConsoleReelElement.CHERRY, ConsoleReelElement.BELL,
    ConsoleReelElement.PLUM, ConsoleReelElement.DOLLAR, ConsoleReelElement.PLUM, ConsoleReelElement.CHERRY,
    ConsoleReelElement.PLUM, ConsoleReelElement.BELL, ConsoleReelElement.PLUM, ConsoleReelElement.BAR,
    ConsoleReelElement.PLUM, ConsoleReelElement.CHERRY, ConsoleReelElement.PLUM, ConsoleReelElement.DOLLAR,
    ConsoleReelElement.PLUM, ConsoleReelElement.BELL, ConsoleReelElement.CHERRY, ConsoleReelElement.PLUM,
    ConsoleReelElement.PLUM };
  /**
   * Has 1 SEVEN, 1 BAR, 2 DOLLAR, 3 BELL, 3 CHERRY and 11 PLUM; LEFT swaps one PLUM for a fourth
   * CHERRY. Stopping at index 19 shows PLUM, PLUM, then SEVEN after the wrap.
   */
  private final static ReelElement[] CENTER = {
    ConsoleReelElement.SEVEN, ConsoleReelElement.PLUM, ConsoleReelElement.BELL, ConsoleReelElement.CHERRY,
    ConsoleReelElement.PLUM, ConsoleReelElement.DOLLAR, ConsoleReelElement.PLUM, ConsoleReelElement.BELL,
    ConsoleReelElement.PLUM, ConsoleReelElement.CHERRY, ConsoleReelElement.PLUM, ConsoleReelElement.BAR,
    ConsoleReelElement.PLUM, ConsoleReelElement.BELL, ConsoleReelElement.PLUM, ConsoleReelElement.DOLLAR,
    ConsoleReelElement.PLUM, ConsoleReelElement.CHERRY, ConsoleReelElement.PLUM, ConsoleReelElement.PLUM,
    ConsoleReelElement.PLUM };
  /**
   * Has the same symbol counts as CENTER but in a different order, so the same three symbols fall
   * in different rows on each reel.
   */
  private final static ReelElement[] RIGHT = {
    ConsoleReelElement.SEVEN, ConsoleReelElement.CHERRY, ConsoleReelElement.PLUM, ConsoleReelElement.BELL,
    ConsoleReelElement.PLUM, ConsoleReelElement.DOLLAR, ConsoleReelElement.CHERRY, ConsoleReelElement.PLUM,
    ConsoleReelElement.BELL, ConsoleReelElement.PLUM, ConsoleReelElement.BAR, ConsoleReelElement.PLUM,
    ConsoleReelElement.CHERRY, ConsoleReelElement.PLUM, ConsoleReelElement.DOLLAR, ConsoleReelElement.PLUM,
    ConsoleReelElement.BELL, ConsoleReelElement.PLUM, ConsoleReelElement.PLUM, ConsoleReelElement.PLUM,
    ConsoleReelElement.PLUM };

  /**
   * ConsoleReel stores the array it is given and returns it from getElements, so all instances
   * share these static arrays and changing one changes every machine.
   */
  private SlotMachine machine = new BasicSlotMachine(new ConsoleReel(LEFT), new ConsoleReel(CENTER), new ConsoleReel(RIGHT));

  public Reel[] getReels() {
    return machine.getReels();
  }

  public void requestStart() {
    machine.requestStart();
  }

  public void requestStop() {
    machine.requestStop();
  }

  public boolean stoppedAll() {
    return machine.stoppedAll();
  }

  public ReelElementGrid getReelElements() {
    return machine.getReelElements();
  }
}
