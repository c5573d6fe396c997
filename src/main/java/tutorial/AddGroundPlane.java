/*
 * Draws a single textured ground plane. initResources builds the plane and assigns its texture,
 * after which update and draw pass the frame time and GL context straight through to it.
 */
package tutorial;

import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.GroundPlane;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class AddGroundPlane extends AbstractBaseGame 
{
	private GroundPlane ground = null;
	
	public AddGroundPlane(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.ground = new GroundPlane(64,10);
		this.ground.setTexUnit0("./images/misc/blech.jpg", true);		
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.ground.update(elapsedTime);
	}

	@Override
	public void draw(GL gl) 
	{
		this.ground.draw(gl);
	}
	
	public static void main(String[] args) 
	{
		AddGroundPlane game = new AddGroundPlane("Test Game", 100);
		game.initCamera(0,20,90,-15,0,0.1f,200);
		game.setDisplayFPS(true);
		game.start(game);
	}
}
