/*
 * On click, builds a word menu for the event's chapter view, fills its items and adds it to
 * paging.
 */
package unnamed;

import org.landarix.Midlet;

public final class PagingOpenAction extends BookLoader
{
    @Override
    public final void onClick(final Event e) {
        final WordMenuScreen wm = new WordMenuScreen(this, (ChapterView)e.getData());
        wm.addWordMenuItems();
        Midlet.instance.getPaging().addChild(wm);
    }
}
