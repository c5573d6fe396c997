/*
 * Places two collidable MilkShape models with their bounding boxes shown and reports every frame
 * whether the boxes overlap. initResources loads both with BOX bounding volumes and offsets them.
 * update advances both models and then passes their bounding volumes to CollisionFinder, and draw
 * renders them under one positional light.
 */
package tutorial;

import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.enums.BoundingVolume;
import de.dorsalin.engine.game.AbstractBaseGame;
import de.dorsalin.engine.geometry.collision.BoundingBox;
import de.dorsalin.engine.geometry.collision.CollisionFinder;
import de.dorsalin.engine.geometry.modelloader.ms3d.ModelMS3DAscii;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class CheckCollisions extends AbstractBaseGame 
{
	private ModelMS3DAscii model1 = null;
	private ModelMS3DAscii model2 = null;
	private PositionalLight light = null;
	
	public CheckCollisions(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.model1 = new ModelMS3DAscii(BoundingVolume.BOX);
		this.model1.load("./models/ms3d/recke/recke.txt", 0.1f);
		this.model1.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		this.model1.setCollidable(true);
		this.model1.setShowBoundingVolume(true);
		// model1 is moved +2 on X and +3 on Y, and model2 -1 on X, so whether the boxes touch
		// depends on these offsets relative to the boxes' size.
		this.model1.translateX(2);
		this.model1.translateY(3);
		
		this.model2 = new ModelMS3DAscii(BoundingVolume.BOX);
		this.model2.load("./models/ms3d/recke/recke.txt", 0.1f);
		this.model2.setTexUnit0("./models/ms3d/recke/recke.jpg",true,false,false);
		this.model2.setCollidable(true);
		this.model2.setShowBoundingVolume(true);
		this.model2.translateX(-1);
		
		this.light = new PositionalLight(0);
	    this.light.setPosition(0,50,100);
	}

	@Override
	public void update(long elapsedTime) 
	{
		this.model1.update(elapsedTime);	
		this.model2.update(elapsedTime);
		
		// The casts to BoundingBox rely on both models having been created with
		// BoundingVolume.BOX. The check runs after both updates, so it compares the models' state
		// for the current frame.
		boolean collision = CollisionFinder.collide(
				(BoundingBox)this.model1.getBoundingVolume(), 
				(BoundingBox)this.model2.getBoundingVolume());
		// The result is printed on every update, so the console gets one line per frame.
		System.out.println("Do the models collide?: "+ collision);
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
		CheckCollisions game = new CheckCollisions("Test Game", 100);
		game.initCamera(0,7.5f,20,0,0,0.1f,200);		
		game.setDisplayFPS(true);
		game.start(game);
	}
}
