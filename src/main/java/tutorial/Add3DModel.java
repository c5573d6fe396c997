/*
 * Loads a 3DS model and a MilkShape ASCII model, gives the MilkShape one a named animation, and
 * draws both under one positional light. The base class drives the three overrides: initResources
 * fills all three fields, update advances both models by the elapsed time, and draw renders them
 * between the light's bind and release. The fields stay null until initResources has run, so
 * update and draw depend on it being called first.
 */
package tutorial;

import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.modelloader.Animation;
import de.dorsalin.engine.geometry.modelloader.ms3d.ModelMS3DAscii;
import de.dorsalin.engine.geometry.modelloader.threeds.Model3DS;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class Add3DModel extends AbstractBaseGame 
{
	private ModelMS3DAscii milkshape = null;
	private Model3DS threeDS = null;
	private PositionalLight light = null;
	
	public Add3DModel(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.threeDS = new Model3DS(true,BoundingVolume.SPHERE);
		this.threeDS.load("./models/3ds/plants/plant01a.3ds", 0.1f);
		this.threeDS.setTexUnit0("./models/3ds/plants/plant01a.jpg",true);
		this.threeDS.setPosition(-5,0,0);
		
		this.milkshape = new ModelMS3DAscii(BoundingVolume.BOX);
		this.milkshape.load("./models/ms3d/recke/recke.txt", 0.1f);
		this.milkshape.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
	    this.milkshape.addAnimation(new Animation("walk",2,7,100));
	    // The animation is registered under the name "walk" before it is selected, because
	    // setAnimation refers to it only by that string.
	    this.milkshape.setAnimation("walk");
	    this.milkshape.setPosition(0,0,0);		
	    
		this.light = new PositionalLight(0);
	    this.light.setPosition(0,50,100);
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.threeDS.update(elapsedTime);
		this.milkshape.update(elapsedTime);
	}

	@Override
	public void draw(GL gl) 
	{
		this.light.bind(gl);
		this.threeDS.draw(gl);
		// The light is released only after both models are drawn, so both are rendered while it is
		// bound.
		this.milkshape.draw(gl);
		this.light.release(gl);
	}
	
	public static void main(String[] args) 
	{
		Add3DModel game = new Add3DModel("Test Game", 100);
		game.initCamera(0,5,20,0,0,0.1f,200);		
		game.setDisplayFPS(true);
		game.start(game);
	}
}
