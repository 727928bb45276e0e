/*
 * Paints a border from up to thirteen optional images over the rectangle given to paint, and
 * reports fixed insets and the inner content rectangle. The constructor fixes the image array,
 * insets, fill color and fill type. paint then draws in a set order: first the fill, then the four
 * tiled sides, then the four corners over the sides' ends, and last the four center pieces. Each
 * part is drawn only when its image is present.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Implements image-type border.  The sides are drawn by tiling their
 * images between the corners.  Images can be null; missing images are
 * simply skipped.
 *
 * The image array holds 13 entries: 0 top, 1 right, 2 bottom, 3 left,
 * 4 top-left, 5 top-right, 6 bottom-right, 7 bottom-left corner,
 * 8 top, 9 right, 10 bottom, 11 left center piece, 12 fill image.
 *
 * Fill types: 0 fills the inner area with the fill color, 1 fills the
 * whole area with it, 2 centers the fill image, 3 draws no fill and
 * 4 tiles the fill image over the whole area. */

public final class ImageBorder implements Border {
	/**
	 * Margins are read as top, right, bottom, left, the order StyleBuilder builds, and handed to
	 * Insets as indexes 0, 3, 2, 1. The caller's image array is kept itself, not copied, so later
	 * changes to it show up in painting.
	 */
	public ImageBorder(Image[] paintings, int[] margins, int fillColor, int fillType) {
		if (paintings == null || paintings.length != 13) throw new IllegalArgumentException();
		this.images = paintings;
		this.insets = new Insets(
			margins[0],
			margins[3],
			margins[2],
			margins[1]);
		this.fillColor = fillColor;
		this.fillType = fillType;
	}

	public final void paint(Graphics v, int x, int y, int w, int h) {
		int i;

		int lw = (images[3] == null) ? 0 : images[3].getWidth();	// Left
		int tw = (images[0] == null) ? 0 : images[0].getHeight();	// Upper
		int rw = (images[1] == null) ? 0 : images[1].getWidth(); 	// Right
		int bw = (images[2] == null) ? 0 : images[2].getHeight();	// Lower 
		// The inner area goes zero or negative when the side images are wider than w or taller
		// than h, and fillRect then draws nothing.
		int rew = w-lw-rw, reh = h-tw-bw;									// Remaining

		// handle image fill-ing

		switch (fillType) {
		case 0:
			// A fill color whose top (alpha) byte is zero means no fill. For example, 0xFF336699
			// paints and 0x00336699 is skipped.
			if ((fillColor & 0xFF000000) != 0) {
				v.setColor(fillColor);
				v.fillRect(x + lw, y + tw, rew, reh);
			}
			break;

		case 1:
			if ((fillColor & 0xFF000000) != 0) {
				v.setColor(fillColor);
				v.fillRect(x, y, w, h);
			}
			break;

		// Paints the fill color under the whole area first, then centers the fill image on (x +
		// w/2, y + h/2).
		case 2:
			if (images.length > 12 && images[12] != null) {
				if ((fillColor & 0xFF000000) != 0) {
					v.setColor(fillColor);
					v.fillRect(x, y, w, h);
				}

				v.drawImage(images[12], x + (w >> 1), y + (h >> 1), Graphics.VCENTER | Graphics.HCENTER);
			}
			break;

		case 3:
			break;

		// Tiles from the top-left corner in whole image steps, so the last row and column may
		// overrun w and h.
		case 4:
			if (images.length > 12 && images[12] != null) {
				int imgw = images[12].getWidth();
				int imgh = images[12].getHeight();

				for (int j = 0; j < w; j += imgw) {
					for (int k = 0; k < h; k += imgh) {
						v.drawImage(images[12], x + j, y + k, 0);
					}
				}
			}
			break;
		}

		if (images[0] != null) {
			int iw = images[4] == null ? 0 : images[4].getWidth();
			int ew = images[5] == null ? 0 : images[5].getWidth();
			int img_width = images[0].getWidth();
			// Tiles run from the end of the top-left corner to the start of the top-right corner,
			// and the last tile may reach into the right corner. For example, with w=50, 8-wide
			// corners and a 10-wide tile, tiles start at x+8, 18, 28 and 38.
			for (i = x+iw; i < x+w-ew; i += img_width) v.drawImage(images[0], i, y, Graphics.TOP | Graphics.LEFT);
		}

		if (images[2] != null) {
			int iw = images[7] == null ? 0 : images[7].getWidth();
			int ew = images[6] == null ? 0 : images[6].getWidth();
			int img_width = images[2].getWidth();
			for (i = x+iw; i < x+w-ew; i += img_width) v.drawImage(images[2], i, y+h, Graphics.BOTTOM | Graphics.LEFT);
		}

		if (images[3] != null) {
			int ih = images[4] == null ? 0 : images[4].getHeight();
			int eh = images[7] == null ? 0 : images[7].getHeight();
			int img_height = images[3].getHeight();
			for (i = y+ih; i < y+h-eh; i += img_height) v.drawImage(images[3], x, i, Graphics.TOP | Graphics.LEFT);
		}

		if (images[1] != null) {
			int ih = images[5] == null ? 0 : images[5].getHeight();
			int eh = images[6] == null ? 0 : images[6].getHeight();
			int img_height = images[1].getHeight();
			for (i = y+ih; i < y+h-eh; i += img_height) v.drawImage(images[1], x+w, i, Graphics.TOP | Graphics.RIGHT);
		}

		// Corners are drawn after the sides so they cover any tile overrun at each side's end.
		if (images[4] != null) v.drawImage(images[4], x, y, Graphics.TOP | Graphics.LEFT);
		if (images[5] != null) v.drawImage(images[5], x+w, y, Graphics.TOP | Graphics.RIGHT);
		if (images[6] != null) v.drawImage(images[6], x+w, y+h, Graphics.BOTTOM | Graphics.RIGHT);
		if (images[7] != null) v.drawImage(images[7], x, y+h, Graphics.BOTTOM | Graphics.LEFT);

		// Drawn only when the side is longer than the piece plus both adjoining corners. Anchor 0
		// makes the computed point the image's top-left.
		if (images[8] != null && w > images[8].getWidth() + (images[4] == null ? 0 : images[4].getWidth()) +
			(images[5] == null ? 0 : images[5].getWidth()))
		{
			v.drawImage(images[8], x + (w - images[8].getWidth()) / 2, y, 0);
		}

		if (images[9] != null && h > images[9].getHeight() + (images[5] == null ? 0 : images[5].getHeight()) +
			(images[6] == null ? 0 : images[6].getHeight()))
		{
			v.drawImage(images[9], x + w - images[9].getWidth(), y + (h - images[9].getHeight()) / 2, 0);
		}

		if (images[10] != null && w > images[10].getWidth() + (images[7] == null ? 0 : images[7].getWidth()) +
			(images[6] == null ? 0 : images[6].getWidth()))
		{
			v.drawImage(images[10], x + (w - images[10].getWidth()) / 2, y + h - images[10].getHeight(), 0);
		}

		if (images[11] != null && h > images[11].getHeight() + (images[7] == null ? 0 : images[7].getHeight()) +
			(images[4] == null ? 0 : images[4].getHeight()))
		{
			v.drawImage(images[11], x, y + (h - images[11].getHeight()) / 2, 0);
		}
	}

	public final Insets getInsets() {return insets;}


	/**
	 * The content starts at (left, top) whatever c's position. For example, c of 100x40 with left
	 * 4, right 6, top 2 and bottom 2 gives origin (4, 2), width 90 and height 36.
	 */
	public final Rect getContentBounds(Rect c) {
		// Compute the size on inside from the clipping rect

		return new Rect(insets.left, insets.top,
			c.getWidth() - insets.right - insets.left,
			c.getHeight() - insets.top - insets.bottom);
	}


	private Image[] images;
	private int fillColor;
	private int fillType;
	private Insets insets;
}
