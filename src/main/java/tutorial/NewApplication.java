/*
 * Minimal skeleton of an engine application: the three overrides are empty, and main only creates
 * the game, sets up the camera, turns on the FPS display and starts it.
 */
package tutorial;

import de.dorsalin.engine.game.AbstractBaseGame;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class NewApplication extends AbstractBaseGame
{
	public NewApplication(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		
	}

	@Override
	public void update(long elapsedTime) 
	{
		
	}

	@Override
	public void draw(GL gl) 
	{
		
	}
	
	public static void main(String[] args) 
	{
		NewApplication game = new NewApplication("Test Game", 100);
		game.initCamera(0,0,0,0,0,0.1f,200);
		game.setDisplayFPS(true);
		game.start(game);
	}
}
