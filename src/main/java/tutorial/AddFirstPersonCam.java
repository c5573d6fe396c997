/*
 * Lets the user steer the camera first-person style in an otherwise empty scene. initResources
 * wraps the OpenGL canvas in an InputManager and builds FirstPersonControls on it, update hands
 * each frame's elapsed time to those controls, and draw renders nothing, so only the view changes.
 */
package tutorial;

import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.input.FirstPersonControls;
import de.dorsalin.engine.input.InputManager;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class AddFirstPersonCam extends AbstractBaseGame 
{
	private FirstPersonControls fpsCamControl = null;
	private InputManager inputManager = null;
	
	public AddFirstPersonCam(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.inputManager = new InputManager(getOGLCanvas());
		this.fpsCamControl = new FirstPersonControls(this.inputManager);
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.fpsCamControl.update(elapsedTime);
	}

	@Override
	public void draw(GL gl) 
	{
		
	}
	
	public static void main(String[] args) 
	{
		AddFirstPersonCam game = new AddFirstPersonCam("Test Game", 100);	
		game.initCamera(0,0,0,0,0,0.1f,200);
		game.setDisplayFPS(true);
		game.start(game);
	}
}
