/*
 * Loads an RSS feed whose path comes from the fragment's "Streaming" argument and shows its items
 * in a list. It also puts the descriptions of the first three items into three header texts, and
 * each of the three day tiles opens the link of one of those items. onCreate reads the argument.
 * onCreateView binds the views, wires every listener to this fragment, starts the banner ad and
 * makes the first fetch. The request callback replaces the shared items list, which the header
 * texts, showItems and the tile clicks all read, so each of them acts on the latest feed.
 * Swipe-to-refresh and the live score tile fetch again, and the ad view follows the fragment's
 * pause, resume and destroy steps.
 */
package com.solvavia.mrsports.tv.MainFootBall.StreamingData;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solvavia.mrsports.tv.WebViewActivity;
import com.solvavia.mrsports.tv.MainFootBall.RssService;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.SplashAddActivty;
import com.solvavia.mrsports.tv.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.toptas.rssconverter.RssConverterFactory;
import me.toptas.rssconverter.RssFeed;
import me.toptas.rssconverter.RssItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StreamingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, StreamingItemsAdapter.StreamingItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.yesterday_rl)
    RelativeLayout yesterday_rl;
    @BindView(R.id.today_rl)
    RelativeLayout today_rl;
    @BindView(R.id.tommorow_rl)
    RelativeLayout tommorow_rl;
    @BindView(R.id.first_tv)
    TextView first_tv;
    @BindView(R.id.middle_tv)
    TextView middle_tv;
    @BindView(R.id.last_tv)
    TextView last_tv;
    @BindView(R.id.live_score_rl)
    RelativeLayout live_score_rl;
    @BindView(R.id.live_tv_rl)
    RelativeLayout live_tv_rl;

    /**
     * This is the relative path given to RssService.fetchFeed, which Retrofit resolves against the
     * base URL.
     */
    private String streamingSource;

    private StreamingItemsAdapter adapter;
    /**
     * The list starts empty, so a tile tapped before the first response shows the "No link
     * available" toast.
     */
    List<RssItem> items = new ArrayList<>();
    private AdView adView;

    public StreamingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments. If getArguments() returns null, this line
        // throws.
        streamingSource = getArguments().getString("Streaming");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.streaming_fragment, container, false);
        // Binding must run before the listener setup below, because those calls dereference the
        // bound fields.
        ButterKnife.bind(this, rootView);

        adapter = new StreamingItemsAdapter(getActivity());
        adapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mSwRefresh.setOnRefreshListener(this);

        yesterday_rl.setOnClickListener(this);
        today_rl.setOnClickListener(this);
        tommorow_rl.setOnClickListener(this);
        live_score_rl.setOnClickListener(this);
        live_tv_rl.setOnClickListener(this);

        // If the layout has no adView, setupAdView throws before the first fetch starts.
        setupAdView(rootView);
        fetchStreams();

        return rootView;
    }

    private void fetchStreams() {
        // A new Retrofit instance is built on every fetch. The RSS converter parses the body into
        // an RssFeed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://github.com")
                .addConverterFactory(RssConverterFactory.create())
                .build();

        // The spinner turns on before the request is queued. Both callback paths turn it off, and
        // an empty body passes through onFailure.
        showRefreshing();

        // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main thread,
        // so they can update views directly.
        retrofit.create(RssService.class).fetchFeed(streamingSource).enqueue(new Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {
                if (response.body() == null) { // an HTTP error answer carries no feed
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // Replaces the whole list. A header text keeps its previous value when that item is
                // missing or its description is null.
                items = response.body().getItems();
                if (items.size() > 0 && items.get(0).getDescription()!= null){
                    first_tv.setText(items.get(0).getDescription());
                }
                if (items.size() > 1 && items.get(1).getDescription()!= null){
                    middle_tv.setText(items.get(1).getDescription());
                }
                if (items.size() > 2 && items.get(2).getDescription()!= null){
                    last_tv.setText(items.get(2).getDescription());
                }
                // showItems copies the list into the adapter, so the adapter keeps its own
                // snapshot until the next call.
                showItems();
                hideRefreshing();
            }

            @Override
            public void onFailure(Call<RssFeed> call, Throwable t) {
                if (getActivity() == null) return; // the screen was left while the request ran
                Toast.makeText(getActivity(),
                        "Failed to fetchRss RSS feed!", Toast.LENGTH_SHORT)
                        .show();
                hideRefreshing();
            }
        });
    }

    public void showItems() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The list is only ever switched to visible here, so it stays visible after the first
        // successful load.
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showRefreshing() {
        mSwRefresh.setRefreshing(true);
    }

    public void hideRefreshing() {
        mSwRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the same fetch, with the same spinner and the same replace-all
        // result.
        fetchStreams();
    }

    @Override
    public void onItemClick(RssItem item) {
        // A tapped list row opens its link in WebViewActivity under the "url" extra. A null link
        // is passed on as it is.
        Intent intent = new Intent(getActivity(),WebViewActivity.class);
        intent.putExtra("url",item.getLink());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The three day tiles map to items 0, 1 and 2. A missing item or null link shows a toast
        // instead of opening the web view.
        switch (v.getId()){
            case R.id.yesterday_rl:
                if (items.size() > 0 && items.get(0).getLink() != null){
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url",items.get(0).getLink());
                    startActivity(intent);
                }else {
                    AppUtils.showToast(getActivity(), "No link available");
                }

                break;
            case R.id.today_rl:
                if (items.size() > 1 && items.get(1).getLink() != null){
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url",items.get(1).getLink());
                    startActivity(intent);
                }else {
                    AppUtils.showToast(getActivity(), "No link available");
                }
                break;

            case R.id.tommorow_rl:
                if (items.size() > 2 && items.get(2).getLink() != null){
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url",items.get(2).getLink());
                    startActivity(intent);
                }else {
                    AppUtils.showToast(getActivity(), "No link available");
                }
                break;

            case R.id.live_score_rl:
                // The live score tile reloads the current feed instead of opening another screen.
                fetchStreams();
                break;
            case R.id.live_tv_rl:
                // The live TV tile opens SplashAddActivty with no extras.
                startActivity(new Intent(getActivity(), SplashAddActivty.class));

                break;
            default:

                break;
        }
    }

    public void setupAdView(View root) {
        // The cast requires the layout's adView to be an AdView.
        adView = (AdView) root.findViewById(R.id.adView);
        // bringToFront lifts the banner above its sibling views in the same parent.
        adView.bringToFront();
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // adView is still null if onCreateView never ran, so each lifecycle hook checks it first.
        if (adView != null) {
            // The ad is paused before super.onPause(), and in onResume it is resumed after
            // super.onResume().
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
