import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

// Starts GDiff as a user does and reads its window. GDiff keeps its state in static fields,
// so each test class starts it once, in a JVM of its own (see the surefire settings in pom.xml).
abstract class GDiffWindow
{
	// write a blank PNG of the given size, return its path
	static String image(Path dir, String name, int width, int height) throws Exception
	{
		File file = dir.resolve(name).toFile();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	// run GDiff.main, return its window
	static JFrame start(String... args)
	{
		GDiff.main(args);
		for (Frame frame : Frame.getFrames())
			if (frame instanceof JFrame && frame.isVisible())
				return (JFrame) frame;
		throw new AssertionError("no window");
	}

	// the components of a type below a container, in the order they were added
	static <T> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	// the label texts: north's two, then the about text at the bottom
	static List<String> labels(JFrame frame)
	{
		List<String> texts = new ArrayList<>();
		for (JLabel label : find(frame.getContentPane(), JLabel.class))
			texts.add(label.getText());
		return texts;
	}

	// the image button alone, or with -copy: direction, Copy, image
	static List<JButton> buttons(JFrame frame)
	{
		return find(frame.getContentPane(), JButton.class);
	}

	static byte[] read(String file) throws IOException
	{
		return Files.readAllBytes(Path.of(file));
	}

	// press Copy without waiting, answer its modal question by the button of the UIManager key, return the question
	static String copy(JButton copyButton, String answerKey) throws Exception
	{
		SwingUtilities.invokeLater(copyButton::doClick);
		JDialog dialog = null;
		for (int i = 0; dialog == null && i < 100; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing())
					dialog = (JDialog) window;
		}
		assertNotNull(dialog, "no question");
		JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class).get(0);
		for (JButton button : find(pane, JButton.class))
			if (button.getText().equals(UIManager.getString(answerKey)))
				SwingUtilities.invokeAndWait(button::doClick);
		SwingUtilities.invokeAndWait(() -> {}); // the copy has run
		assertFalse(dialog.isShowing(), "question not answered");
		return (String) pane.getMessage();
	}
}
