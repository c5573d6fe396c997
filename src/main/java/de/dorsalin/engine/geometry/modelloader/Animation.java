package de.dorsalin.engine.geometry.modelloader;

/**
 * A named run of a model's frames, played from the first to the last frame and looped; it advances
 * with the elapsed time while started, which it is from the beginning.
 */
public class Animation
{
  private final String name;
  private final int firstFrame;
  private final int lastFrame;
  private final int millisPerFrame;
  private long time = 0;
  private boolean running = true;

  /**
   * Constructor - creates the animation over the frames firstFrame to lastFrame.
   *
   * @param name name to select it by
   * @param firstFrame first frame
   * @param lastFrame last frame
   * @param millisPerFrame milliseconds each frame is shown
   */
  public Animation(String name, int firstFrame, int lastFrame, int millisPerFrame)
  {
    this.name = name;
    this.firstFrame = firstFrame;
    this.lastFrame = lastFrame;
    this.millisPerFrame = millisPerFrame;
  }

  /**
   * Advances the animation by the elapsed milliseconds, unless it is stopped.
   */
  public void update(long elapsedTime)
  {
    if (this.running)
    {
      this.time += elapsedTime;
    }
  }

  /**
   * Returns the frame to show now.
   */
  public int getCurrentFrame()
  {
    return this.firstFrame + (int) (this.time / this.millisPerFrame % (this.lastFrame - this.firstFrame + 1));
  }

  /**
   * Lets the animation advance again.
   */
  public void start()
  {
    this.running = true;
  }

  /**
   * Holds the animation at its current frame.
   */
  public void stop()
  {
    this.running = false;
  }

  /**
   * Goes back to the first frame.
   */
  public void reset()
  {
    this.time = 0;
  }

  public String getName()
  {
    return this.name;
  }
}
