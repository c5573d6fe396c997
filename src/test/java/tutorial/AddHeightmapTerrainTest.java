package tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class AddHeightmapTerrainTest
{
	@Test
	void showsTheTexturedTerrainAtTheHeightOfTheGreyMap() throws Exception
	{
		AddHeightmapTerrain.main(new String[0]);
		BufferedImage image = Screen.shoot(3000);
		int texture = ImageIO.read(new File("images/misc/heightmap_tex.jpg")).getRGB(0, 0);
		assertEquals(texture, image.getRGB(400, 400), "the terrain in its texture's color");
		// Grey 64 of 255 puts it at a height of 4: its far edge shows at y 384 (at 441 for height 0).
		assertEquals(0xff000000, image.getRGB(400, 370), "nothing above the far edge");
	}
}
