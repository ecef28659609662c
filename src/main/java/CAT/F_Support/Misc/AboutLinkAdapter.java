/*
 * Mouse listener that, on any click, calls openLink on the about dialog it was built with, passing
 * the link fixed at construction.
 */
package CAT.F_Support.Misc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 final class AboutLinkAdapter extends MouseAdapter
    {
       private String link;
       private JDialogAbout about;
       AboutLinkAdapter(JDialogAbout aboutCAT, String link)
       {
          about = aboutCAT;
          this.link = link;
       }
       public final void mouseClicked(MouseEvent e)
       {
          about.openLink(link);
       }
    }
