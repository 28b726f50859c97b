/*
 * With only one image GDiff shows the same error label and usage button as with three.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WrongParametersTest extends GDiffWindow
{
	@Test
	void oneImageShowsTheUsage(@TempDir Path dir) throws Exception
	{
		var frame = start(image(dir, "a.png", 40, 30));

		assertEquals("Parameters are incorrect!", labels(frame).get(0));
		assertEquals("Usage: GDiff [-copy|-nosize] <image1> <image2>", buttons(frame).get(0).getText());
	}
}
