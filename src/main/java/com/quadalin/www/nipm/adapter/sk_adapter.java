/*
 * Shows speakers from sk_list in design_speaker_list cards, each with name, title, company and a
 * photo loaded over the network through Volley. Binding copies the id, description and image URL
 * onto the holder. Tapping the card starts speaker_info with the card's visible texts plus those
 * stored fields as extras.
 */
package com.quadalin.www.nipm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalin.www.nipm.Activity.speaker_info;
import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.sk_list;
import com.quadalin.www.nipm.volley.CustomVolleyRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class sk_adapter extends RecyclerView.Adapter<sk_adapter.ViewHolder> implements View.OnClickListener {
    List<sk_list> sk_lists;
    private Context context;
    private ImageLoader imageLoader;

    public sk_adapter(List<sk_list> sk_lists, Context context) {
        this.sk_lists = sk_lists;
        this.context = context;
    }

    @Override
    public sk_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_speaker_list, parent, false);
        return new sk_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(sk_adapter.ViewHolder holder, int position) {
        sk_list s_list = sk_lists.get(position);

        holder.id = s_list.getSpk_id();
        holder.sk_name.setText(s_list.getSpk_name());
        holder.sk_title.setText(s_list.getSpk_title());
        holder.sk_cmp.setText(s_list.getSpk_cmp());
        holder.desc = s_list.getSpk_desc();
        holder.img = s_list.getSpk_img();

        // The loader is fetched from CustomVolleyRequest on each bind. The listener shows spk_pic
        // while the image loads and if loading fails, and setImageUrl binds the NetworkImageView
        // to this row's URL, so a recycled card moves to the new picture.
        imageLoader = CustomVolleyRequest.getInstance(context)
                .getImageLoader();
        imageLoader.get(holder.img,
                ImageLoader.getImageListener(holder.sk_img,
                        R.drawable.spk_pic,
                        R.drawable.spk_pic));
        holder.sk_img.setImageUrl(holder.img, imageLoader);
    }


    @Override
    public int getItemCount() {
        return sk_lists.size();
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sk_name, sk_cmp;
        TextView sk_title;
        NetworkImageView sk_img;
        CardView sk_info;
        String  id, img,desc;


        ViewHolder(View v) {
            super(v);

            sk_img = (NetworkImageView) v.findViewById(R.id.sk_img);
            sk_title = (TextView) v.findViewById(R.id.sk_title);
            sk_name = (TextView) v.findViewById(R.id.sk_name);
            sk_cmp = (TextView) v.findViewById(R.id.sk_cmp);
            sk_info = (CardView) v.findViewById(R.id.sk_info);

            sk_info.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sk_info) {

                Intent i =new Intent(context,speaker_info.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an
                // Activity, such as an application context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The spk_des key carries the title text, spk_pos the company text, spk_con the
                // stored description and spk_img the image URL, so the receiving screen must read
                // them under these keys.
                i.putExtra("spk_name",sk_name.getText().toString());
                i.putExtra("spk_des",sk_title.getText().toString());
                i.putExtra("spk_pos",sk_cmp.getText().toString());
                i.putExtra("spk_con",desc);
                i.putExtra("spk_img",img);

                context.startActivity(i);
            }
        }
    }


}
