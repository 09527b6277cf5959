package com.quadalin.www.nipm.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.quadalin.www.nipm.R;

/**
 * Has one button that opens turn-by-turn navigation to a fixed destination.
 */
public class location extends Fragment  {


    public location() {
        // Required empty public constructor
    }

  Button get_dir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_location, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity's view tree, which holds the fragment's layout by
        // onActivityCreated.
        get_dir = (Button) getActivity().findViewById(R.id.get_dir);
        // The google.navigation scheme needs an installed app that handles it. Without one,
        // startActivity throws ActivityNotFoundException and a toast says so.
        get_dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a Uri from an intent string. Use the result to create an Intent.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=an+Le Méridien Coimbatore, 762 Avinashi Road, Neelambur Village, Coimbatore, Tamil Nadu 641062");

                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                // Attempt to start an activity that can handle the Intent
                try {
                    startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Navigation app isn't found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
