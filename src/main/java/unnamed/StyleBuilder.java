/*
 * Turns XML tag callbacks into entries of a shared StyleMap. Tags with a name attribute define
 * borders, colors, sizes or images, or open a named style. Unnamed tags such as icon,
 * background-color, direction and border-name set fields on the Cell being built. endTag for style
 * stores that Cell under its name and starts a new one. The two static methods build keyboards
 * from property resources, one per character map, falling back to a default resource when the
 * specific one fails to load.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Builds named styles, borders, colors, sizes and images into a StyleMap from tag callbacks, and
 * accumulates a style (Cell) between style tags.
 */
public class StyleBuilder implements XmlHandler {
	/** Construct a state with the given styles, image cache and
	 *  base resource locator. */
	StyleBuilder(ValueResolver vr,
	             StyleMap styles, Hashtable imageCache, ResourceLocator baseLocator) {
		valueResolver = vr;
		this.styles = styles;
		this.imageCache = imageCache;
		this.baseLocator = baseLocator;
		this.style = new Cell();
		this.styleName = null;
	}

	// ---- XmlHandler ----

	public void startTag(final String name, final Hashtable attrs) {
		// A tag without attributes has none, and so no name.
		String type = attrs == null ? null : (String) attrs.get("name");

		// Only tags with a name attribute define entries; the icon and text-state branches below
		// are reached only without one.
		if (type != null) {
			if (name.startsWith("border")) {
				// Skips "border" and one separator, so "border-image" gives "image". A border type
				// matching none of the branches stores nothing.
				final String borderType = name.substring(7);
				String bgColor = (String) attrs.get("bgcolor");
				String color = (String) attrs.get("color");

				if ("simple".equals(borderType)) {
					SolidBorder border = new SolidBorder(
							ValueResolver.resolveColor(valueResolver, color));
					border.setBackground(
							ValueResolver.resolveColor(valueResolver, bgColor));
					styles.put(type, border);
				} else if ("bevel".equals(borderType)) {
					// 0 = raised, 1 = lowered
					BevelBorder border = new BevelBorder("raised"
							.equals(attrs.get("type")) ? 0
							: 1, ValueResolver
							.resolveColor(valueResolver, attrs
									.get("highlightouter")), ValueResolver
							.resolveColor(valueResolver, attrs
									.get("highlightinner")), ValueResolver
							.resolveColor(valueResolver, attrs
									.get("shadowouter")), ValueResolver
							.resolveColor(valueResolver, attrs
									.get("shadowinner")));
					border.setBackground(
							ValueResolver.resolveColor(valueResolver, bgColor));
					styles.put(type, border);
				} else if ("roundrect".equals(borderType)) {
					RoundRectBorder border = new RoundRectBorder(
							ValueResolver.resolveColor(valueResolver, color),
							ValueResolver.resolveColor(valueResolver, bgColor),
							ValueResolver.resolveInt(valueResolver, attrs.get("radius")),
							ValueResolver.resolveInt(valueResolver, attrs.get("padding")));
					styles.put(type, border);
				} else if ("image".equals(borderType)) {
					// Side names in ImageBorder's order: 0 top, 1 right, 2 bottom, 3 left. They
					// also name the margin attributes.
					final String[] names = { "top", "right", "bottom", "left" };

					// Entries follow ImageBorder's thirteen slots: four sides, four corners, four
					// center pieces and the fill.
					Image[] bgimgs = new Image[] {
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get(names[0])),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get(names[1])),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get(names[2])),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get(names[3])),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("topleft")),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("topright")),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("bottomright")),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("bottomleft")),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("topcenter")),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("rightcenter")),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("bottomcenter")),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("leftcenter")),
						ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("fill")),
					};

					// An explicit <side>margin attribute wins. Otherwise the margin is the side
					// image's thickness (height for top and bottom, width for left and right),
					// else 0. For example, a 6-pixel-high top image with no topmargin gives
					// margins[0] = 6.
					int[] margins = new int[names.length];
					for (int i = 0; i < names.length; ++i) {
						if (attrs.get(names[i] + "margin") != null)
							margins[i] = ValueResolver.resolveInt(valueResolver, attrs.get(names[i] + "margin"));
						else if (bgimgs[i] != null)
							margins[i] = (i == 0 || i == 2) ? bgimgs[i].getHeight() : bgimgs[i].getWidth();
					}

					// Fill types as understood by ImageBorder
					int filltype;
					Object filltypev = attrs.get("filltype");
					// Without filltype, a fill image means centering it (2), else the fill color
					// on the inner area (0). Unknown values also give 0.
					if (filltypev == null) filltype = (bgimgs[12] == null) ? 0 : 2;
					else if ("draw_center".equals(filltypev)) filltype = 0;
					else if ("draw_all".equals(filltypev)) filltype = 1;
					else if ("center".equals(filltypev)) filltype = 2;
					else if ("tile_center".equals(filltypev)) filltype = 3;
					else if ("tile_all".equals(filltypev)) filltype = 4;
					else filltype = 0;		// default

					ImageBorder border = new ImageBorder(bgimgs, margins,
							ValueResolver.resolveColor(valueResolver, bgColor), filltype);
					styles.put(type, border);
				}
				else if ("margin".equals(borderType)) {
					// Values are passed in the order top, left, bottom, right.
					MarginBorder border = new MarginBorder(
							ValueResolver.resolveInt(valueResolver, attrs.get("top")),
							ValueResolver.resolveInt(valueResolver, attrs.get("left")),
							ValueResolver.resolveInt(valueResolver, attrs.get("bottom")),
							ValueResolver.resolveInt(valueResolver, attrs.get("right")));
					styles.put(type, border);
				}
			} else if ("color".endsWith(name)) {
				// Reached when the tag name is a suffix of "color", for example "color" itself;
				// the size and image branches test their words the same way. The value is boxed
				// for the map.
				styles.put(type, new Integer(ValueResolver.resolveColor(valueResolver, attrs.get("value"))));
			} else if ("size".endsWith(name)) {
				styles.put(type, new Integer(ValueResolver.resolveInt(valueResolver, attrs.get("value"))));
			} else if ("image".endsWith(name)) {
				Image img = ValueResolver.resolveImage(valueResolver, imageCache, baseLocator, attrs.get("value"));
				// An image that fails to resolve leaves any earlier entry under this name in
				// place.
				if (img != null) {
					styles.put(type, img);
				}
			} else if ("style".equals(name)) {
				// Style
				styleName = (String) attrs.get("name");
			}

		} else if ("icon".equals(name)) {
			// Icon
			String src = (String) attrs.get("src");
			// These values are resolved before the cache lookup, though they are used only when a
			// new TiledImage is created.
			int icon_width = ValueResolver.resolveInt(valueResolver, attrs.get("width"));
			int icon_height = ValueResolver.resolveInt(valueResolver, attrs.get("height"));
			int icon_index = ValueResolver.resolveInt(valueResolver, attrs.get("index"));

			try {
				// Each icon tag replaces the style's previous icon; on failure below, the style
				// ends with no icon.
				style.icon = new IconState();

				// Allocate image (get from cache)

				style.icon.image = (TiledImage) imageCache.get(src);
				// Icons share one TiledImage per src string, so the width and height of the first
				// icon using that src stick.
				if (style.icon.image == null) {
					// On a cache miss, creates the TiledImage from src relative to the base
					// locator and caches it under src.
					style.icon.image = new TiledImage(new ResourceLocator(baseLocator, src), icon_width, icon_height);
					imageCache.put(src, style.icon.image);
				}
				style.icon.index = icon_index;
			} catch (Exception e) {
				e.printStackTrace();
				// An icon without its image is not kept.
				style.icon = null;
				return;
			}

		} else if ("background-color".equals(name)) {
			// Text state
			style.backgroundColor = ValueResolver.resolveValue(valueResolver, attrs.get("value"));

		} else if ("direction".equals(name)) {
			// 1 = right-to-left, 0 = left-to-right
			if (attrs.get("value") != null) style.direction = new Integer("rtl".equalsIgnoreCase((String) attrs.get("value")) ? 1 : 0);
			else style.direction = null;
		}
		else if ("border-name".equals(name)) {
			// Stores only the border name; no border is looked up here.
			style.borderName = (String) attrs.get("value");
		}
	}

	/**
	 * Text between tags is ignored.
	 */
	public void text(final String v) {

	}

	public void endTag(final String name) {
		if ("style".equals(name)) {
			// Only a named style is committed and reset. After an unnamed style the Cell keeps its
			// fields and carries them into the next style.
			if (styleName != null || style == null) {
				// named style, commit now
				styles.put(styleName, style);
				style = new Cell();
				styleName = null;
			}
		}
	}

	public StyleBuilder() {}

	// ---- Private data ----

	private Cell style;
	/**
	 * Set while a named style tag is open; null otherwise.
	 */
	private String styleName;

	private StyleMap styles;
	/**
	 * Shared with the caller; icon entries are looked up by their src string and cast to
	 * TiledImage.
	 */
	private Hashtable imageCache;
	private ResourceLocator baseLocator;
	private ValueResolver valueResolver;


	/**
	 * Builds one InputPanel per character map from "/keyboard/qwerty-<map>", using the
	 * qwerty-default resource when that load fails. The row count and four space-separated key
	 * lists come from its properties.
	 */
	public static InputPanel[] createQwertyKeyboards(final Context ctx, final String[] char_maps) {
		InputPanel[] qwerty_keyboards = new InputPanel[char_maps.length];

		for (int i = 0; i < char_maps.length; ++i) {
			PropertyStore props = new PropertyStore();

			try {
				props.loadResource("/keyboard/qwerty-" + char_maps[i]);
			} catch (Exception e1) {
				try {
					props.loadResource("/keyboard/qwerty-default");
				} catch (Exception e) {
					// Prints the first, map-specific failure, not the default's.
					e1.printStackTrace();
				}
			}

			qwerty_keyboards[i] = new InputPanel(
				ctx, char_maps[i],
				Integer.parseInt(props.get("row")),
				XmlParser.split(props.get("normal"), " "),
				XmlParser.split(props.get("shift"), " "),
				XmlParser.split(props.get("number"), " "),
				XmlParser.split(props.get("other"), " "));
		}

		return qwerty_keyboards;
	}

	/**
	 * Uses the same load-with-fallback as above, with the alphanumeric resources.
	 */
	public static AlphaNumKeypad[] createAlphanumericKeyboards(final Context ctx, final String[] char_maps) {
		AlphaNumKeypad[] alpha_keyboards = new AlphaNumKeypad[char_maps.length];

		for (int i = 0; i < char_maps.length; ++i) {
			PropertyStore props = new PropertyStore();

			try {
				props.loadResource("/keyboard/alphanumeric-" + char_maps[i]);
			} catch (Exception e1) {
				try {
					props.loadResource("/keyboard/alphanumeric-default");
				} catch (Exception e) {
					e1.printStackTrace();
				}
			}

			// Three rows of twelve keys. Property names join a prefix with a key label, so prefix
			// "n" and key "*" read "n*". Rows go to AlphaNumKeypad in prefix order a, n, e.
			String[][] keymaps = new String[3][12];
			final String[] keypre = { "a", "n", "e" };
			final String[] keynum = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "*", "#" };

			for (int j = 0; j < keypre.length; ++j) {
				for (int k = 0; k < keynum.length; ++k) {
					keymaps[j][k] = props.get(keypre[j] + keynum[k]);
				}
			}

			alpha_keyboards[i] = new AlphaNumKeypad(ctx, keymaps[0], keymaps[1], keymaps[2]);
		}

		return alpha_keyboards;
	}

};
