/*
 * Shows sponsor logos in a RecyclerView: each row inflates design_sponser, and onBindViewHolder
 * loads the row's image URL into a NetworkImageView through the shared Volley ImageLoader. The
 * holder has no click handling.
 */
package com.quadalin.www.nipm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.list.sponsor_list;
import com.quadalin.www.nipm.volley.CustomVolleyRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class sponsor_adapter extends RecyclerView.Adapter<sponsor_adapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Kept as the caller's list itself, so getItemCount and each bind read its current contents.
     */
    List<sponsor_list> sponsor_lists;
    private ImageLoader imageLoader;

    public sponsor_adapter(List<sponsor_list> sponsor_lists, Context context) {
        this.sponsor_lists = sponsor_lists;

        this.context = context;
    }


    @Override
    public sponsor_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_sponser, parent, false);
        return new sponsor_adapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(sponsor_adapter.ViewHolder holder, final int position) {
       final sponsor_list list = sponsor_lists.get(position);
        // The URL is stored on the holder and then used both for the listener-based load and for
        // setImageUrl.
        holder.img = list.getImg();

        imageLoader  = CustomVolleyRequest.getInstance(context).getImageLoader();
        // spk_pic serves as both the placeholder and the error image for sponsor logos.
        imageLoader.get(holder.img, ImageLoader.getImageListener(holder.sp_img,R.drawable.spk_pic,R.drawable.spk_pic));
        holder.sp_img.setImageUrl(holder.img,imageLoader);
    }

    @Override
    public int getItemCount() {
        return sponsor_lists.size();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Holds only the image view and its URL; rows set no listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        NetworkImageView sp_img;
        String img;


        ViewHolder(final View itemView) {
            super(itemView);

            sp_img = itemView.findViewById(R.id.sp_img);


        }

    }




}
