package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown based on elapsedRealtime, so wall-clock changes do not shift it. It can be paused and
 * resumed.
 */
public abstract class CountDownTimer2 {

  private final long millisInFuture;
  private final long countDownInterval;
  private long millisRemaining;

  private long stopTimeInFuture;

  private boolean cancelled = false;

  private boolean paused = false;

  /**
   * Handler bound to the looper of the thread that constructs the timer. onTick and onFinish run
   * on that thread.
   */
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      synchronized (CountDownTimer2.this) {
        // While paused, the pending message is dropped without rescheduling. resume() posts a
        // fresh one.
        if (paused) {
          return;
        }
        final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
          onFinish();
        } else if (millisLeft < countDownInterval) {
          sendMessageDelayed(obtainMessage(MSG), millisLeft);
        } else {
          long lastTickStart = SystemClock.elapsedRealtime();
          onTick(millisLeft);
          // Subtracting onTick's own duration keeps ticks on schedule. Example: with interval 1000
          // and an onTick taking 300, the next tick comes in 700. If onTick takes 2300, the loop
          // adds 1000 until the delay is 700, and the skipped ticks are dropped.
          long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

          while (delay < 0) delay += countDownInterval;

          if (!cancelled) {
            sendMessageDelayed(obtainMessage(MSG), delay);
          }
        }
      }
    }
  };

  public CountDownTimer2(long millisInFuture, long countDownInterval) {
    this.millisInFuture = millisInFuture;
    this.countDownInterval = countDownInterval;
  }

  public final void cancel() {
    handler.removeMessages(MSG);
    cancelled = true;
  }

  /**
   * Callback fired on regular interval.
   *
   * @param millisUntilFinished The amount of time until finished.
   */
  public abstract void onTick(long millisUntilFinished);

  /**
   * Callback fired when the time is up.
   */
  public abstract void onFinish();

  /**
   * Start the countdown.
   */
  public synchronized final CountDownTimer2 start() {
    // A zero or negative duration finishes at once, synchronously, with no tick.
    if (millisInFuture <= 0) {
      onFinish();
    } else {
      stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
      handler.sendMessage(handler.obtainMessage(MSG));
      cancelled = false;
      paused = false;
    }
    return this;
  }

  public long pause() {
    // The remaining time is captured here and becomes the new duration in resume(). The pending
    // tick is removed, so the one that resume() posts is the only one.
    millisRemaining = stopTimeInFuture - SystemClock.elapsedRealtime();
    paused = true;
    handler.removeMessages(MSG);
    return millisRemaining;
  }

  public long resume() {
    long millisLeft = this.millisRemaining;
    stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
    paused = false;
    handler.sendMessage(handler.obtainMessage(MSG));
    return millisLeft;
  }

  private static final int MSG = 1;
}
