/*
 * Builds a textured sky box from six desert images and draws it each frame. initResources sizes
 * the box, lowers it, assigns a texture to each of its six faces and only then calls init; update
 * and draw forward to the box.
 */
package tutorial;

import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.SkyBox;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class AddSkybox extends AbstractBaseGame 
{
	private SkyBox skybox = null;
	
	public AddSkybox(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.skybox = new SkyBox(5,5,5);
		this.skybox.setPosY(-2.5f);
		// North takes the neg_z image and south pos_z, east takes neg_x and west pos_x, while top
		// and bottom take pos_y and neg_y.
		this.skybox.setTextureNorth("./images/skybox/desert/neg_z.jpg");
		this.skybox.setTextureSouth("./images/skybox/desert/pos_z.jpg");
		this.skybox.setTextureEast("./images/skybox/desert/neg_x.jpg");
		this.skybox.setTextureWest("./images/skybox/desert/pos_x.jpg");
		this.skybox.setTextureTop("./images/skybox/desert/pos_y.jpg");
		this.skybox.setTextureBottom("./images/skybox/desert/neg_y.jpg");
		this.skybox.init();
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.skybox.update(elapsedTime);
	}

	@Override
	public void draw(GL gl) 
	{
		this.skybox.draw(gl);
	}
	
	public static void main(String[] args) 
	{
		AddSkybox game = new AddSkybox("Test Game", 100);		
		game.initCamera(0,0,0,0,0,0.1f,200);
		game.setDisplayFPS(true);
		game.start(game);
	}
}
