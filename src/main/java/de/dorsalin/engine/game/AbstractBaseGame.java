package de.dorsalin.engine.game;

import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.effect.ortho.TextRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.locks.LockSupport;

import javax.media.opengl.GL;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

/**
 * Base of every game: an 800x600 window with the OpenGL canvas, and a loop that draws frames at up
 * to the given rate. Each frame runs with the context current: clear, camera, draw, update, then the
 * FPS text.
 */
public abstract class AbstractBaseGame implements GLEventListener
{
  private final Frame frame;
  private final GLCanvas canvas;
  private final int maxFps;

  private volatile boolean running = false;
  private volatile boolean inFrame = false;
  private boolean displayFPS = false;
  private boolean backFaceCulling = false;
  private long lastFrameTime = -1;
  private TextRenderer fpsRenderer = null;
  private int frames = 0;
  private int fps = 0;
  private long fpsTime = 0;

  /**
   * Constructor - creates the window with the given title, not shown yet.
   *
   * @param title window title
   * @param maxFps frame rate limit
   */
  public AbstractBaseGame(String title, int maxFps)
  {
    this.maxFps = maxFps;
    this.canvas = new GLCanvas();
    this.canvas.setPreferredSize(new Dimension(800, 600));
    this.frame = new Frame(title);
    this.frame.add(this.canvas);
    // A frame holds AWT's lock, so System.exit called in update would leave AWT's shutdown hook
    // waiting for it for ever: then the JVM ends once the other hooks had a moment.
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      if (inFrame)
      {
        LockSupport.parkNanos(500000000L);
        Runtime.getRuntime().halt(0);
      }
    }));
    this.frame.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        stop();
      }
    });
  }

  /**
   * Called once on the GL thread, with the context current, before the first frame.
   */
  public abstract void initResources(GLDrawable gld, GL gl, int width, int height);

  /**
   * Called each frame after draw with the milliseconds since the last frame.
   */
  public abstract void update(long elapsedTime);

  /**
   * Called each frame with the camera applied.
   */
  public abstract void draw(GL gl);

  /**
   * Sets the camera's position, pitch and yaw in degrees, and its near and far clip planes.
   */
  public void initCamera(float x, float y, float z, float rotX, float rotY, float near, float far)
  {
    Camera.getInstance().init(x, y, z, rotX, rotY, near, far);
  }

  /**
   * Turns the FPS counter on or off.
   */
  public void setDisplayFPS(boolean display)
  {
    this.displayFPS = display;
  }

  /**
   * Tells whether the FPS counter is shown.
   */
  public boolean isSetDisplayFPS()
  {
    return this.displayFPS;
  }

  /**
   * Makes OpenGL skip the back faces of polygons.
   */
  public void enableBackFaceCulling()
  {
    this.backFaceCulling = true;
  }

  /**
   * Returns the component that receives the game's input.
   */
  public Component getOGLCanvas()
  {
    return this.canvas;
  }

  /**
   * Makes the next frame's elapsed time start afresh, after a long pause such as loading.
   */
  public void resetElapsedTime()
  {
    this.lastFrameTime = -1;
  }

  /**
   * Shows the window and drives the frames of the given game.
   */
  public void start(AbstractBaseGame game)
  {
    this.frame.pack();
    this.frame.setVisible(true);
    this.canvas.requestFocus();
    // The first frame waits until the window is shown: a paint while this thread shows it would
    // run initResources holding AWT's lock while this thread holds the component tree's lock.
    this.canvas.addGLEventListener(this);
    this.running = true;
    Thread loop = new Thread(() -> {
      long frameTime = 1000L / Math.max(1, maxFps);
      while (running)
      {
        long begin = System.currentTimeMillis();
        canvas.display();
        long rest = frameTime - (System.currentTimeMillis() - begin);
        try
        {
          Thread.sleep(Math.max(1, rest));
        }
        catch (InterruptedException e)
        {
          return;
        }
      }
    }, "game loop");
    loop.start();
  }

  /**
   * Ends the program.
   */
  public void stop()
  {
    this.running = false;
    System.exit(0);
  }

  @Override
  public void init(GLDrawable drawable)
  {
    GL gl = GLU.getCurrentGL();
    gl.glClearColor(0f, 0f, 0f, 1f);
    gl.glEnable(GL.GL_DEPTH_TEST);
    gl.glShadeModel(GL.GL_SMOOTH);
    if (this.backFaceCulling)
    {
      gl.glEnable(GL.GL_CULL_FACE);
    }
    Camera.getInstance().getViewPort().setSize(drawable.getSurfaceWidth(), drawable.getSurfaceHeight());
    this.fpsRenderer = new TextRenderer();
    initResources(drawable, gl, drawable.getSurfaceWidth(), drawable.getSurfaceHeight());
  }

  @Override
  public void reshape(GLDrawable drawable, int x, int y, int width, int height)
  {
    Camera.getInstance().getViewPort().setSize(width, height);
  }

  @Override
  public void display(GLDrawable drawable)
  {
    this.inFrame = true;
    long now = System.currentTimeMillis();
    long elapsedTime = (this.lastFrameTime < 0) ? 0 : now - this.lastFrameTime;
    this.lastFrameTime = now;

    GL gl = GLU.getCurrentGL();
    gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
    Camera.getInstance().apply(gl);
    draw(gl);
    update(elapsedTime);

    this.frames++;
    if (now - this.fpsTime >= 1000)
    {
      this.fps = this.frames;
      this.frames = 0;
      this.fpsTime = now;
    }
    if (this.displayFPS)
    {
      this.fpsRenderer.drawString("FPS: " + this.fps, 10, 10);
    }
    this.inFrame = false;
  }
}
