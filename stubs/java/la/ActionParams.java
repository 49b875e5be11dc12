// Stand-in for the mini-game SDK; not the real SDK.
package la;

/** The parameters a MiniAction carries. */
public class ActionParams {
}
