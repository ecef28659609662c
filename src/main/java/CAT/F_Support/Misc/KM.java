/*
 * Keeps a list of SC key records with at most one per API site, as long as entries come in only
 * through addKey. A repeat call for a known site only raises that site's login count, and sort
 * uses that count to put the most used entries first.
 */
package CAT.F_Support.Misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class KM
{
  private final ArrayList keys = new ArrayList();

  public void addKey(String apiSite, String publicKey, String privateKey, String userID, int timesLogged)
  {
     for (int i = 0; i < keys.size(); i++)
     {
        SC si = (SC)keys.get(i);
        // site already known: only count one more login
        if (si.getApiSite().equals(apiSite))
        {
           // The other arguments are not used on this path, so the stored keys and user ID stay as
           // they were.
           si.setTimesLogged(si.getTimesLogged()+1);
           return;
        }
     }
     keys.add(new SC(apiSite, publicKey, privateKey, userID, timesLogged));
  }

   // most used keys first
   public void sort()
   {
      // Counts 2, 5, 1 become 5, 2, 1; Collections.sort is stable, so ties keep their earlier
      // order.
      Collections.sort(keys, (Comparator<SC>) (o1, o2) -> Integer.compare(o2.getTimesLogged(), o1.getTimesLogged()));
   }

   public final ArrayList getKE()
   {
      // Returns the live list, so changes made by callers show up here.
      return keys;
   }

   public SC getKE(String siteKey)
   {
      for (int i = 0; i < keys.size(); i++)
      {
         SC key = (SC)keys.get(i);
         if (key.getApiSite().equals(siteKey)) return key;
      }

      return null;
   }
}
