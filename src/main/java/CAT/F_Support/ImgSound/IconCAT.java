/*
 * Wraps ImageIcon so an icon can be built from an existing Image or from a scaled classpath
 * resource, and turns a resource into an ARGB BufferedImage.
 */
package CAT.F_Support.ImgSound;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class IconCAT extends ImageIcon {

	public IconCAT() {
	}

	public IconCAT(Image imgSRC) {
		setImage(imgSRC);
	}

	public IconCAT(String pngFile, int width, int height) {
		Image image = new ImageIcon(this.getClass().getResource(pngFile), pngFile).getImage();
		this.setImage(image.getScaledInstance(width, height, 50));
	}

	public BufferedImage toBufferedImage(String path) {
		try {
			// Any failure, such as a path that resolves to no resource or an unreadable image, is
			// caught and gives null.
			Image imgSRC = ImageIO.read(this.getClass().getResource(path));
			BufferedImage image = new BufferedImage(imgSRC.getWidth(null), 
					imgSRC.getHeight(null), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = image.createGraphics();
		    g2d.drawImage(imgSRC, 0, 0, null);
		    g2d.dispose();
			return image;
		} catch (Exception e) {
			return null;
		}
	}
	
}
