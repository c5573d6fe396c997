package de.dorsalin.engine.input;

import de.dorsalin.engine.camera.Camera;

import java.awt.event.KeyEvent;

/**
 * First-person camera controls: W/S or the up/down arrows move forward and back, A/D or the
 * left/right arrows move sideways, the mouse turns the camera.
 */
public class FirstPersonControls
{
  private static final float MOVE_SPEED = 0.01f; // units a millisecond
  private static final float TURN_SPEED = 0.2f; // degrees a pixel

  private final InputAction[] keys = new InputAction[4]; // forward, back, left, right
  private final InputAction[] mouse = new InputAction[4]; // mouse codes 0-3

  /**
   * Constructor - assigns the keys and mouse moves of the controls.
   */
  public FirstPersonControls(InputManager input)
  {
    int[] codes = { KeyEvent.VK_W, KeyEvent.VK_UP, KeyEvent.VK_S, KeyEvent.VK_DOWN, KeyEvent.VK_A,
        KeyEvent.VK_LEFT, KeyEvent.VK_D, KeyEvent.VK_RIGHT };
    for (int i = 0; i < 4; i++)
    {
      this.keys[i] = new InputAction("move " + i);
      input.assignKey(this.keys[i], codes[2 * i]);
      input.assignKey(this.keys[i], codes[2 * i + 1]);
      this.mouse[i] = new InputAction("turn " + i);
      input.assignMouse(this.mouse[i], i);
    }
  }

  private float amount(int plus, int minus, float amount)
  {
    return (this.keys[plus].isPressed() ? amount : 0) - (this.keys[minus].isPressed() ? amount : 0);
  }

  /**
   * Moves and turns the camera by the input since the last update.
   */
  public void update(long elapsedTime)
  {
    Camera camera = Camera.getInstance();
    camera.moveForward(amount(0, 1, MOVE_SPEED * elapsedTime));
    camera.strafeRight(amount(3, 2, MOVE_SPEED * elapsedTime));
    camera.rotateLeft(TURN_SPEED * this.mouse[0].getAmount());
    camera.rotateRight(TURN_SPEED * this.mouse[1].getAmount());
    camera.rotateUp(TURN_SPEED * this.mouse[2].getAmount());
    camera.rotateDown(TURN_SPEED * this.mouse[3].getAmount());
  }
}
