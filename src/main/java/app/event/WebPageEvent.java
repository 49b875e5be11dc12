package app.event;

/**
 * Posted (sticky) to open a WeChat mini game: appId is the open link, path the start page and
 * extra the launch mode.
 */
public final class WebPageEvent {
  public final String appId;
  public final String path;
  public final String extra;

  public WebPageEvent(String appId, String path, String extra) {
    this.appId = appId;
    this.path = path;
    this.extra = extra;
  }
}
