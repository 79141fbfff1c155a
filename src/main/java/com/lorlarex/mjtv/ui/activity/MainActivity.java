/*
 * Shows the device list. onCreate lays out the screen, adds AnimationFragment into
 * fragment_container, then sends a GET for the devices JSON array through the shared Volley queue.
 * On success, Gson turns the array into DevicesModel objects and hands them to a new
 * DeviceAdapter. On any failure, a long error toast is shown and the list gets no adapter.
 */
package com.lorlarex.mjtv.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlarex.mjtv.Config;
import com.lorlarex.mjtv.R;
import com.lorlarex.mjtv.adapter.DeviceAdapter;
import com.lorlarex.mjtv.fragments.AnimationFragment;
import com.lorlarex.mjtv.model.DevicesModel;
import com.lorlarex.mjtv.utils.ToastMsg;
import com.lorlarex.mjtv.utils.VolleySingleton;

import org.json.JSONArray;

import java.util.List;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new AnimationFragment()).commit();
        // Final so the anonymous listener can give it an adapter once the response arrives.
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Config.devices, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The TypeToken keeps the List<DevicesModel> element type that erasure would drop;
                // without it, Gson would fill the list with maps.
                List<DevicesModel> devices = new Gson().fromJson(response.toString(), new TypeToken<List<DevicesModel>>() {}.getType());
                recyclerView.setAdapter(new DeviceAdapter(MainActivity.this, devices));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new ToastMsg(MainActivity.this).toastIconError(getString(R.string.error_toast));
            }
        });
        new VolleySingleton(this).addToRequestQueue(jsonArrayRequest);
    }
}
