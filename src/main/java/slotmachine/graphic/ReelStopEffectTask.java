/*
 * Stop wobble for a GraphicReel: the task runs itself on its own timer every 5 ms, offsets the
 * reel from the angle captured at construction by a decaying sine, and after frame 100 calls
 * forceStop, snaps back and cancels the timer on the next tick.
 */
package slotmachine.graphic;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reel 정지 시에 엘리먼트가 감쇠 진동하면서 멈추도록 한다.
 */
public class ReelStopEffectTask extends TimerTask {
  private final static int DEGREE360 = 360;

  private GraphicReel reel;
  private Timer timer;
  private int frameNumber;
  private double fixedDegree;
  private boolean motionFinished;

  public ReelStopEffectTask(GraphicReel reel) {
    this.reel = reel;
    this.fixedDegree = reel.getDegree();
    this.timer = new Timer();
    this.timer.scheduleAtFixedRate(this, 0, 5);
  }

  public void run() {
    if (motionFinished) {
      timer.cancel();
    } else {
      // 프레임 번호로부터 감쇠 사인파를 구해서 고정 위치에 더한다.
      double n = ++frameNumber / 2 + 0.5;
      double t = calculateAttenuatingSineWave(n);
      reel.setDegree(fixedDegree + t * 256);
      if (frameNumber > 100) {
        reel.forceStop();
        reel.setDegree(fixedDegree);  // 완전히 정지할 때는 위치를 고정해둔다.
        motionFinished = true;
      }
    }
  }

  private double calculateAttenuatingSineWave(double t) {
    double d = t * 47.2;
    // The envelope equals 255 * (4 / (d + 6))^2, so t = 0.5 gives d = 23.6 and about 4.66,
    // shrinking as d grows.
    return Math.sin(Math.toRadians(d < 0 ? (DEGREE360 + d % DEGREE360) : d % DEGREE360)) * Math.pow(1 - (d + 2) / (d + 6), 2) * 255;
  }
}
