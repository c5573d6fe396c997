package tutorial;

import de.dorsalin.engine.camera.Camera;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.input.InputAction;
import de.dorsalin.engine.input.InputManager;

import java.awt.event.KeyEvent;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

/**
 * Shows keyboard, mouse-button and mouse-axis actions, each created, then assigned, then polled in
 * update.
 */
public class CreateAndProcessInputActions extends AbstractBaseGame 
{
	private InputManager inputManager = null;
	private InputAction keyESC = null;
	private InputAction keyP = null;
	private InputAction button1 = null;
	private InputAction mouseLeft = null;
	private InputAction mouseRight = null;
	
	public CreateAndProcessInputActions(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		// Must exist before the actions are assigned below.
		this.inputManager = new InputManager(getOGLCanvas());
		
		//create two keyboard actions
		this.keyESC = new InputAction("Quit program", 1);
		this.keyP = new InputAction("Print command");
		
		//create a mousebutton action
		this.button1 = new InputAction("Mouse Button 1", 1);
		
		//create two mouse axis actions
		this.mouseLeft = new InputAction("Mouse moves left");
		this.mouseRight = new InputAction("Mouse move right");
		
		//assign the keyboard actions to an input device and keyevent
		this.inputManager.assignKey(this.keyESC, KeyEvent.VK_ESCAPE);
		this.inputManager.assignKey(this.keyP, KeyEvent.VK_P);
		
		//assign the mouse actions to an input device and mouse category
		this.inputManager.assignMouse(this.button1, 6);
		this.inputManager.assignMouse(this.mouseLeft, 0);
		this.inputManager.assignMouse(this.mouseRight, 1);	
	}

	@Override
	public void update(long elapsedTime) 
	{
		//check the keyboard actions
		if(this.keyESC.isPressed())
		{
			// Exits the JVM at once, so nothing after this line runs.
			System.exit(0);
		}
		if(this.keyP.isPressed())
		{
			System.out.println("Key P was pressed");
		}
		
		//check the mousebutton action
		if(this.button1.isPressed())
		{
			System.out.println("Left mouse button was pressed");
		}
		
		//check the mouse axis actions
		Camera.getInstance().rotateLeft(this.mouseLeft.getAmount());
		Camera.getInstance().rotateRight(this.mouseRight.getAmount());
	}

	@Override
	public void draw(GL gl) 
	{
		
	}
	
	public static void main(String[] args) 
	{
		CreateAndProcessInputActions game = new CreateAndProcessInputActions("Test Game", 100);
		game.initCamera(0,0,0,0,0,0.1f,200);
		game.setDisplayFPS(true);
		game.start(game);
	}
}
