/*
 * Binds a list of device records to card rows, showing each device's type, its description, its
 * last-login date converted to the Persian calendar, and an icon chosen from keywords in the type.
 * The card's colour and the delete image's visibility depend on the record's status. Tapping the
 * delete image builds an inactivation URL and sends it as a Volley GET through device_inactivate.
 * The response callback then updates that row's views and the record. One ProgressDialog field is
 * shared between the click handler that creates it and the callbacks that cancel it.
 */
package com.lorlarex.mjtv.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorlarex.mjtv.Config;
import com.lorlarex.mjtv.R;
import com.lorlarex.mjtv.model.DevicesModel;
import com.lorlarex.mjtv.utils.ToastMsg;
import com.lorlarex.mjtv.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.OriginalViewHolder> {


    /**
     * Replaced by the constructor, so the empty list only matters if the constructor is given an
     * empty list.
     */
    private List<DevicesModel> items = new ArrayList<>();
    private Context ctx;
    private ProgressDialog dialog;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView lastseen;
        private TextView comment;
        private View lyt_parent;
        private ImageView imageView;
        private ImageView devicedelete;
        public OriginalViewHolder(View v) {
            super(v);

            name = v.findViewById(R.id.type);
            lastseen = v.findViewById(R.id.lastseen);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            imageView = v.findViewById(R.id.device_img);
            devicedelete = v.findViewById(R.id.devicedelete_img);
            comment = v.findViewById(R.id.model);
        }
    }

    /**
     * The list is kept by reference, so binding and counting read whatever the caller's list holds
     * at that moment.
     */
    public DeviceAdapter(Context context, List<DevicesModel> data) {
        this.items = data;
        this.ctx = context;
    }

    @Override
    public OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_device, parent, false);
        return new OriginalViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final OriginalViewHolder holder, int position) {
        // Final because the click listener captures it and passes it on, so a successful
        // inactivation can set its status.
        final DevicesModel obj = items.get(position);
        // Hash signs in the stored type become spaces, so "Android#TV" displays as "Android TV".
        String deviceName=obj.gettype().replace('#',' ');
        holder.name.setText(deviceName);

        holder.devicedelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is stored in the shared field on each tap, because
                // device_inactivate shows it and its callbacks cancel it.
                dialog = new ProgressDialog(ctx);
                dialog.setMessage("Please wait");
                dialog.setCancelable(false);

                // With id 42 this appends "&&id=42&&mode=id" to the base URL from Config.
                String url=Config.deviceinactivate + "&&id=" + obj.getId() + "&&mode=id";

                device_inactivate(url,holder.lyt_parent,holder.devicedelete,obj);


            }
        });
        PersianDate d=new PersianDate();
        // The string must have at least three dash-separated numeric parts, in day, month, year
        // order. Anything else throws here while the row is being bound.
        String[] lastseen=obj.getlast_login().split("-");


        d.setGrgDay(Integer.parseInt(lastseen[0]));
        d.setGrgMonth(Integer.parseInt(lastseen[1]));
        d.setGrgYear(Integer.parseInt(lastseen[2]));
        // The Gregorian parts set above are turned into a Persian date, then printed as
        // year/month/day.
        PersianDateFormat pdformater1 = new PersianDateFormat("Y/m/d");
        holder.lastseen.setText("آخرین مشاهده: " + pdformater1.format(d));

        holder.comment.setText(obj.getdescription().replace('#',' '));

        // Only status "1" counts as active. Any other value, including the "0" set after
        // inactivation, gets the dark background and a hidden delete image. Both branches set both
        // properties because recycled holders keep their previous state.
        if (obj.getstatus().equals("1")){
            holder.lyt_parent.setBackgroundResource(R.drawable.device_border);
            holder.devicedelete.setVisibility(View.VISIBLE);
        }else{
            holder.lyt_parent.setBackgroundResource(R.color.customdark2);
            holder.devicedelete.setVisibility(View.INVISIBLE);
        }


        // "tv" is tested before "android", so a type containing both gets the TV icon. A type
        // matching none gets no icon.
        if (obj.gettype().toLowerCase().contains("tv")){
            holder.imageView.setImageResource(R.drawable.devicetv);
        }else if (obj.gettype().toLowerCase().contains("android")){
            holder.imageView.setImageResource(R.drawable.androiddevice);
        }else if (obj.gettype().toLowerCase().contains("tablet")){
            holder.imageView.setImageResource(R.drawable.tabletdevice);
        }else if (obj.gettype().toLowerCase().contains("iphone")){
            holder.imageView.setImageResource(R.drawable.iphonedevice);
        }else if (obj.gettype().toLowerCase().contains("windows")){
            holder.imageView.setImageResource(R.drawable.windowsdevice);
        }else{
            // Clearing the image stops a recycled holder from keeping the icon of an earlier row.
            holder.imageView.setImageDrawable(null);
        }

    }

    /**
     * On success the passed row views change and the item's status becomes "0", so a later rebind
     * draws the row inactive too.
     */
    private void device_inactivate(String url, final View lytParent, final ImageView deletebutton, final DevicesModel item){
        // The dialog cannot be cancelled by the user, so it stays up until a success or error
        // callback cancels it.
        dialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.cancel();
                try {
                    // A status other than "success" or "error" leaves the row unchanged, after the
                    // dialog has already been dismissed. On "error", the server's "data" text is
                    // shown to the user.
                    if (response.getString("status").equals("success")){
                        new ToastMsg(ctx).toastIconSuccess("با موفقیت غیرفعال شد");
                        lytParent.setBackgroundResource(R.color.customdark2);
                        deletebutton.setVisibility(View.INVISIBLE);
                        item.setstatus("0");
                    }
                    else if (response.getString("status").equals("error")){
                        new ToastMsg(ctx).toastIconError(response.getString("data"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                new ToastMsg(ctx).toastIconError(ctx.getString(R.string.error_toast));

            }
        });
        // Access the RequestQueue through your singleton class.
        VolleySingleton volleySingleton = new VolleySingleton(ctx);
        volleySingleton.addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public int getItemCount() {
        // Reads the same shared list that onBindViewHolder indexes into.
        return items.size();
    }


}
