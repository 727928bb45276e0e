/*
 * Cuts one image into a grid of equal tiles and draws a single tile by its index. Each constructor
 * sets the tile size before calling setImage, which loads the image, rejects images whose sides
 * are not multiples of the tile size, and works out the column and row counts. drawTileAligned
 * then turns an index into a grid cell, shifts the target point for the anchor, and copies that
 * cell to the screen.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 * 
 * Класс для работы с двухмерный растром.
 * Методы предоставляют работу с растром, как с двухмерной
 * сеткой деления, позволяет работать с изображениями, не используя
 * манипуляции координатами.
 * 
 */

public class TiledImage {

  private Image image;
  private int columns;
  private int rows;
  
  private int tileWidth;
  private int tileHeight;

  /**
   * Draw specified tile.
   */
  public void drawTile(Graphics g, int index, int x, int y) {
    drawTileAligned(g, index, x, y, 0);
  }

  /**
   * Draw specified tile at specified position.
   */
  public void drawTileAligned(Graphics g, int index, int x, int y, int anchor) {
    // When no image was loaded, columns and rows stay 0, so every index is skipped.
    if (index < 0 || index >= columns * rows)
      return;

    // Tiles are numbered row by row: with 4 columns, index 6 is column 2, row 1.
    int tx = index % columns;
    int ty = index / columns;
    
    // HCENTER (1) centers horizontally, VCENTER (2) centers vertically
    if ((anchor & Graphics.HCENTER) > 0) 
      x -= tileWidth >> 1;
    else if ((anchor & Graphics.RIGHT) > 0)
      x -= tileWidth;
    
    if ((anchor & Graphics.VCENTER) > 0)
      y -= tileHeight >> 1;
    else if ((anchor & Graphics.BOTTOM) > 0)
      y -= tileHeight;

    // The anchor has already moved x and y, so the region is drawn with anchor 0 (top left).
    g.drawRegion(image, 
                 tx * tileWidth, 
                 ty * tileHeight, 
                 tileWidth, tileHeight, Sprite.TRANS_NONE, 
                 x, 
                 y, 
                 0);
  }

  public int getTileWidth() {
    return tileWidth; 
  }
  
  public int getTileHeight() {
    return tileHeight; 
  }
  
  public TiledImage (ResourceLocator resLocator, int tileWidth, int tileHeight) throws IOException {
    // The size is checked here because setImage divides by it.
    if (tileWidth <= 0 || tileHeight <= 0)
      throw new IllegalArgumentException("illegal icon size: " + tileWidth + "," + tileHeight);

    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
    
    InputStream in = resLocator.openStream();
    // The stream is closed even when decoding throws.
    try {
      setImage(Image.createImage(in));
    } finally {
      in.close();
    }
  }
  
  public TiledImage (String sourceImg, int tileWidth, int tileHeight) {
    this.tileWidth = 12;
    this.tileHeight = 12;
    try {
      setImage(Image.createImage(sourceImg));
    } catch (IOException ie) {
      System.out.println("Image not found: " + sourceImg);
      ie.printStackTrace();
    }
  }    

  public TiledImage (String sourceImg) {
    if (sourceImg == null)
      throw new IllegalArgumentException("null image name");
    
    try {
      image = Image.createImage(sourceImg);
      // The whole image becomes one tile, so setImage yields a 1 by 1 grid.
      tileWidth = image.getWidth();
      tileHeight = image.getHeight();
      setImage(image);
    } catch (IOException ie) {
      System.out.println("Image not found: " + sourceImg);
      ie.printStackTrace();
    }
  }  
  
  
  public void setImage(Image image) {
    
    this.image = image;
    
    if (image.getWidth() % tileWidth != 0) 
      throw new IllegalArgumentException("Illegal size of image with this tile size");
    
    if (image.getHeight() % tileHeight != 0) 
      throw new IllegalArgumentException("Illegal size of image with this tile size");
    
    // For example, a 48 by 24 image with 12 by 12 tiles gives 4 columns and 2 rows.
    columns = image.getWidth() / tileWidth;
    rows  = image.getHeight() / tileHeight;
  }

}
