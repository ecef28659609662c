/*
 * Mutable record of one API site's key data: the site, public and private key, user ID, nickname,
 * note and a login count. The three constructors fill different fields. Fields a constructor skips
 * stay null, except note, which starts empty, and timesLogged, which starts at 0. KM builds
 * records with the five-argument form and tracks logins through timesLogged.
 */
package CAT.F_Support.Misc;

public class SC
{
    private String apiSite,nickname,publicKey, userID, note = "",privateKey;
    private int timesLogged = 0;

    /**
     * Leaves privateKey and userID null, and note empty.
     */
    public SC (String apiSite, String publicKey, String nickname)
    {
       this.apiSite   = apiSite;
       this.nickname  = nickname;
       this.publicKey = publicKey;
    }

  /**
   * Same as the three-argument form, but it also sets note.
   */
  public SC (String apiSite, String publicKey, String nickname, String note)
  {
     this.apiSite   = apiSite;
     this.nickname  = nickname;
     this.publicKey = publicKey;
     this.note      = note;
  }

  public String getNote ()
  {
    return note;
  }

  /**
   * Leaves nickname null and note empty.
   */
  public SC (String apiSite, String publicKey, String privateKey, String userID, int timesLogged)
    {
       this.apiSite   = apiSite;
       this.publicKey = publicKey;
       this.privateKey= privateKey;
       this.userID    = userID;
       this.timesLogged = timesLogged;
    }

    public void setNickname (String nickname)
    {
      this.nickname = nickname;
    }

  public void setApiSite (String apiSite)
    {
      this.apiSite = apiSite;
    }

   public void setUserID (String userID)
    {
      this.userID = userID;
    }

  public String getUserID ()
    {
      return userID;
    }

  public String getApiSite ()
    {
      return apiSite;
    }

  public String getNickName ()
    {
      return nickname;
    }

  public void setPiK (String privateKey)
    {
      this.privateKey = privateKey;
    }

   public void setPuK (String publicKey)
    {
      this.publicKey = publicKey;
    }

  public String getPiK ()
    {
      return privateKey;
    }

  public String getPuK ()
    {
      return publicKey;
    }

  public int getTimesLogged ()
  {
     return timesLogged;
  }

  public void setTimesLogged (int timesLogged)
  {
     this.timesLogged = timesLogged;
  }
}
