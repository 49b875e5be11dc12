/*
 * Runnable that advances a CountdownTimer by one tick; the timer posts a new one of these each
 * second.
 */
package app.util;

public final class CountdownTask implements Runnable {

  public final CountdownTimer timer;

  public CountdownTask(CountdownTimer timer) {
    this.timer = timer;
  }

  @Override
  public final void run() {
    timer.tick();
  }
}
