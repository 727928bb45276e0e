package unnamed;

import org.landarix.MenuScreen;
import org.landarix.Midlet;

public final class MenuAction extends BookLoader
{
	public final void onClick(
		Event event)
		{
			// The event data holds file names separated by tabs; each becomes one menu entry.
			ChapterView statusObj = (ChapterView) event.getSource();
			MenuScreen menu = new MenuScreen();
			ItemSelectionHandler handler = new ItemSelectionHandler(this);

			String raw = event.getData().toString();
			String[] chaps = XmlParser.split(raw,"\t");

			String wid = statusObj.getCurrentWordKey();

			for ( int i=0; i<chaps.length; i++ )
				{
					String fn = chaps[i];
					String titl = Midlet.instance.getTitle(fn);
					// Without a known title the name is used, minus a .xml or .txt ending matched
					// in any letter case: "Ch1.XML" gives "Ch1".
					if ( titl == null )
						{
							titl = fn.toLowerCase();
							if ( !titl.endsWith(".xml") && !titl.endsWith(".txt") )
								{
									titl = fn;
								}
							else
								{
									titl = fn.substring(0,titl.length()-4);
								}
						}

					MenuItem item = menu.addItem(titl,"text");

					ItemClickAction act = new ItemClickAction(this,wid,fn,titl,-1);
					item.addListener(act);

					item.addListener(handler);
				}

			Midlet.instance.getPaging().push(menu);
		}
}
