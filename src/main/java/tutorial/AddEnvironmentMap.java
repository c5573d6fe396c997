/*
 * Shows two environment-mapping styles on two copies of the same MilkShape ASCII model: one gets a
 * sphere map from a single image, the other a cube map built from six images. initResources loads
 * both models, moves them to opposite sides along X and sets up one positional light. update
 * advances both models, and draw renders them between the light's bind and release.
 */
package tutorial;

import com.sun.opengl.util.texture.Texture;

import de.dorsalin.engine.effect.environmentmapping.CubeMap;
import de.dorsalin.engine.effect.environmentmapping.SphereMap;
import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.modelloader.ms3d.ModelMS3DAscii;
import de.dorsalin.engine.util.Tools;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class AddEnvironmentMap extends AbstractBaseGame 
{
	private ModelMS3DAscii model1 = null;
	private ModelMS3DAscii model2 = null;
	private PositionalLight light = null;
	
	public AddEnvironmentMap(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.model1 = new ModelMS3DAscii(BoundingVolume.BOX);
		this.model1.load("./models/ms3d/recke/recke.txt", 0.1f);
		this.model1.setEnvironmentMap(new SphereMap("./images/misc/spheremap.jpg"));
		// model1 is moved -3 along X and model2 +3, so the two copies end up apart instead of
		// drawn in the same place.
		this.model1.translateX(-3);
		
		this.model2 = new ModelMS3DAscii(BoundingVolume.BOX);
		this.model2.load("./models/ms3d/recke/recke.txt", 0.1f);
		// The six face images are passed in the order +X, -X, +Y, -Y, +Z, -Z, and the resulting
		// texture is wrapped in a CubeMap that becomes model2's environment map.
		Texture cubemapTexture = Tools.createCubeMapTexture(
				"./images/skybox/desert/pos_x.jpg",
				"./images/skybox/desert/neg_x.jpg",
				"./images/skybox/desert/pos_y.jpg",
				"./images/skybox/desert/neg_y.jpg",
				"./images/skybox/desert/pos_z.jpg",
				"./images/skybox/desert/neg_z.jpg");
		this.model2.setEnvironmentMap(new CubeMap(cubemapTexture));
		this.model2.translateX(3);
		
		this.light = new PositionalLight(0);
	    this.light.setPosition(0,50,100);
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.model1.update(elapsedTime);	
		this.model2.update(elapsedTime);
	}

	@Override
	public void draw(GL gl) 
	{
		this.light.bind(gl);
		this.model1.draw(gl);
		this.model2.draw(gl);
		this.light.release(gl);
	}
	
	public static void main(String[] args) 
	{
		AddEnvironmentMap game = new AddEnvironmentMap("Test Game", 100);
		game.initCamera(0,7.5f,20,0,0,0.1f,200);		
		game.setDisplayFPS(true);
		game.start(game);
	}
}
