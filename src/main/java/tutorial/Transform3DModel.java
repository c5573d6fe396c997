/*
 * Draws three copies of the same textured MilkShape model to show translation, rotation and
 * scaling. The first is left untransformed; the second is moved along -X, rotated about Z and
 * scaled along Y. The third is moved along +X, rotated about Y and scaled along Y by a different
 * factor. update and draw handle all three the same way under one positional light.
 */
package tutorial;

import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.modelloader.ms3d.ModelMS3DAscii;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class Transform3DModel extends AbstractBaseGame 
{
	private ModelMS3DAscii model1 = null;
	private ModelMS3DAscii model2 = null;
	private ModelMS3DAscii model3 = null;
	private PositionalLight light = null;
	
	public Transform3DModel(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.model1 = new ModelMS3DAscii(BoundingVolume.BOX);
		this.model1.load("./models/ms3d/recke/recke.txt", 0.1f);
		this.model1.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		
		this.model2 = new ModelMS3DAscii(BoundingVolume.BOX);
		this.model2.load("./models/ms3d/recke/recke.txt", 0.1f);
		this.model2.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		// model2 moves 7.5 units along -X and model3 7.5 along +X, so the untranslated model1 sits
		// midway between them, 15 units separating the outer two.
		this.model2.translateX(-7.5f);			
		this.model2.setRotZ(35);
		// model2 gets a Y scale of 0.05 and model3 one of 0.125, so along Y model3 is 2.5 times as
		// large as model2.
		this.model2.setScaleY(0.05f);
		
		this.model3 = new ModelMS3DAscii(BoundingVolume.BOX);
		this.model3.load("./models/ms3d/recke/recke.txt", 0.1f);
		this.model3.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		this.model3.translateX(7.5f);					
		this.model3.setRotY(25);
		this.model3.setScaleY(0.125f);
		
		this.light = new PositionalLight(0);
	    this.light.setPosition(0,50,100);
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.model1.update(elapsedTime);	
		this.model2.update(elapsedTime);
		this.model3.update(elapsedTime);
	}

	@Override
	public void draw(GL gl) 
	{
		this.light.bind(gl);
		this.model1.draw(gl);
		this.model2.draw(gl);
		this.model3.draw(gl);
		this.light.release(gl);
	}
	
	public static void main(String[] args) 
	{
		Transform3DModel game = new Transform3DModel("Test Game", 100);
		game.initCamera(0,7.5f,20,0,0,0.1f,200);		
		game.setDisplayFPS(true);
		game.start(game);
	}
}
