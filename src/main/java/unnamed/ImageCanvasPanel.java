/*
 * Panel that lays every child over one content rectangle and paints a cached image of its
 * background and stage border. The stage border comes from the theme's "STAGE" entry, and it both
 * shapes the content rectangle and is drawn into the image. On event 8 the children are resized
 * and the image is rebuilt; onPaint then only copies that image to the draw origin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageCanvasPanel extends Component
{
	///////////////////////////////
	// constructors
	///////////////////////////////

	public ImageCanvasPanel(
		Border stage
		)
		{
			this.stage = stage;
		}

	///////////////////////////////
	// public methods
	///////////////////////////////

	public final Rect getContentBounds() {
		// With no stage border, the content rectangle is the whole component.
		Rect bounds = (stage == null) ? 
			new Rect(0,0,getWidth(),getHeight()) : 
			stage.getContentBounds(getDrawBounds());
		// Right to left, the rectangle is mirrored horizontally: x becomes width minus content width
		// minus x.
		if(isRightToLeft())
			bounds = new Rect(getWidth()-bounds.getWidth()-bounds.getX(),
					bounds.getY(),bounds.getWidth(),bounds.getHeight());
		return bounds;
	}


	///////////////////////////////
	// overriden methods
	///////////////////////////////
	public final void setStyle(StyleMap theme)
		{
			// The stage is read before super.setStyle, so the new border is already in place for
			// any layout the superclass triggers.
			stage = theme.getBorder("STAGE");

			super.setStyle(theme);
		}

	protected final void onPaint(Graphics g)
		{
			if ( image != null ) {
				Rect draw = getDrawBounds();
				int x = draw.getX();
				int y = draw.getY();
				g.drawImage(image,x,y,0);
			}
		}

	public final void onEvent(int eventType,Object eventData)
		{
			switch ( eventType )
				{
				case 8:
					{
						// Every child gets the same bounds, so children overlap rather than tile.
						Rect bounds = getContentBounds();

						int it;
						for ( it=0; it<getChildCount(); it++ )
							{
								Component kid = getChild(it);
								kid.setBounds(
										bounds.getX(),bounds.getY(),
										bounds.getWidth(),bounds.getHeight()
										);
							}

						rebuildImage();
					}
				}
		}

	public final void rebuildImage()
		{
			// A zero or negative size leaves no image, and onPaint then draws nothing.
			if ( getWidth() <= 0 || getHeight() <= 0 )
				{
					image = null;
					return;
				}

			Rect bounds = getDrawBounds();
			image = Image.createImage(
					bounds.getWidth(),
					bounds.getHeight()
					);

			Graphics g = image.getGraphics();
			// The background is filled only when its top (alpha) byte is non-zero. For example,
			// 0x00FFFFFF is skipped and the image keeps its initial contents.
			if ( (getBackgroundColor() & 0xFF000000) != 0 )
				{
					g.setColor(getBackgroundColor());
					g.fillRect(0,0,getWidth(),getHeight());
				}

			if ( stage != null )
				{
					// The image is the draw area itself, which onPaint places at its offset.
					stage.paint(g,0,0,bounds.getWidth(),bounds.getHeight());
				}
		}

	private Border stage = null;
	private Image image;
}
