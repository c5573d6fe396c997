/*
 * Groups three shadow-enabled copies of one model in a MeshContainer and drives them through it.
 * initResources builds the models as locals, spaced 3.5 units apart along X, and adds them to the
 * container. From then on they are reached only through the container: update advances it, and
 * draw renders it with a shadow matrix for the one positional light.
 */
package tutorial;

import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.MeshContainer;
import de.dorsalin.engine.geometry.modelloader.ms3d.ModelMS3DAscii;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class UseMeshContainer extends AbstractBaseGame 
{
	private MeshContainer container = null;
	private PositionalLight light = null;
	
	public UseMeshContainer(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		ModelMS3DAscii model1 = new ModelMS3DAscii(BoundingVolume.BOX);
		model1.load("./models/ms3d/recke/recke.txt", 0.1f);
		model1.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		// Shadows are switched on for each model before it is added to the container.
		model1.setShadowEnabled(true);
		
		ModelMS3DAscii model2 = new ModelMS3DAscii(BoundingVolume.BOX);
		model2.load("./models/ms3d/recke/recke.txt", 0.1f);
		model2.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		model2.setShadowEnabled(true);
		model2.translateX(-3.5f);

		ModelMS3DAscii model3 = new ModelMS3DAscii(BoundingVolume.BOX);
		model3.load("./models/ms3d/recke/recke.txt", 0.1f);
		model3.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		model3.setShadowEnabled(true);
		model3.translateX(3.5f);
		
		this.container = new MeshContainer();
		this.container.add(model1);
		this.container.add(model2);
		this.container.add(model3);
		
		this.light = new PositionalLight(0);
	    this.light.setPosition(0,50,100);
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.container.update(elapsedTime);
	}

	@Override
	public void draw(GL gl) 
	{
		this.light.bind(gl);
		// The same light that is bound around this call is passed in, so the shadow drawing and
		// the lighting use one light object.
		this.container.drawWithShadowMatrix(gl,this.light);
		this.light.release(gl);
	}
	
	public static void main(String[] args) 
	{
		UseMeshContainer game = new UseMeshContainer("Test Game", 100);
		game.initCamera(0,5,20,0,0,0.1f,200);		
		game.setDisplayFPS(true);
		game.start(game);
	}
}
