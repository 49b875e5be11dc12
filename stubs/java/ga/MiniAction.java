// Stand-in for the mini-game SDK; not the real SDK.
package ga;

import la.ActionParams;

/** An action handed to a mini app through IMiniAppContext.performAction. */
public class MiniAction {
    public int what;
    public ActionParams params;

    public static MiniAction obtain(int what, ActionParams params) {
        MiniAction action = new MiniAction();
        action.what = what;
        action.params = params;
        return action;
    }
}
