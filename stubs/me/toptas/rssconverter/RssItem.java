// Stand-in for the RSS converter library's item: one RSS <item>'s title, description and link.
package me.toptas.rssconverter;

public class RssItem {

    String title;
    String description;
    String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
