package com.solvavia.mrsports.tv.MainFootBall;

import me.a.a.b;

import retrofit2.Call;
import retrofit2.b.f;
import retrofit2.b.x;

/**
 * Returns a Call that RssFragment enqueues with its feedUrl.
 */
public interface RssService {

  @f
  Call<b> fetchFeed(@x String rssFeedUrl);

}
