/*
 * Stand-in for the SAX RSS reader library's RssFeed, which no registry serves: the app only
 * declares fields of this type and never reads them, so the type alone stands here.
 */
package nl.matshofman.saxrssreader;

public class RssFeed {
}
