/*
 * Fills the list with the toy names from Toys.toys, turns a tapped row into ToyView.updateToy with
 * that row's position, and shows toy 0 before any tap. The ToyView's loop runs between onResume
 * and onPause, so the toy animates only while the activity is in the foreground.
 */
package com.elnomex.clicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.elnomex.clicker.toy.ToyView;
import com.elnomex.clicker.toy.Toys;
import com.elnomex.clicker.widgets.CustomListView;

/**
 * Lists the toys and shows the chosen one. The activity handles screen turns itself, so the same
 * ToyView keeps its toy and only rescales it.
 */
public class MainActivity extends Activity {

    private ToyView toyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toyView = findViewById(R.id.toy_view);
        CustomListView toyList = findViewById(R.id.toy_list);

        // Names are copied in array order, so a row's position is the same index into Toys.toys
        // that the click listener passes to updateToy.
        String[] names = new String[Toys.toys.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = Toys.toys[i].name;
        }
        toyList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        toyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toyView.updateToy(position);
            }
        });

        // Picks the first toy at start; the tests expect it shown at frame 0 and scaled to the
        // view.
        toyView.updateToy(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        toyView.play();
    }

    @Override
    protected void onPause() {
        // Stopping here means touches made while paused leave the toy's frame unchanged until
        // onResume calls play() again.
        toyView.stop();
        super.onPause();
    }
}
