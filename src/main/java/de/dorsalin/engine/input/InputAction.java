package de.dorsalin.engine.input;

/**
 * A named action that keys, mouse buttons, mouse moves or the wheel are assigned to (see
 * InputManager). Reading it takes what happened since the last read.
 */
public class InputAction
{
  private final String name;
  private final boolean initialPressOnly;
  private int amount = 0; // presses, pixels or wheel steps since the last read
  private boolean held = false;

  /**
   * Constructor - creates an action that reports while its key or button is held.
   */
  public InputAction(String name)
  {
    this(name, 0);
  }

  /**
   * Constructor - behavior 1 reports each press once and then waits for the release; any other
   * reports while held.
   */
  public InputAction(String name, int behavior)
  {
    this.name = name;
    this.initialPressOnly = behavior == 1;
  }

  /**
   * Returns the name of the action.
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Makes the action report a press on its next read.
   */
  public void press()
  {
    this.amount = Math.max(1, this.amount);
  }

  /**
   * Forgets what happened since the last read; a press still held is not reported again.
   */
  public void reset()
  {
    this.amount = 0;
  }

  /**
   * Tells whether the action was pressed since the last read or, unless it detects the initial
   * press only, is held.
   */
  public boolean isPressed()
  {
    return getAmount() != 0;
  }

  /**
   * Returns and resets the pixels moved, wheel steps or presses since the last read; while held, at
   * least 1 unless the action detects the initial press only.
   */
  public int getAmount()
  {
    int result = (this.held && !this.initialPressOnly) ? Math.max(1, this.amount) : this.amount;
    this.amount = 0;
    return result;
  }

  // The key or button went down or up; the repeats of a held key are no new press.
  void hold(boolean down)
  {
    if (down && !this.held)
    {
      press();
    }
    this.held = down;
  }

  void add(int amount)
  {
    this.amount += amount;
  }
}
