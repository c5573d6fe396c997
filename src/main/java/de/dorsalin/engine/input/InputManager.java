package de.dorsalin.engine.input;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * Listens on a component for keys, mouse buttons, mouse moves and the wheel and passes them on to
 * the assigned input actions. Mouse codes: 0 move left, 1 move right, 2 move up, 3 move down, 4
 * wheel up, 5 wheel down, 6 left button, 7 middle button, 8 right button.
 */
public class InputManager extends MouseAdapter implements KeyListener
{
  /**
   * A cursor without visible pixels.
   */
  public static final Cursor INVISIBLE_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(
      new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), new Point(0, 0), "invisible");

  private final Component component;
  private final HashMap<Integer, InputAction> keyActions = new HashMap<Integer, InputAction>();
  private final InputAction[] mouseActions = new InputAction[9];
  private int mouseX = 0, mouseY = 0;

  /**
   * Constructor - starts listening on the given component, e.g. the game's canvas.
   */
  public InputManager(Component component)
  {
    this.component = component;
    component.addKeyListener(this);
    component.addMouseListener(this);
    component.addMouseMotionListener(this);
    component.addMouseWheelListener(this);
    component.setFocusTraversalKeysEnabled(false);
    Point mouse = component.getMousePosition();
    if (mouse != null)
    {
      setMouseLocation(mouse.x, mouse.y);
    }
  }

  /**
   * Assigns an action to a key code such as KeyEvent.VK_P.
   */
  public void assignKey(InputAction action, int keyCode)
  {
    this.keyActions.put(keyCode, action);
  }

  /**
   * Assigns an action to a mouse code (0-8, see the class description).
   */
  public void assignMouse(InputAction action, int code)
  {
    this.mouseActions[code] = action;
  }

  /**
   * Returns the actions by mouse code, null where none is assigned.
   */
  public InputAction[] getMouseActions()
  {
    return this.mouseActions;
  }

  /**
   * Returns the mouse's x position on the component.
   */
  public int getMouseX()
  {
    return this.mouseX;
  }

  /**
   * Returns the mouse's y position on the component.
   */
  public int getMouseY()
  {
    return this.mouseY;
  }

  /**
   * Sets the mouse position reported until the mouse moves again.
   */
  public void setMouseLocation(int x, int y)
  {
    this.mouseX = x;
    this.mouseY = y;
  }

  /**
   * Sets the cursor shown over the component.
   */
  public void setCursor(Cursor cursor)
  {
    this.component.setCursor(cursor);
  }

  private void add(int code, int amount)
  {
    if (this.mouseActions[code] != null && amount > 0)
    {
      this.mouseActions[code].add(amount);
    }
  }

  private static void set(InputAction action, boolean down)
  {
    if (action != null)
    {
      action.hold(down);
    }
  }

  private void button(MouseEvent e, boolean down)
  {
    mouseMoved(e);
    int code = 5 + e.getButton();
    if (code >= 6 && code <= 8)
    {
      set(this.mouseActions[code], down);
    }
  }

  @Override
  public void keyPressed(KeyEvent e)
  {
    set(this.keyActions.get(e.getKeyCode()), true);
  }

  @Override
  public void keyReleased(KeyEvent e)
  {
    set(this.keyActions.get(e.getKeyCode()), false);
  }

  @Override
  public void keyTyped(KeyEvent e)
  {
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    button(e, true);
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {
    button(e, false);
  }

  @Override
  public void mouseEntered(MouseEvent e)
  {
    setMouseLocation(e.getX(), e.getY());
  }

  @Override
  public void mouseDragged(MouseEvent e)
  {
    mouseMoved(e);
  }

  @Override
  public void mouseMoved(MouseEvent e)
  {
    int dx = e.getX() - this.mouseX;
    int dy = e.getY() - this.mouseY;
    add(0, -dx);
    add(1, dx);
    add(2, -dy);
    add(3, dy);
    setMouseLocation(e.getX(), e.getY());
  }

  @Override
  public void mouseWheelMoved(MouseWheelEvent e)
  {
    add(4, -e.getWheelRotation());
    add(5, e.getWheelRotation());
  }
}
