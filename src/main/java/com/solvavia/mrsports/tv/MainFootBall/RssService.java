package com.solvavia.mrsports.tv.MainFootBall;

import me.a.a.b;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Returns a Call that RssFragment enqueues with its feedUrl.
 */
public interface RssService {

  @GET
  Call<b> fetchFeed(@Url String rssFeedUrl);

}
