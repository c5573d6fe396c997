package de.dorsalin.engine.input;

import de.dorsalin.engine.camera.Camera;

import java.awt.event.KeyEvent;

/**
 * Keyboard camera controls: the up/down arrows move forward and back, the left/right arrows turn,
 * Page Up/Page Down move up and down.
 */
public class KeyBoardCamControls
{
  private static final float MOVE_SPEED = 0.01f; // units a millisecond
  private static final float TURN_SPEED = 0.05f; // degrees a millisecond

  private final InputAction[] keys = new InputAction[6];

  /**
   * Constructor - assigns the keys of the controls.
   */
  public KeyBoardCamControls(InputManager input)
  {
    int[] codes = { KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT,
        KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN };
    for (int i = 0; i < 6; i++)
    {
      this.keys[i] = new InputAction("camera key " + i);
      input.assignKey(this.keys[i], codes[i]);
    }
  }

  private float amount(int plus, int minus, float amount)
  {
    return (this.keys[plus].isPressed() ? amount : 0) - (this.keys[minus].isPressed() ? amount : 0);
  }

  /**
   * Moves and turns the camera while the keys are held.
   */
  public void update(long elapsedTime)
  {
    Camera camera = Camera.getInstance();
    camera.moveForward(amount(0, 1, MOVE_SPEED * elapsedTime));
    camera.rotateLeft(amount(2, 3, TURN_SPEED * elapsedTime));
    camera.moveUp(amount(4, 5, MOVE_SPEED * elapsedTime));
  }
}
