/*
 * TimerTask that asks its reel to stop when the timer fires, so a stop can be scheduled after a
 * delay.
 */
package slotmachine.graphic;

import java.util.TimerTask;

import slotmachine.model.Reel;

public final class ReelDelayStopTask extends TimerTask {
  private Reel reel;

  public ReelDelayStopTask(Reel reel) {
    this.reel = reel;
  }

  public void run() {
    reel.requestStop();
  }
}
