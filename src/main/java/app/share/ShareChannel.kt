/*
 * Base for share channels; it holds the ShareParams that each subclass reads in share().
 */
package app.share

abstract class ShareChannel(val params: ShareParams) : ShareHandler {
}
