/*
 * Shows two images on one button, so that holding the mouse down swaps the first image for the
 * second and the user can flick between them to compare. main reads the options and the two paths
 * into static fields, loads both images, scales them by one shared factor when they would not fit
 * the screen, and sizes the frame. The constructor then builds the panel from those same static
 * fields, so main must finish parsing before the panel is created. With the copy option, a
 * direction toggle and a Copy button overwrite one image file with the other after confirmation,
 * then update the icons and size label to match. A helper that runs an external program and shows
 * its output is also defined here.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class GDiff extends JPanel
{
	private static final long serialVersionUID = -7781020900565020694L;
	private static final String sTitle             = "GDiff";
	private static final String sUsage             = "Usage: GDiff [-copy|-nosize] <image1> <image2>";
	private static final String sAbout             = "GDiff. Version 0.994. (C) Copyright 2015, 2017 by Jonas Berg";
	private static final String sWrongParameters   = "Parameters are incorrect!";
	private static final String sDirectionDown     = "Down.jpg";
	private static final String sDirectionUp       = "Up.jpg";
	
	/**
	 * Filled by main from the first two arguments that are not options; the constructor treats an
	 * empty value as not given.
	 */
	private static String sImage1             = "";
	private static String sImage2             = "";
	/**
	 * Arrow icons for the direction button, loaded by the constructor.
	 */
	private static ImageIcon upIcon, downIcon;
	private static JFrame frame;
	private static JLabel northPanelLabel1    = new JLabel(sTitle);
	private static JLabel northPanelLabel2    = new JLabel();
	private static JLabel southPanelLabel     = new JLabel(sAbout);
	private static ImageIcon imageIcon1;
	private static ImageIcon imageIcon2;
	private static JButton imageButton;
	private static JButton directionButton = new JButton();
	private static JButton copyButton      = new JButton("Copy");

	/**
	 * Starting frame size; main only enlarges it to fit the images plus margins, or replaces it
	 * with the screen size when scaling.
	 */
	private static int gWidth      = 480;
	private static int gHeight     = 270;
	/**
	 * Room kept around the image for the label and button rows and the borders; the scale factor
	 * is computed against the screen minus these.
	 */
	private static int heightMargin = 160;
	private static int widthMargin  = 60;

	/**
	 * Sizes of the files as loaded, taken before any scaling so the labels report the real pixel
	 * size.
	 */
	private static int orgImage1Width, orgImage1Height;
	private static int orgImage2Width, orgImage2Height;

	/**
	 * Counts every argument that is not an option, including extras, and the constructor accepts
	 * the input only when it is exactly two.
	 */
	private static int  imgNum =    0;
	private static boolean optCopy = false;
	private static boolean optSize = true;
	private static boolean isWindows = false;
	private static boolean isLinux386 = false;
	
	private enum CopyDirection { Up, Down };
	/**
	 * Down copies image1 over image2; Up copies image2 over image1.
	 */
	private static CopyDirection copyDirection = CopyDirection.Down;
	
	/**
	 * For example, 800, 600 and "a.png" give "(800/600): a.png".
	 */
	private static String buildImageLabelTextWithSize(int width, int height, String sImage)
	{
		return "(" + width + "/" + height + "): " + sImage;
	}
	
	public static void main(String[] args)
	{
		try {
			// parse parameters
			for (int i = 0; i < args.length; i++)
				if (args[i].equals("-copy"))
					optCopy = true;
				else if (args[i].equals("-nosize"))
					optSize = false;
				else if (imgNum == 0) {
					imgNum++;
					sImage1 = args[i];
				} else if (imgNum == 1) {
					imgNum++;
					sImage2 = args[i];
				} else {
					// A third path is ignored but still counted, which makes the constructor show
					// the usage text.
					imgNum++;
				}
			
			imageIcon1 = new ImageIcon(sImage1);
			imageIcon2 = new ImageIcon(sImage2);	
	        // Saved here because imageIcon1 and imageIcon2 may be replaced by scaled copies below.
	        orgImage1Height = imageIcon1.getIconHeight();
	        orgImage1Width  = imageIcon1.getIconWidth();
	        orgImage2Height = imageIcon2.getIconHeight();
	        orgImage2Width  = imageIcon2.getIconWidth();

	        Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
	        double screenWidth  = screenSize.getWidth();
	        double screenHeight = screenSize.getHeight();

	        double maxImgWidth  = Math.max(imageIcon1.getIconWidth(), imageIcon2.getIconWidth());
	        double maxImgHeight = Math.max(imageIcon1.getIconHeight(), imageIcon2.getIconHeight());
	        
	        // Scaling is needed when the larger width or height plus its margin exceeds the
	        // screen.
	        if (screenWidth < (maxImgWidth + widthMargin) || screenHeight < (maxImgHeight + heightMargin)) {
	        	// We have to scale image(s)
	        	gWidth  = (int) screenWidth;
	        	gHeight = (int) screenHeight;
	        	
	        	// One factor for both images keeps them at the same scale so they line up. For
	        	// example, a 1920x1080 screen and a 3840x2160 image give (1080-160)/2160≈0.426 and
	        	// (1920-60)/3840≈0.484, so 0.426 is used and the image becomes 1636x920.
	        	double dFractHeight = (screenHeight - heightMargin) / maxImgHeight;
	        	double dFractWidth  = (screenWidth  - widthMargin)  / maxImgWidth;
	        	double dFract       = Math.min(dFractHeight, dFractWidth);
	        	
	        	// Adding 0.5 before the int cast rounds to the nearest pixel.
	        	int img1X = (int) (imageIcon1.getIconWidth()  * dFract  + 0.5);
	        	int img1Y = (int) (imageIcon1.getIconHeight() * dFract  + 0.5);
	        	int img2X = (int) (imageIcon2.getIconWidth()  * dFract  + 0.5);
	        	int img2Y = (int) (imageIcon2.getIconHeight() * dFract  + 0.5);
	        			
	        	imageIcon1 = new ImageIcon((new ImageIcon(sImage1)).getImage().getScaledInstance(img1X, img1Y, java.awt.Image.SCALE_SMOOTH));
	        	imageIcon2 = new ImageIcon((new ImageIcon(sImage2)).getImage().getScaledInstance(img2X, img2Y, java.awt.Image.SCALE_SMOOTH));
	        } else {
	            // The frame fits the larger image plus margins, but never drops below the 480x270
	            // start.
	            gWidth  = Math.max(gWidth,  (int) maxImgWidth  + widthMargin);	
	            gHeight = Math.max(gHeight, (int) maxImgHeight + heightMargin);	
	        }
	        
			GDiff gdiff = new GDiff();
			frame = new JFrame();

			frame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		      
			frame.setTitle(sTitle);

			frame.getContentPane().add(gdiff);
			// Closing the window ends the JVM through Close.
			frame.addWindowListener(new MainWindowAdapter());
			frame.setSize(gWidth, gHeight);
			frame.setVisible(true);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.toString());
		} // try

	}// main
	
	GDiff()
	{
		// true asks for a double-buffered panel.
		super(true);

		// Upper-cased so the checks below ignore case.
		String os = System.getProperty("os.name").toUpperCase();
		String arch = System.getProperty("os.arch").toUpperCase();
		
		if (os.indexOf("WINDOWS") == -1) {
			isWindows = false;
			if (os.equals("LINUX") && arch.equals("I386")) isLinux386 = true; 
		} else {
			isWindows = true;
		}

		try {
			// A failure is only reported, and the panel is still built.
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		} catch( Exception ex ) {
			JOptionPane.showMessageDialog(null, ex.toString());
		} // try
		
        // Get the jpg out of the jar file.
        URL urlUp   = this.getClass().getResource(sDirectionUp);
        URL urlDown = this.getClass().getResource(sDirectionDown);
        
        if (urlUp == null || urlDown == null) {
        	// fall back to the files in the working directory
       		upIcon   = new ImageIcon(sDirectionUp);
       		downIcon = new ImageIcon(sDirectionDown);
        } else {
           	upIcon = new ImageIcon(urlUp);
        	downIcon = new ImageIcon(urlDown);
        }

		JPanel northPanel = new JPanel();
		// In copy mode the labels sit above and below, the direction toggle on the left and Copy
		// on the right.
		if (optCopy) {
			BorderLayout northPanelLayout = new BorderLayout(); 
			copyDirection = CopyDirection.Down;
			
			directionButton.setIcon(downIcon);		
			directionButton.addActionListener(new DirectionListener());
			
			copyButton.setEnabled(true);
			copyButton.addActionListener(new CopyListener());
			
			northPanel.setLayout(northPanelLayout);
			northPanel.add("North", northPanelLabel1);
			northPanel.add("West", directionButton);
			northPanel.add("East", copyButton);
			northPanel.add("South", northPanelLabel2);
			
		} else {
			// A JPanel's default FlowLayout places the two labels side by side.
			northPanel.add(northPanelLabel1);
			northPanel.add(northPanelLabel2);
		}

		JPanel southPanel = new JPanel();
		southPanel.add(southPanelLabel);

		JPanel imagePanel = new JPanel();
		imageButton = new JButton();

		// Both paths must be set and exactly two given; otherwise the usage text replaces the
		// images.
		if (!(sImage1.isEmpty()) && !(sImage2.isEmpty()) && (imgNum == 2)) {
			String label1Text = sImage1;
			String label2Text = sImage2;
			
			if (optSize) {
				label1Text = buildImageLabelTextWithSize( orgImage1Width, orgImage1Height, sImage1) ; 
			    label2Text = buildImageLabelTextWithSize( orgImage2Width, orgImage2Height, sImage2) ; 
			} 

			northPanelLabel1.setText(label1Text);
			// Normal icon is image1 and pressed icon is image2, so pressing the button shows the
			// second image.
			imageButton.setIcon(imageIcon1);
			imageButton.setPressedIcon(imageIcon2);
			northPanelLabel2.setText(label2Text);
		} else {
			northPanelLabel1.setText(sWrongParameters);
			imageButton.setText(sUsage);

		}
		imagePanel.add(imageButton);

		setLayout(new BorderLayout());
		add("North", northPanel);
		add("Center", imagePanel);
		add("South", southPanel);
	}// constructor GDiff()

	private class DirectionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			JButton button = (JButton)evt.getSource();
			
			// Each click flips the direction and its arrow, so the icon always shows which way
			// Copy will go.
			if (copyDirection == CopyDirection.Down) {
				copyDirection = CopyDirection.Up;
				button.setIcon(upIcon);
			} else {
				copyDirection = CopyDirection.Down;
				button.setIcon(downIcon);
			}
		}
	}
	
	private class CopyListener implements ActionListener {
	    public void actionPerformed(ActionEvent evt) {
	    	File fromFile, intoFile;
	    	
	    	if (copyDirection == CopyDirection.Down) {
	    		fromFile  = new File(sImage1);
	    		intoFile  = new File(sImage2);
	    	} else {
	    		fromFile  = new File(sImage2);
	    		intoFile  = new File(sImage1);
	    	}
	    	// Only a Yes answer, which equals OK_OPTION, proceeds; No, Cancel or closing the
	    	// dialog do nothing.
	    	int n = JOptionPane.showConfirmDialog(null, "Copy " +fromFile.getPath() + " -> " + intoFile.getPath() + " ?");
	    	
	    	if (n == JOptionPane.OK_OPTION) {
	    		try {
	    			// REPLACE_EXISTING lets the copy overwrite the target file; without it an
	    			// existing target makes the copy throw.
	    			Files.copy(fromFile.toPath(), intoFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
	    			
	    			// Exchange icons to simulate copy
	    			if (copyDirection == CopyDirection.Down) {
	    				imageButton.setPressedIcon(imageIcon1);
	    				
	    				if (optSize)  {
		    				String label2Text = buildImageLabelTextWithSize( orgImage1Width, orgImage1Height, sImage2) ;
		    				northPanelLabel2.setText(label2Text);
	    				}
	    			} else {
	    				// After Up, both button states show image2, and label 1 takes image2's
	    				// original size.
	    				imageButton.setIcon(imageIcon2);
		    			if (optSize)  {
		    				String label1Text = buildImageLabelTextWithSize( orgImage2Width, orgImage2Height, sImage1) ;
		    				northPanelLabel1.setText(label1Text);
			    		}
	    			}
	            } catch (IOException e) {
	            	// Copy errors replace the about text in the bottom label.
	            	southPanelLabel.setText(e.toString());
	            }
	    		// Disabled after any confirmed attempt, whether or not it succeeded, so each run
	    		// copies at most once.
	    		copyButton.setEnabled(false);
	        }    
	    }
	}
	
	private static void Close()
	{
		System.exit(0);
	}// Close

	private final static class MainWindowAdapter extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			Close();
		}

		public void windowActivated(WindowEvent e)
		{
			// Repaints whenever the window becomes active again.
			e.getWindow().repaint();
		}
	}// MainWindowAdapter

	// *****************************************************
	// execute a program, poll up to about a minute for it to complete, then show its output
	// *****************************************************
	private static void executeWaitForProg(String runtimeProg)
	{

		try {
			// Execute program
			String exitReason = "timeout";
			String sout = "";
			String serr = "";
			
			// exec with a single string splits the command at whitespace.
			Process prog = Runtime.getRuntime().exec(runtimeProg);

			// Get the input stream and read from it
			BufferedInputStream bis = new BufferedInputStream(prog.getInputStream());
			BufferedInputStream bes = new BufferedInputStream(prog.getErrorStream());
			BufferedOutputStream bos = new BufferedOutputStream(prog.getOutputStream());

			int available = 0;
			byte[] buff = null;

			boolean complete = false;
			
			// 600 polls of 100 ms allow about a minute; if the program has not exited by then, the
			// message reports rc=timeout.
			int timeout = 600;
			while (!complete && timeout > 0) {

				try {
					// test if exited
					int exitCode = prog.exitValue();
					complete = true;
					exitReason = String.valueOf(exitCode);

				} catch (IllegalThreadStateException ie) {
					timeout--;
					// Reads only the bytes already available, so the loop never blocks, and both
					// pipes are drained on every pass.
					available = bis.available();
					buff = new byte[available];
					bis.read(buff);
					// Bytes are decoded with the platform default charset.
					sout += new String(buff);

					available = bes.available();
					buff = new byte[available];
					bes.read(buff);
					serr += new String(buff);

					// wait 100 ms
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}// while not complete

			// process remaining output

			available = bis.available();
			buff = new byte[available];
			bis.read(buff);
			sout += new String(buff);

			available = bes.available();
			buff = new byte[available];
			bes.read(buff);
			serr += new String(buff);

			String fullMessage = runtimeProg + ". rc=" + exitReason + "\n";
			fullMessage += sout + "\n";
			fullMessage += serr;

			// Display message
			JOptionPane pane = new JOptionPane(fullMessage);
			JDialog dialog = pane.createDialog(frame, runtimeProg);
			// Non-modal, so the method returns while the dialog stays open.
			dialog.setModal(false);
			dialog.setVisible(true);

			bos.close();
			bes.close();
			bis.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}// executeWaitForProg
}// class GDiff
