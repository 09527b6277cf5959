/*
 * Shows one speaker's name, title, company and description from intent extras, and loads their
 * photo through the shared Volley image loader; the photo is the only thing fetched.
 */
package com.quadalin.www.nipm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.quadalin.www.nipm.R;
import com.quadalin.www.nipm.volley.CustomNetworkImageView;
import com.quadalin.www.nipm.volley.CustomVolleyRequest;
import com.android.volley.toolbox.ImageLoader;

/**
 * One speaker's profile, from the extras sk_adapter sends: spk_name, spk_des (title), spk_pos
 * (company), spk_con (description) and spk_img (photo address).
 */
public class speaker_info extends AppCompatActivity {
    CustomNetworkImageView spk_img;
    TextView sk_name, sk_title, sk_cmp, sk_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Speaker");
        }
        spk_img = (CustomNetworkImageView) findViewById(R.id.spk_img);
        sk_name = (TextView) findViewById(R.id.sk_name);
        sk_title = (TextView) findViewById(R.id.sk_title);
        sk_cmp = (TextView) findViewById(R.id.sk_cmp);
        sk_desc = (TextView) findViewById(R.id.sk_desc);
        // A missing extra gives null, which setText shows as an empty view.
        Intent i = getIntent();
        sk_name.setText(i.getStringExtra("spk_name"));
        sk_title.setText(i.getStringExtra("spk_des"));
        sk_cmp.setText(i.getStringExtra("spk_pos"));
        sk_desc.setText(i.getStringExtra("spk_con"));
        String img = i.getStringExtra("spk_img");
        // spk_pic is shown while the photo loads and also if loading fails.
        ImageLoader imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
        // get starts the fetch and puts the result, or the placeholder, into spk_img through the
        // listener.
        imageLoader.get(img, ImageLoader.getImageListener(spk_img, R.drawable.spk_pic, R.drawable.spk_pic));
        // setImageUrl binds the view to the same address through NetworkImageView, which loads via
        // the same loader and its in-memory cache.
        spk_img.setImageUrl(img, imageLoader);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
