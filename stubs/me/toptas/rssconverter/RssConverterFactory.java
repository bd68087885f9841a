// Stand-in for the RSS converter library's converter factory (the library is not served here): a
// Retrofit Converter.Factory whose response-body converter parses RSS 2.0 XML into a feed (RssFeed)
// of items (RssItem) with title, description and link.
package me.toptas.rssconverter;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RssConverterFactory extends Converter.Factory {

    private RssConverterFactory() {
    }

    public static RssConverterFactory create() {
        return new RssConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        if (type != RssFeed.class) {
            return null;
        }
        return body -> {
            try (InputStream in = body.byteStream()) {
                return parse(in);
            } catch (XmlPullParserException e) {
                throw new IOException("Bad RSS feed", e);
            }
        };
    }

    private static RssFeed parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        List<RssItem> items = new ArrayList<>();
        RssItem item = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("item")) {
                    item = new RssItem();
                } else if (item != null && name.equals("title")) {
                    item.title = parser.nextText();
                } else if (item != null && name.equals("description")) {
                    item.description = parser.nextText();
                } else if (item != null && name.equals("link")) {
                    item.link = parser.nextText();
                }
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item") && item != null) {
                items.add(item);
                item = null;
            }
            event = parser.next();
        }
        RssFeed feed = new RssFeed();
        feed.items = items;
        return feed;
    }
}
