/*
 * Dialog click handler whose click does nothing at all.
 */
package pay.helper;

public final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
    }
}
