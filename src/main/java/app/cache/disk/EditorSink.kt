/*
 * A forwarding source that, on its first close only, decrements the editor's g under the owner's
 * lock and calls D(editor) once g reaches zero while e is set.
 */
package app.cache.disk

import okio.ForwardingSource
import okio.Source
import app.cache.disk.e

class EditorSink(
    val editor: e.b_2,
    val sink: Source,
    delegate: Source,
) : ForwardingSource(delegate) {
    var closed = false

    override fun close() {
        super.close()
        // This guard keeps repeated close calls from decrementing g more than once.
        if (closed) return
        closed = true
        synchronized(editor.`this$0`) {
            if (--editor.g == 0 && editor.e) {
                editor.`this$0`.D(editor)
            }
            Unit
        }
    }
}
