/*
 * Stand-in for the SAX RSS reader library's RssFeed, which no registry serves: the app only
 * declares fields of this type, so this is a plain holder for a feed's title, link and
 * description.
 */
package nl.matshofman.saxrssreader;

public class RssFeed {
	private String title;
	private String link;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
