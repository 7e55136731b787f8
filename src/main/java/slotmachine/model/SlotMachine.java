package slotmachine.model;

/**
 * 3개의 릴을 가진 슬롯머신의 인터페이스.
 */
public interface SlotMachine {
  Reel[] getReels();

  void requestStart();

  void requestStop();

  boolean stoppedAll();

  /**
   * This returns a 3x3 grid indexed as [column][row].
   */
  ReelElementGrid getReelElements();
}
