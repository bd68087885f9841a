// Stand-in for the RSS converter library's feed (RssFeed, kept under the obfuscated name me.a.a.b that
// the code calls): the items parsed by me.a.a.a_2.
package me.a.a;

import java.util.List;

public class b {

    List<c> items;

    public List<c> getItems() {
        return items;
    }
}
