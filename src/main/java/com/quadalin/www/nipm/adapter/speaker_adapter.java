/*
 * Shows a list of speakers, each row with a name, a photo loaded over the network and five
 * tappable stars that start out showing the rating already stored for that speaker.
 * onBindViewHolder copies the row's speaker id, event id, image URL and stored rating into the
 * ViewHolder. A star tap fills the stars up to the one tapped, records the numeric rating and its
 * label, and opens a confirmation dialog through rate(). Submitting calls sendrating(), which
 * POSTs the visitor id (read from the local SQLite database when the holder is built), speaker id,
 * event id and rating. On success the new rating is written back into the list item, and the
 * server message or a retry prompt is shown in a dialog.
 */
package com.quadalin.www.nipm.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalin.www.nipm.Api;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.speaker_list;
import com.quadalin.www.nipm.volley.CustomNetworkImageView;
import com.quadalin.www.nipm.volley.CustomVolleyRequest;
import com.quadalin.www.nipm.volley.MySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class speaker_adapter extends RecyclerView.Adapter<speaker_adapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Left package-private because the ViewHolder's sendrating() reads a row from it and updates
     * that row's rating; the caller's list is kept as is, so getItemCount follows its current
     * size.
     */
    List<speaker_list> speaker_lists;
    /**
     * Reassigned on every bind from the CustomVolleyRequest instance rather than set once in the
     * constructor.
     */
    private ImageLoader imageLoader;

    public speaker_adapter(List<speaker_list> speaker_lists, Context context) {
        this.speaker_lists = speaker_lists;

        this.context = context;
    }


    @Override
    public speaker_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the parent's layout params
        // apply while leaving it to RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speaker_rating, parent, false);
        return new speaker_adapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(speaker_adapter.ViewHolder holder, final int position) {
       // The fields copied into the holder below are what its star clicks and sendrating() later
       // use, so a tap always acts on the speaker last bound to that row.
       final speaker_list list = speaker_lists.get(position);
        holder.spk_name.setText(list.getSpk_name());
        holder.e_pics = list.getSpk_img();
        holder.id = list.getSpk_id();
        holder.e_id = list.getE_id();
        holder.ratings= list.getRating();
        imageLoader  = CustomVolleyRequest.getInstance(context).getImageLoader();
        // spk_pic is both the placeholder and the error image, so a missing or failed URL still
        // shows a picture.
        imageLoader.get(holder.e_pics, ImageLoader.getImageListener(holder.spk_img,R.drawable.spk_pic,R.drawable.spk_pic));
        holder.spk_img.setImageUrl(holder.e_pics,imageLoader);

        // Empty every star, then fill in the stars for the rating already saved, so a recycled row
        // keeps none of its previous speaker's stars.
        holder.start1.setImageDrawable(context.getDrawable(R.drawable.star1));
        holder.start2.setImageDrawable(context.getDrawable(R.drawable.star1));
        holder.start3.setImageDrawable(context.getDrawable(R.drawable.star1));
        holder.start4.setImageDrawable(context.getDrawable(R.drawable.star1));
        holder.start5.setImageDrawable(context.getDrawable(R.drawable.star1));
        // Only the exact strings "1" to "5" fill any stars; for example "3" fills start1 to
        // start3, and any other value leaves all five empty from the reset above.
        switch (holder.ratings){
            case "1":
                holder.start1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                break;
            case "2":
                holder.start1.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start2.setImageDrawable(context.getDrawable(R.drawable.star));
                break;
            case "3":
                holder.start1.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start2.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start3.setImageDrawable(context.getDrawable(R.drawable.star));
                break;
            case "4":
                holder.start1.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start2.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start3.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start4.setImageDrawable(context.getDrawable(R.drawable.star));
                break;
            case "5":
                holder.start1.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start2.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start3.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start4.setImageDrawable(context.getDrawable(R.drawable.star));
                holder.start5.setImageDrawable(context.getDrawable(R.drawable.star));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return speaker_lists.size();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Each holder listens to its own five stars and keeps the per-row state that a rating
     * submission needs.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CustomNetworkImageView spk_img;
        TextView spk_name;
         /**
          * id, e_pics, e_id and ratings are set in onBindViewHolder; ratings is only the stored
          * value used for drawing.
          */
         String id,e_pics,e_id,ratings;
       ImageView start1,start2,start3,start4,start5;
        SQLiteDatabase db;
        String user_id;
        /**
         * rating and rating_name are set by a star tap and read afterwards by rate() and
         * sendrating().
         */
        int rating;
        String rating_name;

        ViewHolder(final View itemView) {
            super(itemView);

            spk_img = itemView.findViewById(R.id.spk_img);
            start1 = itemView.findViewById(R.id.start1);
            start2 = itemView.findViewById(R.id.start2);
            start3 = itemView.findViewById(R.id.start3);
            start4 = itemView.findViewById(R.id.start4);
            start5 = itemView.findViewById(R.id.start5);
            spk_name = itemView.findViewById(R.id.spk_name);
            start1.setOnClickListener(this);
            start2.setOnClickListener(this);
            start3.setOnClickListener(this);
            start4.setOnClickListener(this);
            start5.setOnClickListener(this);

            // Read the logged-in visitor id from the local database
            db = context.openOrCreateDatabase("NIPM_db", Context.MODE_PRIVATE, null);
            try {
                Cursor c = db.rawQuery("SELECT * FROM user_id", null);
                if (c.moveToFirst()) {
                    user_id = c.getString(0);
                }
                c.close();
            } catch (Exception e) {
                e.getStackTrace();
            }
            // The database is closed right after the read, and the db field is not used elsewhere.
            db.close();
        }

        @Override
        public void onClick(View v) {
            // Every case follows the same pattern: fill stars up to the tapped one, empty the
            // rest, set the numeric rating and its label, then open the dialog. For example,
            // start4 gives rating 4 with the label "Execellent". Closing the dialog without
            // submitting leaves the stars as tapped, and nothing is sent.
            switch (v.getId()){
                case R.id.start1:
                    start1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start2.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    start3.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    start4.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    start5.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    rating = 1;
                    rating_name = "Normal";
                    rate();

                    break;
                case R.id.start2:
                    start1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start3.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    start4.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    start5.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    rating = 2;
                    rating_name = "Ok";
                    rate();
                    break;
                case R.id.start3:

                    start1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start3.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start4.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    start5.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    rating = 3;
                    rating_name = "Good";
                    rate();
                    break;
                case R.id.start4:

                    start1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start3.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start4.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start5.setImageDrawable(context.getResources().getDrawable(R.drawable.star1));
                    rating = 4;
                    rating_name = "Execellent";
                    rate();
                    break;
                case R.id.start5:
                    start1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start3.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start4.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    start5.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rating = 5;
                    rating_name = "Awesome";
                    rate();
                    break;
            }
        }

        /**
         * Builds the confirmation dialog from rating_page and hides its feedback, comment and
         * divider views. Only the speaker's name and the chosen label are shown.
         */
        public void rate() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View subView = inflater.inflate(R.layout.rating_page, null);

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(subView);
            TextView event_name = (TextView) subView.findViewById(R.id.event_name);
            TextView rate = subView.findViewById(R.id.rate);
            TextView feedback = subView.findViewById(R.id.feedback);
            TextView comment = subView.findViewById(R.id.comment);
            View V = subView.findViewById(R.id.view);
            Button submit = subView.findViewById(R.id.submit);
            ImageView close = subView.findViewById(R.id.close);
            feedback.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
            V.setVisibility(View.GONE);
            event_name.setText(spk_name.getText().toString());
            rate.setText(rating_name);

            final AlertDialog alertDialog = builder.create();


            // The dialog is dismissed before sending; a JSONException raised while building the
            // request body is caught here, so no request is made in that case.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    try {
                        sendrating();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Close only dismisses the dialog; rating and rating_name keep the tapped values until
            // the next tap.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        /**
         * The message dialog cannot be cancelled by back or an outside touch; only its Ok button
         * dismisses it.
         */
        private void showMssg(String message) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .show();

        }
        /**
         * Builds the POST body from the holder's bound ids and the tapped rating, sent as a number
         * rather than a string.
         */
        public void sendrating() throws JSONException {
            JSONObject data = new JSONObject();
            data.put("visitor_id", user_id);
            data.put("speaker_id", id);
            data.put("event_id", e_id);
            data.put("rating", rating);
            // The row is looked up before the asynchronous request, so the response updates the
            // speaker that was bound at submit time even if this holder is rebound meanwhile.
            final speaker_list row = speaker_lists.get(getAdapterPosition());

            // The progress dialog is not cancellable and is dismissed in both the success and
            // error listeners.
            final ProgressDialog loading = ProgressDialog.show(context, "", "Please wait...", false, false);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Api.Speaker_rating, data,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            loading.dismiss();
                            try {
                                // getString throws JSONException when a key is absent, so a
                                // response without status or message shows no dialog. A saved
                                // rating becomes the speaker's own, so a rebound row shows it.
                                if (response.getString("status").equals("1")) {
                                    row.setRating(String.valueOf(rating));
                                }
                                showMssg(response.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or server error, including a timeout, only shows the
                            // retry prompt; the row's stored rating is left unchanged.
                            loading.dismiss();
                            showMssg("Try Again !");
                        }
                    });
            // A 120-second timeout with zero retries (backoff multiplier 1.0) means the rating
            // POST is attempted at most once per submit.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    120000,
                    0,
                    1.0f));
            // The request goes on the app-wide queue from MySingleton, and Volley delivers both
            // callbacks on the main thread, where the dialogs are touched.
            MySingleton.getInstance(context).addToRequestQueue(request);
        }

    }




}
