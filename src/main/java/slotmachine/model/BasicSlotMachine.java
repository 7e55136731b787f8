/*
 * Groups three reels and forwards every start or stop request to them in left, center, right
 * order; stoppedAll holds only when all three report stopped, and getReelElements reads each
 * reel's upper, middle and lower elements into a grid.
 */
package slotmachine.model;

/**
 * 3개의 릴에 동시에 시작 / 정지 요청을 보내는 기본적인 구현.
 */
public final class BasicSlotMachine implements SlotMachine {
  private Reel reelLeft;
  private Reel reelCenter;
  private Reel reelRight;

  public BasicSlotMachine(Reel reelLeft, Reel reelCenter, Reel reelRight) {
    this.reelLeft = reelLeft;
    this.reelCenter = reelCenter;
    this.reelRight = reelRight;
  }

  public Reel[] getReels() {
    // A fresh array on each call, so reordering or replacing its entries does not change the
    // machine's reels.
    return new Reel[] { reelLeft, reelCenter, reelRight };
  }

  public void requestStart() {
    reelLeft.requestStart();
    reelCenter.requestStart();
    reelRight.requestStart();
  }

  public void requestStop() {
    reelLeft.requestStop();
    reelCenter.requestStop();
    reelRight.requestStop();
  }

  /**
   * 모든 릴이 정지했을 때만 true 를 반환한다.
   */
  public boolean stoppedAll() {
    return reelLeft.isStop() && reelCenter.isStop() && reelRight.isStop();
  }

  /**
   * 릴의 각 엘리먼트를 ReelElementGrid 로 꺼낸다.
   */
  public ReelElementGrid getReelElements() {
    ReelElement[] left = { reelLeft.getElement(ReelPosition.UPPER), reelLeft.getElement(ReelPosition.MIDDLE), reelLeft.getElement(ReelPosition.LOWER) };
    ReelElement[] center = { reelCenter.getElement(ReelPosition.UPPER), reelCenter.getElement(ReelPosition.MIDDLE), reelCenter.getElement(ReelPosition.LOWER) };
    ReelElement[] right = { reelRight.getElement(ReelPosition.UPPER), reelRight.getElement(ReelPosition.MIDDLE), reelRight.getElement(ReelPosition.LOWER) };
    // Outer index is the reel column and inner index the row, matching ReelElementGrid's
    // LEFT/CENTER/RIGHT and UPPER/MIDDLE/LOWER constants.
    ReelElement[][] grid = { left, center, right };
    return new ReelElementGrid(grid);
  }
}
