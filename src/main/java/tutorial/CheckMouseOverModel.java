/*
 * Draws one textured model and prints each frame whether the mouse pointer is over it.
 * initResources creates an InputManager on the OpenGL canvas, along with the model and a light.
 * update advances the model, reads the mouse coordinates and tests them against the mesh, and draw
 * renders the lit model.
 */
package tutorial;

import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.modelloader.ms3d.ModelMS3DAscii;
import de.dorsalin.engine.input.InputManager;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class CheckMouseOverModel extends AbstractBaseGame 
{
	private ModelMS3DAscii model = null;
	private InputManager inputManager = null;
	private PositionalLight light = null;
	
	public CheckMouseOverModel(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.inputManager = new InputManager(getOGLCanvas());
		
		this.model = new ModelMS3DAscii(BoundingVolume.BOX);
		this.model.load("./models/ms3d/recke/recke.txt", 0.1f);
		this.model.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		
		this.light = new PositionalLight(0);
	    this.light.setPosition(0,50,100);
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.model.update(elapsedTime);	
		
		//check if mouse is positioned over the model
		int x = this.inputManager.getMouseX();
		int y = this.inputManager.getMouseY();
		boolean mouseOverModel = false;		
		// An occluded model is reported as not under the mouse without calling isMouseOverMesh, so
		// the mesh test runs only when isOccluded returns false.
		if(this.model.isOccluded())
		{				
			mouseOverModel = false;
		}
		else
		{
			mouseOverModel = this.model.isMouseOverMesh(x, y);
		}
		// One line is printed per update call, whatever the result.
		System.out.println("Is the mouse positioned over the model?: "+ mouseOverModel);
	}

	@Override
	public void draw(GL gl) 
	{
		this.light.bind(gl);
		this.model.draw(gl);
		this.light.release(gl);
	}
	
	public static void main(String[] args) 
	{
		CheckMouseOverModel game = new CheckMouseOverModel("Test Game", 100);
		game.initCamera(0,7.5f,20,0,0,0.1f,200);		
		game.setDisplayFPS(true);
		game.start(game);
	}
}
