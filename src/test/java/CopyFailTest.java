/*
 * Copies onto a path whose parent folder was never created, so the copy fails, and checks that the
 * bottom label then shows the exception's class and the target path.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyFailTest extends GDiffWindow
{
	@Test
	void aFailedCopyShowsTheExceptionAtTheBottom(@TempDir Path dir) throws Exception
	{
		String image2 = dir.resolve("missing").resolve("b.png").toString();
		var frame = start("-copy", image(dir, "a.png", 40, 30), image2);

		copy(buttons(frame).get(1), "OptionPane.yesButtonText");
		String bottom = labels(frame).get(2);
		assertTrue(bottom.startsWith("java.nio.file.NoSuchFileException") && bottom.contains(image2), bottom);
	}
}
