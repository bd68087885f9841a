/*
 * Declares the single Retrofit request the fragment makes: a GET to a full URL given on each call,
 * with the response parsed into an RssFeed.
 */
package com.solvavia.mrsports.tv.MainFootBall;

import me.toptas.rssconverter.RssFeed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RssService {

  @GET
  Call<RssFeed> fetchFeed(@Url String rssFeedUrl);

}
