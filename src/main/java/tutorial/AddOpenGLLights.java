/*
 * Lights one solid sphere with three OpenGL lights at once: a green directional light, a red
 * positional light and a white spot light. initResources configures each light under a distinct
 * number (0, 1, 2), and draw binds all three, draws the sphere, then releases them; update has
 * nothing to advance.
 */
package tutorial;

import com.sun.opengl.util.GLUT;

import de.dorsalin.engine.effect.light.ogllight.DirectionalLight;
import de.dorsalin.engine.effect.light.ogllight.PositionalLight;
import de.dorsalin.engine.effect.light.ogllight.SpotLight;
import de.dorsalin.engine.game.AbstractBaseGame;

import javax.media.opengl.GL;
import javax.media.opengl.GLDrawable;

public class AddOpenGLLights extends AbstractBaseGame
{
	DirectionalLight directional = null;
	PositionalLight positional = null;
	SpotLight spot = null;
	
	public AddOpenGLLights(String title, int maxFps)
	{
		super(title, maxFps);
	}

	@Override
	public void initResources(GLDrawable gld, GL gl, int width, int height) 
	{
		this.directional = new DirectionalLight(0);
		this.directional.setDiffuse(0, 1, 0, 1);
		this.directional.setDirection(1, 0, 0);
		
		this.positional = new PositionalLight(1);
		this.positional.setDiffuse(1, 0, 0, 1);
		this.positional.setPosition(20, 0, 0);
		
		this.spot = new SpotLight(2);
		this.spot.setDiffuse(1, 1, 1, 1);
		this.spot.setPosition(0,1.5f,20);
		this.spot.setCutOff(20);
		this.spot.setExponent(75);
	}

	@Override
	public void update(long elapsedTime) 
	{
		
	}

	@Override
	public void draw(GL gl) 
	{
		this.directional.bind(gl);
		this.positional.bind(gl);
		this.spot.bind(gl);
		
		// glutSolidSphere draws a sphere of radius 5 with 40 slices and 40 stacks, while all three
		// lights are bound; a new GLUT helper is created on every draw call.
		new GLUT().glutSolidSphere(5,40,40);
		
		// Releasing in the reverse of the bind order keeps the bind and release calls nested.
		this.spot.release(gl);
		this.positional.release(gl);
		this.directional.release(gl);
	}
	
	public static void main(String[] args) 
	{
		AddOpenGLLights game = new AddOpenGLLights("Test Game", 100);		
		game.initCamera(0,0,20,0,0,0.1f,200);
		game.setDisplayFPS(true);
		game.start(game);	
	}
}
