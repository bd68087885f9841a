/*
 * Fetches one channel description as text with Volley, parses it with Gson into ChannelResponse
 * and hands its streams to FilmonChannelAdapter for the list. The request queue lives exactly as
 * long as the activity: it is created in onCreate and stopped in onDestroy, which also cancels a
 * pending answer so neither listener runs on a destroyed screen. Bad content and network failure
 * end in the same toast.
 */
package com.solvavia.mrsports.tv.FilmonChannelData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.adapter.FilmonChannelAdapter;
import com.solvavia.mrsports.tv.util.AppUtils;

/**
 * Lists the streams of one Filmon channel, read from the "url" extra; a tap plays the stream.
 */
public class FilmonChannelActivity extends AppCompatActivity {

    private ListView listView;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmon_channel);
        listView = (ListView) findViewById(R.id.lv);
        requestQueue = Volley.newRequestQueue(this);
        fetchStreams(getIntent().getStringExtra("url"));
    }

    private void fetchStreams(String url) {
        // Volley delivers both listeners on the main thread, so they can set the adapter and show
        // toasts directly.
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                // An empty answer, a page that is no JSON or one without streams is an error.
                try {
                    ChannelResponse channel = gson.fromJson(response, ChannelResponse.class);
                    // Each level is checked on its own; for example {"data":{}} parses but has
                    // null streams and falls through to the toast.
                    if (channel != null && channel.getData() != null && channel.getData().getStreams() != null) {
                        listView.setAdapter(new FilmonChannelAdapter(FilmonChannelActivity.this,
                                R.layout.main_grid_item, channel.getData().getStreams()));
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    // Shown as an error below.
                }
                AppUtils.showToast(FilmonChannelActivity.this, "Failed to load streams");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and HTTP error statuses arrive here.
                AppUtils.showToast(FilmonChannelActivity.this, "Failed to load streams");
            }
        });
        requestQueue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        AppUtils.stopRequestQueue(requestQueue);
        super.onDestroy();
    }
}
