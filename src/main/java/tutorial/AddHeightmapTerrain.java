/*
 * Renders a terrain built from a height-map image, with a second image as its texture. The Terrain
 * is created once in initResources from the two image paths, and update and draw pass the frame
 * time and GL context straight to it; until initResources runs, the field is null.
 */
package tutorial;

import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.Terrain;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class AddHeightmapTerrain extends AbstractBaseGame 
{
	private Terrain terrain = null;
	
	public AddHeightmapTerrain(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.terrain = new Terrain("./images/misc/heightmap.jpg",
								   "./images/misc/heightmap_tex.jpg", 1, true);
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.terrain.update(elapsedTime);
	}

	@Override
	public void draw(GL gl) 
	{
		this.terrain.draw(gl);
	}
	
	public static void main(String[] args) 
	{
		AddHeightmapTerrain game = new AddHeightmapTerrain("Test Game", 100);
		game.initCamera(0,10,20,0,0,0.1f,200);
		game.setDisplayFPS(true);
		game.start(game);
	}
}
