// Stand-in for the RSS converter library's item (RssItem, kept under the obfuscated name me.a.a.c that
// the code calls): one RSS <item>'s title, description and link; QF() is getLink().
package me.a.a;

public class c {

    String title;
    String description;
    String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** getLink() */
    public String QF() {
        return link;
    }
}
