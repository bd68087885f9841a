// Stand-in for the RSS converter library's feed: the items parsed by RssConverterFactory.
package me.toptas.rssconverter;

import java.util.List;

public class RssFeed {

    List<RssItem> items;

    public List<RssItem> getItems() {
        return items;
    }
}
