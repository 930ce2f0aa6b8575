/*
 * Shows the places of one saved trip list in a RecyclerView, using the intent extras "name" and
 * "placeList", with a message when the list is empty. The activity passes itself as both the map
 * and the list listener of MyPlacesListRecyclerViewAdapter. A list tap opens the place details
 * when the access rule allows, and a map tap opens MainActivity at the place's coordinates.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Fragments.MyPlacesListRecyclerViewAdapter;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.helpers.OnMyPlaceFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;

import java.util.List;
import gr.magicapps.timetravelrome.R;

public class MyPlaceListActivity extends AppCompatActivity implements OnPlaceMapInteractionListener,OnPlaceListFragmentInteractionListener {
    RecyclerView recyclerView;
    TextView headerText,emptyListText;
    List<Place> placeList;
    MyPlacesListRecyclerViewAdapter adapter ;
    SharedPreferences pref;
    OnMyPlaceFragmentInteractionListener myPlaceListener;
    OnPlaceMapInteractionListener mapInteractionListener;
    OnPlaceListFragmentInteractionListener listInteractionListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_place_list);

        pref = getSharedPreferences("TTR_PURCHASE", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        getSupportActionBar().setTitle("Back");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow just finishes this activity, returning to the caller.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set the adapter
        recyclerView = (RecyclerView)findViewById(R.id.list) ;
        headerText = (TextView)findViewById(R.id.tvHeader);
        emptyListText =(TextView)findViewById(R.id.tvEmptyList);
        headerText.setText("My list: "+ getIntent().getStringExtra("name"));

        // The caller must put a serializable List of Place under "placeList"; a missing extra
        // leaves null, and size() then throws.
        placeList = (List<Place>) getIntent().getSerializableExtra("placeList");
        if (placeList.size() ==0)
            emptyListText.setVisibility(View.VISIBLE);
        else
            emptyListText.setVisibility(View.GONE);

        mapInteractionListener = this;
        listInteractionListener =this;
        adapter = new MyPlacesListRecyclerViewAdapter(placeList,myPlaceListener, mapInteractionListener,listInteractionListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPlaceListFragmentInteraction(Place place) {
        // Same gate as the map info window: the purchase flag is "true", or there are fewer than
        // 21 daily visits, with a missing count read as -1. Otherwise the purchase screen opens.
        if (pref.getString("isPurchase", null).equalsIgnoreCase("true") || pref.getInt("dailyVisits", -1) < 21) {
            Intent i = new Intent(this,PlacesActivity.class);
            i.putExtra("Place",place);
            startActivity(i);
        } else {
            Intent i = new Intent(this, SecondInAppPurchaseActivity.class);
            i.putExtra("inAppPurchase", "yes");
            i.putExtra("text","big");
            startActivity(i);
        }
    }

    @Override
    public void onPlaceMapInteraction(Place place) {
        Intent i = new Intent(this,MainActivity.class);
        // Coordinates may use a decimal comma, so "12,49" becomes 12.49 before parsing. A string
        // that is still not numeric makes parseDouble throw NumberFormatException.
        i.putExtra("latitude",Double.parseDouble(place.getLatitude().replace(",",".")));
        i.putExtra("longitude",Double.parseDouble(place.getLongitude().replace(",",".")));
        i.putExtra("place",place);
        startActivity(i);
    }
}
