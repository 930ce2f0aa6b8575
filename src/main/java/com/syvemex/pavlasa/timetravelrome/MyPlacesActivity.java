/*
 * Shows the user's trip lists: a fixed set of built-in place lists plus trips the user creates,
 * stored through PrefUtils. On each create it reads the stored lists and keeps only the entries
 * flagged as user-added. It then clears the store and rebuilds the built-in lists in code, appends
 * the kept user trips, writes the result back and binds it to a RecyclerView adapter. The add
 * button appends a new empty user trip, saves again, rebinds a fresh adapter and reapplies the
 * filter chosen by the switch. For non-purchased users with more than 20 daily visits, the button
 * opens a purchase screen instead.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Fragments.MyPlacesMainRecyclerViewAdapter;
import com.syvemex.pavlasa.Objects.MyPlacesList;
import com.syvemex.pavlasa.Objects.MyPlacesListData;
import com.syvemex.pavlasa.helpers.OnMyPlaceFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.PrefUtils;

import java.util.ArrayList;
import gr.magicapps.timetravelrome.R;

/**
 * The screen's state lives in fields rather than locals because the add-button and switch
 * listeners created in onCreate read and replace them later, after onCreate has returned.
 */
public class MyPlacesActivity extends AppCompatActivity {

    /**
     * Receives a new adapter on start and again after every added trip, so it always shows the
     * adapter most recently assigned to placesAdapter.
     */
    RecyclerView placesRecyclerView;
    /**
     * Scratch holder reused for each built-in list as it is built and for each trip the user adds.
     * Only the last value assigned survives, and nothing reads it after it has been added to
     * placeLists.
     */
    MyPlacesListData currentPlaceData;
    /**
     * Holds the name typed for a new trip. It is cleared after a successful add, and an empty
     * value blocks the add with a toast.
     */
    EditText etTripName;
    private ImageView imgAddTrip;

    /**
     * In-memory list of every trip list in display order: built-ins first, then restored user
     * trips, then trips added on this screen. The same list object is assigned to
     * myPlacesList.myPlacesListDataArrayList, so both names refer to one list.
     */
    ArrayList<MyPlacesListData> placeLists;

    /**
     * Holder that PrefUtils.setMyPlace persists. It starts empty in onCreate and is replaced by a
     * freshly read stored copy on each add before its list is swapped for placeLists.
     */
    MyPlacesList myPlacesList;
    /**
     * Replaced by a new instance on every add. The switch listener reads this field when it fires,
     * so it filters whichever adapter is current at that moment.
     */
    MyPlacesMainRecyclerViewAdapter placesAdapter;

    /**
     * Passed unchanged to every adapter built here. This class never assigns it.
     */
    private OnMyPlaceFragmentInteractionListener mListener;
    /**
     * Picks the adapter filter: checked sends "1", unchecked sends "2". The same mapping is used
     * after each add and when the switch is toggled.
     */
    private Switch switchList;
    /**
     * Opened once in onCreate. Its values are read on every button click, so a value changed
     * elsewhere while the screen is open takes effect on the next click.
     */
    SharedPreferences purchasePrefs;


    /**
     * User-created trips recovered from storage before the store is cleared. They are appended
     * after the built-in lists so they survive the rebuild.
     */
    ArrayList<MyPlacesListData> newPlaces;
    /**
     * Builds the whole screen and its data in one pass. The order is fixed: views are found after
     * setContentView, stored user trips are saved before the clear, built-ins are rebuilt, the
     * merged list is saved, and only then is the adapter made from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_places);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before getSupportActionBar is used on the
        // next lines. Otherwise that call has no bar to return.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        getSupportActionBar().setTitle("Back");

        // The navigation arrow closes the activity with finish, so the user returns to whatever
        // screen started it.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // These lookups must follow setContentView, because the views only exist once the layout
        // has been inflated.
        placesRecyclerView = (RecyclerView) findViewById(R.id.list);
        etTripName = (EditText) findViewById(R.id.etTripName);
        imgAddTrip = (ImageView) findViewById(R.id.imgAddTrip);
        switchList = (Switch) findViewById(R.id.switchList);



        myPlacesList = new MyPlacesList();
        placeLists = new ArrayList<>();
        // Each tap on the trip-name field clears and then requests focus, and hides and then
        // re-shows the keyboard with SHOW_IMPLICIT. Tapping the field always runs this same focus
        // and keyboard sequence, even when it already has focus.
        etTripName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTripName.clearFocus();
                etTripName.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(etTripName.getWindowToken(),0);

                imm.showSoftInput(etTripName, InputMethodManager.SHOW_IMPLICIT);
            }
        });




        // Keep the user-created trips from the stored list before resetting it
        newPlaces=new ArrayList<>();
        try {

            // PrefUtils.getMyPlace is called for the bound, the test and the copy on every pass.
            // Each call reads the stored value again, so the loop depends on nothing writing to
            // storage while it runs.
            for (int i = 0; i < PrefUtils.getMyPlace(MyPlacesActivity.this).myPlacesListDataArrayList.size(); i++) {
                // Only entries built with the flag true (user trips, see the add handler) are
                // kept. Built-in entries are built with false and are dropped here, because they
                // are rebuilt from code below; editing a built-in list in code therefore takes
                // effect on the next start.
                if (PrefUtils.getMyPlace(MyPlacesActivity.this).myPlacesListDataArrayList.get(i).is_new_add) {
                    newPlaces.add(PrefUtils.getMyPlace(MyPlacesActivity.this).myPlacesListDataArrayList.get(i));
                }
            }

            // Clearing runs only after every flagged trip has been copied into newPlaces. If
            // reading the stored list throws, the catch skips the clear, and the stored value is
            // written again by PrefUtils.setMyPlace below anyway.
            PrefUtils.clearMyPlace(MyPlacesActivity.this);
        }catch (Exception error){

        }

        // Each block below fills a list of place ID strings, wraps it with a title and the flag
        // false, and appends it to placeLists. The blocks run in a fixed order, so this first list
        // lands at index 0. IDs are kept as strings exactly as written, and the same ID may appear
        // in several lists.
        ArrayList<String> stringArrayList1 = new ArrayList<>();
        stringArrayList1.add("166");
        stringArrayList1.add("173");
        stringArrayList1.add("888");
        stringArrayList1.add("1194");
        stringArrayList1.add("1463");
        stringArrayList1.add("4608");
        stringArrayList1.add("6535");
        stringArrayList1.add("14305");
        stringArrayList1.add("14897");
        stringArrayList1.add("16679");
        stringArrayList1.add("16850");
        stringArrayList1.add("16865");
        stringArrayList1.add("16882");
        stringArrayList1.add("18704");
        stringArrayList1.add("21087");
        stringArrayList1.add("21090");
        stringArrayList1.add("21091");
        stringArrayList1.add("21116");
        stringArrayList1.add("21117");
        stringArrayList1.add("21126");
        stringArrayList1.add("21127");
        stringArrayList1.add("21155");
        stringArrayList1.add("21185");
        stringArrayList1.add("21194");
        stringArrayList1.add("21239");
        stringArrayList1.add("21353");
        stringArrayList1.add("21354");
        stringArrayList1.add("21565");
        stringArrayList1.add("21566");
        stringArrayList1.add("21628");
        stringArrayList1.add("21629");
        stringArrayList1.add("21651");
        stringArrayList1.add("21662");
        stringArrayList1.add("21673");
        stringArrayList1.add("21674");
        stringArrayList1.add("21676");
        stringArrayList1.add("21678");
        stringArrayList1.add("21680");
        stringArrayList1.add("21769");
        stringArrayList1.add("21770");
        stringArrayList1.add("21807");
        stringArrayList1.add("21892");
        stringArrayList1.add("21949");
        stringArrayList1.add("21965");
        stringArrayList1.add("21985");
        stringArrayList1.add("22170");
        stringArrayList1.add("22221");
        stringArrayList1.add("22222");
        stringArrayList1.add("22242");
        stringArrayList1.add("22686");
        stringArrayList1.add("22716");
        stringArrayList1.add("22862");
        stringArrayList1.add("rp50204");
        stringArrayList1.add("42252");
        stringArrayList1.add("43280");
        stringArrayList1.add("rp50048");

        // Reusing currentPlaceData is harmless because placeLists keeps a reference to each new
        // object. The flag false marks this list as built-in, so the next start discards the
        // stored copy and builds it again.
        currentPlaceData = new MyPlacesListData("UNESCO Heritage Sites", stringArrayList1,false);
        placeLists.add(currentPlaceData);


        // Second built-in list, index 1. Its IDs all carry a letter prefix, which needs no special
        // handling because every ID is held as a string.
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("RP10005");
        stringArrayList.add("RP10010");
        stringArrayList.add("RP10018");
        stringArrayList.add("RP10021");
        stringArrayList.add("RP10023");
        stringArrayList.add("RP10028");
        stringArrayList.add("RP10040");
        stringArrayList.add("RP10043");
        stringArrayList.add("RP10048");
        stringArrayList.add("RP10056");
        stringArrayList.add("RP10057");
        stringArrayList.add("RP10058");
        stringArrayList.add("RP10062");
        stringArrayList.add("RP10115");
        stringArrayList.add("RP10120");
        stringArrayList.add("RP10201");
        stringArrayList.add("RP10060");
        stringArrayList.add("RP10064");
        stringArrayList.add("RP10065");
        stringArrayList.add("RP10066");
        stringArrayList.add("RP10067");
        stringArrayList.add("RP10072");
        stringArrayList.add("RP10081");
        stringArrayList.add("RP10085");
        stringArrayList.add("RP10101");
        stringArrayList.add("RP10148");
        stringArrayList.add("RP10159");
        stringArrayList.add("RP10160");
        stringArrayList.add("RP10163");
        stringArrayList.add("RP10164");
        stringArrayList.add("RP10185");
        stringArrayList.add("RP10186");
        currentPlaceData = new MyPlacesListData("Must See in Rome", stringArrayList,false);
        placeLists.add(currentPlaceData);

        // Third built-in list, index 2. It shares some IDs with the first list (for example "1463"
        // appears in both), and there is no deduplication across lists.
        ArrayList<String> stringArrayList2 = new ArrayList<>();
        stringArrayList2.add("104");
        stringArrayList2.add("1438");
        stringArrayList2.add("1439");
        stringArrayList2.add("1445");
        stringArrayList2.add("1455");
        stringArrayList2.add("1463");
        stringArrayList2.add("1482");
        stringArrayList2.add("1525");
        stringArrayList2.add("5854");
        stringArrayList2.add("10609");
        stringArrayList2.add("3512");
        stringArrayList2.add("15960");
        stringArrayList2.add("16028");
        stringArrayList2.add("16177");
        stringArrayList2.add("16574");
        stringArrayList2.add("16694");
        stringArrayList2.add("16711");
        stringArrayList2.add("16712");
        stringArrayList2.add("16714");
        stringArrayList2.add("16715");
        stringArrayList2.add("16716");
        stringArrayList2.add("6719");
        stringArrayList2.add("16721");
        stringArrayList2.add("16722");
        stringArrayList2.add("16726");
        stringArrayList2.add("16741");
        stringArrayList2.add("16751");
        stringArrayList2.add("16758");
        stringArrayList2.add("16769");
        stringArrayList2.add("16776");
        stringArrayList2.add("16777");
        stringArrayList2.add("16791");
        stringArrayList2.add("16802");
        stringArrayList2.add("16874");
        stringArrayList2.add("16876");
        stringArrayList2.add("16882");
        stringArrayList2.add("16887");
        stringArrayList2.add("16889");
        stringArrayList2.add("17230");
        stringArrayList2.add("17237");
        stringArrayList2.add("21305");
        stringArrayList2.add("21351");
        stringArrayList2.add("21352");
        stringArrayList2.add("21353");
        stringArrayList2.add("21354");
        stringArrayList2.add("21756");
        stringArrayList2.add("21758");
        stringArrayList2.add("21762");
        stringArrayList2.add("22201");
        stringArrayList2.add("22205");
        stringArrayList2.add("22293");
        stringArrayList2.add("22393");
        stringArrayList2.add("22396");
        stringArrayList2.add("22398");
        stringArrayList2.add("22541");
        stringArrayList2.add("22543");
        stringArrayList2.add("22544");
        stringArrayList2.add("22545");
        stringArrayList2.add("22558");
        stringArrayList2.add("22563");
        stringArrayList2.add("22631");
        stringArrayList2.add("22643");
        stringArrayList2.add("22707");
        stringArrayList2.add("22712");
        stringArrayList2.add("22713");
        stringArrayList2.add("22797");
        stringArrayList2.add("22799");
        stringArrayList2.add("22928");
        stringArrayList2.add("22964");


        // Like every built-in list, the flag is false, so a stored copy of this entry is never
        // carried into newPlaces on the next start.
        currentPlaceData = new MyPlacesListData("4 and 5 Stars Sites in Italy", stringArrayList2,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList3 = new ArrayList<>();
        stringArrayList3.add("6534");
        stringArrayList3.add("6535");
        stringArrayList3.add("12782");
        stringArrayList3.add("14305");
        stringArrayList3.add("16825");
        stringArrayList3.add("16826");
        stringArrayList3.add("16834");
        stringArrayList3.add("16847");
        stringArrayList3.add("16873");
        stringArrayList3.add("18301");
        stringArrayList3.add("22230");
        stringArrayList3.add("22231");
        stringArrayList3.add("22237");
        stringArrayList3.add("22427");
        stringArrayList3.add("22440");
        stringArrayList3.add("22456");
        stringArrayList3.add("22470");
        stringArrayList3.add("22471");
        stringArrayList3.add("22525");
        stringArrayList3.add("22527");
        stringArrayList3.add("22530");
        stringArrayList3.add("22531");
        stringArrayList3.add("22535");
        stringArrayList3.add("25138");
        stringArrayList3.add("25495");
        stringArrayList3.add("24028");
        stringArrayList3.add("24030");
        stringArrayList3.add("39473");
        stringArrayList3.add("45656");
        stringArrayList3.add("24021");
        stringArrayList3.add("39483");
        stringArrayList3.add("24375");
        stringArrayList3.add("24681");

        // Fourth built-in list, index 3. Its position in placeLists comes only from the order of
        // these blocks, so moving a block changes where that list is displayed.
        currentPlaceData = new MyPlacesListData("4 & 5 stars in Spain", stringArrayList3,false);
        placeLists.add(currentPlaceData);


        ArrayList<String> stringArrayList4 = new ArrayList<>();
        stringArrayList4.add("42");
        stringArrayList4.add("105");
        stringArrayList4.add("145");
        stringArrayList4.add("168");
        stringArrayList4.add("170");
        stringArrayList4.add("171");
        stringArrayList4.add("173");
        stringArrayList4.add("395");
        stringArrayList4.add("938");
        stringArrayList4.add("2051");
        stringArrayList4.add("8008");
        stringArrayList4.add("8030");
        stringArrayList4.add("8038");
        stringArrayList4.add("11102");
        stringArrayList4.add("12371");
        stringArrayList4.add("14050");
        stringArrayList4.add("16995");
        stringArrayList4.add("18262");
        stringArrayList4.add("18691");
        stringArrayList4.add("20638");
        stringArrayList4.add("42682");
        stringArrayList4.add("20216");
        stringArrayList4.add("38868");
        stringArrayList4.add("20215");
        stringArrayList4.add("20207");
        stringArrayList4.add("20188");
        stringArrayList4.add("39300");
        stringArrayList4.add("39301");
        stringArrayList4.add("39302");
        stringArrayList4.add("18695");
        stringArrayList4.add("RP72513");
        stringArrayList4.add("20058");
        // Fifth built-in list, index 4. This list mixes plain numeric IDs with one prefixed ID;
        // both are stored as the same string type.
        currentPlaceData = new MyPlacesListData("4 & 5 stars in France", stringArrayList4,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList5 = new ArrayList<>();
        stringArrayList5.add("18691");
        stringArrayList5.add("10975");
        stringArrayList5.add("17068");
        stringArrayList5.add("17070");
        stringArrayList5.add("21194");
        stringArrayList5.add("21889");
        stringArrayList5.add("21892");
        stringArrayList5.add("21904");
        stringArrayList5.add("21909");
        stringArrayList5.add("21913");
        stringArrayList5.add("21931");
        stringArrayList5.add("21935");
        stringArrayList5.add("21936");
        stringArrayList5.add("21942");
        stringArrayList5.add("21945");
        stringArrayList5.add("21949");
        stringArrayList5.add("21954");
        stringArrayList5.add("21975");
        stringArrayList5.add("21987");
        stringArrayList5.add("21991");
        stringArrayList5.add("21999");
        stringArrayList5.add("22611");
        stringArrayList5.add("22612");
        stringArrayList5.add("22613");
        stringArrayList5.add("22615");
        stringArrayList5.add("22680");
        stringArrayList5.add("22681");
        stringArrayList5.add("22683");
        stringArrayList5.add("22686");
        stringArrayList5.add("22687");
        stringArrayList5.add("22689");
        stringArrayList5.add("22757");
        stringArrayList5.add("22758");
        stringArrayList5.add("22759");
        stringArrayList5.add("22778");
        stringArrayList5.add("22843");
        stringArrayList5.add("22845");
        stringArrayList5.add("22850");
        stringArrayList5.add("22853");
        stringArrayList5.add("22862");
        stringArrayList5.add("23113");
        stringArrayList5.add("23505");

        // Sixth built-in list, index 5.
        currentPlaceData = new MyPlacesListData("4 & 5 stars in Greece", stringArrayList5,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList6 = new ArrayList<>();
        stringArrayList6.add("5472");
        stringArrayList6.add("21153");
        stringArrayList6.add("21155");
        stringArrayList6.add("21157");
        stringArrayList6.add("21158");
        stringArrayList6.add("21160");
        stringArrayList6.add("21166");
        stringArrayList6.add("21167");
        stringArrayList6.add("21173");
        stringArrayList6.add("21175");
        stringArrayList6.add("21178");
        stringArrayList6.add("21188");
        stringArrayList6.add("21191");
        stringArrayList6.add("21193");
        stringArrayList6.add("21198");
        stringArrayList6.add("21199");
        stringArrayList6.add("21205");
        stringArrayList6.add("21220");
        stringArrayList6.add("21232");
        stringArrayList6.add("21259");
        stringArrayList6.add("21402");
        stringArrayList6.add("21428");
        stringArrayList6.add("21440");
        stringArrayList6.add("21442");
        stringArrayList6.add("21448");
        stringArrayList6.add("21450");
        stringArrayList6.add("21452");
        stringArrayList6.add("21462");
        stringArrayList6.add("21496");
        stringArrayList6.add("22649");
        stringArrayList6.add("22650");
        stringArrayList6.add("22651");
        stringArrayList6.add("22655");
        stringArrayList6.add("22783");
        stringArrayList6.add("22861");
        stringArrayList6.add("22866");
        // Seventh built-in list, index 6.
        currentPlaceData = new MyPlacesListData("4 & 5 stars in Turkey", stringArrayList6,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList7 = new ArrayList<>();
        stringArrayList7.add("21150");
        stringArrayList7.add("21659");
        stringArrayList7.add("21660");
        stringArrayList7.add("21670");
        stringArrayList7.add("21671");
        stringArrayList7.add("21673");
        stringArrayList7.add("21674");
        stringArrayList7.add("21676");
        stringArrayList7.add("21678");
        stringArrayList7.add("21680");
        stringArrayList7.add("21685");
        stringArrayList7.add("21689");
        stringArrayList7.add("22170");
        stringArrayList7.add("22172");
        stringArrayList7.add("25164");
        stringArrayList7.add("28256");
        stringArrayList7.add("28273");
        stringArrayList7.add("28281");
        stringArrayList7.add("28319");
        stringArrayList7.add("28348");
        stringArrayList7.add("28359");
        stringArrayList7.add("28362");
        stringArrayList7.add("33263");
        stringArrayList7.add("33268");
        stringArrayList7.add("33270");
        stringArrayList7.add("33284");
        stringArrayList7.add("33304");
        stringArrayList7.add("33337");
        stringArrayList7.add("33357");
        stringArrayList7.add("34274");
        stringArrayList7.add("36197");
        stringArrayList7.add("37226");

        // Eighth built-in list, index 7.
        currentPlaceData = new MyPlacesListData("4 & 5 stars in Israel", stringArrayList7,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList8 = new ArrayList<>();
        stringArrayList8.add("1888");
        stringArrayList8.add("18907");
        stringArrayList8.add("18908");
        stringArrayList8.add("18910");
        stringArrayList8.add("18911");
        stringArrayList8.add("20030");
        stringArrayList8.add("20677");
        stringArrayList8.add("20678");
        stringArrayList8.add("20679");
        stringArrayList8.add("20684");
        stringArrayList8.add("20685");
        stringArrayList8.add("20687");
        stringArrayList8.add("20698");
        stringArrayList8.add("20699");
        stringArrayList8.add("20700");
        stringArrayList8.add("22877");
        stringArrayList8.add("22910");
        stringArrayList8.add("22950");
        stringArrayList8.add("22951");
        stringArrayList8.add("22953");
        stringArrayList8.add("22978");
        stringArrayList8.add("22980");
        stringArrayList8.add("23079");
        stringArrayList8.add("23087");
        stringArrayList8.add("23088");
        stringArrayList8.add("23364");
        stringArrayList8.add("23726");
        stringArrayList8.add("24893");
        stringArrayList8.add("24894");
        stringArrayList8.add("25634");
        stringArrayList8.add("RP50015");
        stringArrayList8.add("RP50048");



        // Ninth built-in list, index 8. Many of its IDs also appear in the block at index 13; each
        // list keeps its own separate ArrayList.
        currentPlaceData = new MyPlacesListData("Best of Roman Britain", stringArrayList8,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList9 = new ArrayList<>();
        stringArrayList9.add("10975");
        stringArrayList9.add("21562");
        stringArrayList9.add("17068");
        stringArrayList9.add("17070");
        stringArrayList9.add("21194");
        stringArrayList9.add("21889");
        stringArrayList9.add("21892");
        stringArrayList9.add("21904");
        stringArrayList9.add("21909");
        stringArrayList9.add("21415");
        stringArrayList9.add("21416");
        stringArrayList9.add("21942");
        stringArrayList9.add("21949");
        stringArrayList9.add("21954");
        stringArrayList9.add("21987");
        stringArrayList9.add("21991");
        stringArrayList9.add("21565");
        stringArrayList9.add("21566");
        stringArrayList9.add("21574");
        stringArrayList9.add("21931");
        stringArrayList9.add("21935");
        stringArrayList9.add("21936");
        stringArrayList9.add("21945");
        stringArrayList9.add("21975");
        stringArrayList9.add("22612");
        stringArrayList9.add("22680");
        stringArrayList9.add("22683");
        stringArrayList9.add("22686");
        stringArrayList9.add("22735");
        stringArrayList9.add("22759");
        stringArrayList9.add("22862");
        stringArrayList9.add("21999");



        // Tenth built-in list, index 9.
        currentPlaceData = new MyPlacesListData("Splendid Ancient Greece", stringArrayList9,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList10 = new ArrayList<>();
        stringArrayList10.add("21651");
        stringArrayList10.add("22154");
        stringArrayList10.add("22155");
        stringArrayList10.add("21131");
        stringArrayList10.add("21411");
        stringArrayList10.add("21413");
        stringArrayList10.add("21592");
        stringArrayList10.add("21628");
        stringArrayList10.add("21629");
        stringArrayList10.add("21631");
        stringArrayList10.add("21695");
        stringArrayList10.add("21708");
        stringArrayList10.add("21715");
        stringArrayList10.add("37644");
        stringArrayList10.add("22221");
        stringArrayList10.add("21126");
        stringArrayList10.add("21127");
        stringArrayList10.add("21637");


        // Eleventh built-in list, index 10.
        currentPlaceData = new MyPlacesListData("Treasures of Northern Africa", stringArrayList10,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList11 = new ArrayList<>();
        stringArrayList11.add("5472");
        stringArrayList11.add("21150");
        stringArrayList11.add("21178");
        stringArrayList11.add("21188");
        stringArrayList11.add("21193");
        stringArrayList11.add("21198");
        stringArrayList11.add("21199");
        stringArrayList11.add("21259");
        stringArrayList11.add("21373");
        stringArrayList11.add("21402");
        stringArrayList11.add("21442");
        stringArrayList11.add("21450");
        stringArrayList11.add("21452");
        stringArrayList11.add("21462");
        stringArrayList11.add("21496");
        stringArrayList11.add("21653");
        stringArrayList11.add("21680");
        stringArrayList11.add("21689");
        stringArrayList11.add("21807");
        stringArrayList11.add("22170");
        stringArrayList11.add("22221");
        stringArrayList11.add("21090");
        stringArrayList11.add("21114");
        stringArrayList11.add("21654");
        stringArrayList11.add("21657");
        stringArrayList11.add("21126");
        stringArrayList11.add("21127");


        // Twelfth built-in list, index 11.
        currentPlaceData = new MyPlacesListData("Near East Jewels", stringArrayList11,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList12 = new ArrayList<>();
        stringArrayList12.add("RP10215");
        stringArrayList12.add("RP10216");
        stringArrayList12.add("RP10217");
        stringArrayList12.add("RP10219");
        stringArrayList12.add("RP10220");
        stringArrayList12.add("RP10221");
        stringArrayList12.add("RP10223");
        stringArrayList12.add("RP10225");
        stringArrayList12.add("RP10226");
        stringArrayList12.add("RP10227");
        stringArrayList12.add("RP10229");
        stringArrayList12.add("RP10231");
        stringArrayList12.add("RP10234");
        stringArrayList12.add("RP10235");
        stringArrayList12.add("RP10236");
        stringArrayList12.add("RP10238");
        stringArrayList12.add("RP10239");
        stringArrayList12.add("RP10240");
        stringArrayList12.add("RP10241");
        stringArrayList12.add("RP10242");
        stringArrayList12.add("RP10248");
        stringArrayList12.add("RP10249");
        stringArrayList12.add("RP10250");
        stringArrayList12.add("RP10251");
        stringArrayList12.add("RP10285");
        stringArrayList12.add("RP10287");
        stringArrayList12.add("RP10288");
        stringArrayList12.add("RP10289");
        stringArrayList12.add("RP10290");
        stringArrayList12.add("RP10291");
        stringArrayList12.add("RP10292");
        stringArrayList12.add("RP10293");
        stringArrayList12.add("RP10294");
        stringArrayList12.add("RP10300");
        stringArrayList12.add("RP10304");
        stringArrayList12.add("RP10306");
        stringArrayList12.add("RP10307");
        stringArrayList12.add("RP10308");
        stringArrayList12.add("RP10337");
        stringArrayList12.add("RP10341");
        stringArrayList12.add("RP10344");
        stringArrayList12.add("RP10345");
        stringArrayList12.add("RP10348");
        stringArrayList12.add("RP10350");
        stringArrayList12.add("RP10351");
        stringArrayList12.add("RP10355");
        stringArrayList12.add("RP10356");
        stringArrayList12.add("RP10359");
        stringArrayList12.add("RP10361");
        stringArrayList12.add("RP10362");
        stringArrayList12.add("42197");
        stringArrayList12.add("42198");


        // Thirteenth built-in list, index 12. It ends with two plain numeric IDs after a run of
        // prefixed ones.
        currentPlaceData = new MyPlacesListData("Best of Pompeii", stringArrayList12,false);
        placeLists.add(currentPlaceData);


        ArrayList<String> stringArrayList13 = new ArrayList<>();
        stringArrayList13.add("21353");
        stringArrayList13.add("RP10308");
        stringArrayList13.add("RP10309");
        stringArrayList13.add("RP10311");
        stringArrayList13.add("RP10312");
        stringArrayList13.add("RP10317");
        stringArrayList13.add("RP10319");
        stringArrayList13.add("RP10321");
        stringArrayList13.add("RP10323");
        stringArrayList13.add("RP10325");
        stringArrayList13.add("RP10326");
        stringArrayList13.add("RP10328");
        stringArrayList13.add("RP10329");
        stringArrayList13.add("RP10331");
        stringArrayList13.add("RP10332");



        // Fourteenth built-in list, index 13. Its ID "RP10308" also appears in the previous list.
        currentPlaceData = new MyPlacesListData("Best of Herculaneum", stringArrayList13,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList14 = new ArrayList<>();
        stringArrayList14.add("1888");
        stringArrayList14.add("18907");
        stringArrayList14.add("18908");
        stringArrayList14.add("18910");
        stringArrayList14.add("18911");
        stringArrayList14.add("20677");
        stringArrayList14.add("20678");
        stringArrayList14.add("20679");
        stringArrayList14.add("20684");
        stringArrayList14.add("20685");
        stringArrayList14.add("20687");
        stringArrayList14.add("20698");
        stringArrayList14.add("20699");
        stringArrayList14.add("20700");
        stringArrayList14.add("22877");
        stringArrayList14.add("22910");
        stringArrayList14.add("22950");
        stringArrayList14.add("22951");
        stringArrayList14.add("22978");
        stringArrayList14.add("23087");
        stringArrayList14.add("23088");
        stringArrayList14.add("23726");
        stringArrayList14.add("24893");
        stringArrayList14.add("22953");
        stringArrayList14.add("22980");
        stringArrayList14.add("RP50015");
        stringArrayList14.add("RP50048");



        // Fifteenth built-in list, index 14.
        currentPlaceData = new MyPlacesListData("Top 25 of Roman Britain", stringArrayList14,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList15 = new ArrayList<>();
        stringArrayList15.add("RP10253");
        stringArrayList15.add("RP10254");
        stringArrayList15.add("RP10255");
        stringArrayList15.add("RP10257");
        stringArrayList15.add("RP10258");
        stringArrayList15.add("RP10259");
        stringArrayList15.add("RP10260");
        stringArrayList15.add("RP10261");
        stringArrayList15.add("RP10262");
        stringArrayList15.add("RP10263");
        stringArrayList15.add("RP10264");
        stringArrayList15.add("RP10265");
        stringArrayList15.add("RP10266");
        stringArrayList15.add("RP10267");
        stringArrayList15.add("RP10269");
        stringArrayList15.add("RP10270");
        stringArrayList15.add("RP10271");
        stringArrayList15.add("RP10272");
        stringArrayList15.add("RP10273");
        stringArrayList15.add("RP10274");
        stringArrayList15.add("RP10275");
        stringArrayList15.add("RP10276");
        stringArrayList15.add("RP10277");
        stringArrayList15.add("RP10279");
        stringArrayList15.add("RP10280");
        stringArrayList15.add("RP10281");
        stringArrayList15.add("RP10282");
        stringArrayList15.add("RP10283");
        stringArrayList15.add("RP10284");



        // Sixteenth built-in list, index 15.
        currentPlaceData = new MyPlacesListData("Roman London", stringArrayList15,false);
        placeLists.add(currentPlaceData);

        ArrayList<String> stringArrayList16 = new ArrayList<>();
        stringArrayList16.add("21945");
        stringArrayList16.add("21909");
        stringArrayList16.add("17237");
        stringArrayList16.add("21769");
        stringArrayList16.add("17070");
        stringArrayList16.add("16882");
        stringArrayList16.add("15898");
        stringArrayList16.add("10975");
        stringArrayList16.add("14305");
        stringArrayList16.add("104");
        stringArrayList16.add("5472");
        stringArrayList16.add("1463");
        stringArrayList16.add("21954");
        stringArrayList16.add("22862");

        stringArrayList16.add("21091");
        stringArrayList16.add("121");
        stringArrayList16.add("22229");
        stringArrayList16.add("15897");
        stringArrayList16.add("166");
        stringArrayList16.add("173");
        stringArrayList16.add("2");
        stringArrayList16.add("184");
        stringArrayList16.add("105");
        stringArrayList16.add("156");
        stringArrayList16.add("6535");
        stringArrayList16.add("106");
        stringArrayList16.add("12782");
        stringArrayList16.add("16719");
        stringArrayList16.add("1453");
        stringArrayList16.add("21351");
        stringArrayList16.add("21353");
        stringArrayList16.add("16884");
        stringArrayList16.add("1888");
        stringArrayList16.add("4156");
        stringArrayList16.add("1445");
        stringArrayList16.add("171");
        stringArrayList16.add("15960");
        stringArrayList16.add("21653");
        stringArrayList16.add("21949");
        stringArrayList16.add("21987");
        stringArrayList16.add("10647");
        stringArrayList16.add("21352");
        stringArrayList16.add("16721");
        stringArrayList16.add("1452");
        stringArrayList16.add("1438");
        stringArrayList16.add("22545");
        stringArrayList16.add("16570");
        stringArrayList16.add("16777");
        stringArrayList16.add("168");

        // Seventeenth and last built-in list, index 16. User trips therefore always start at index
        // 17 of placeLists.
        currentPlaceData = new MyPlacesListData("Sites with detailed coverage", stringArrayList16,false);
        placeLists.add(currentPlaceData);

        try {

            // Restored user trips go after the 17 built-ins and keep their stored order. For
            // example, a store holding 17 built-ins plus trips A and B yields newPlaces [A, B] and
            // a placeLists of 19 entries, with A at 17 and B at 18. Whole objects are kept, so any
            // places already added to those trips remain.
            placeLists.addAll(newPlaces);
        }catch (Exception error){

        }

        // Assigns the same list object, not a copy. Later additions to placeLists are therefore
        // also seen through myPlacesList until myPlacesList is replaced.
        myPlacesList.myPlacesListDataArrayList = placeLists;

        // Writes the rebuilt list back, replacing what was cleared above. The stored order becomes
        // the built-ins followed by user trips, which the next start relies on when it filters by
        // flag.
        PrefUtils.setMyPlace(myPlacesList,MyPlacesActivity.this);
        // The adapter receives both the in-memory list and a copy freshly read from storage right
        // after the write. Both hold the same entries at this point.
        placesAdapter = new MyPlacesMainRecyclerViewAdapter(myPlacesList.myPlacesListDataArrayList,PrefUtils.getMyPlace(MyPlacesActivity.this), mListener, MyPlacesActivity.this);
        placesRecyclerView.setAdapter(placesAdapter);


        // Private preferences that hold the purchase state ("isPurchase") and the visit counter
        // ("dailyVisits") read by the add button.
        purchasePrefs = getSharedPreferences("TTR_PURCHASE",
                MODE_PRIVATE);

        imgAddTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an "isPurchase" value equal to "true", ignoring case, counts as purchased.
                // Any other value takes this branch, where adding may be gated by the visit
                // counter.
                if (!purchasePrefs.getString("isPurchase", null).equalsIgnoreCase("true")) {
                    // The gate opens only above 20: 21 visits opens the purchase screen, while 20
                    // or fewer falls through to a normal add. The default of -1 means a missing
                    // counter never triggers the gate.
                    if (purchasePrefs.getInt("dailyVisits", -1) > 20) {
                        // The extras "inAppPurchase" = "yes" and "text" = "big" are read by the
                        // purchase activity. The trip is not added and the typed name is kept.
                        Intent intent = new Intent(MyPlacesActivity.this, SecondInAppPurchaseActivity.class);
                        intent.putExtra("inAppPurchase", "yes");
                        intent.putExtra("text", "big");
                        startActivity(intent);
                    } else {
                        // Only a zero-length name is rejected. A name made only of spaces passes
                        // and becomes a trip title.
                        if (etTripName.getText().toString().length() == 0) {
                            Toast.makeText(MyPlacesActivity.this, "Please Enter Trip Name", Toast.LENGTH_SHORT).show();
                        } else {
                            // Re-reads the stored holder, then replaces its list with placeLists,
                            // which still holds everything built in onCreate plus earlier adds.
                            // The saved list therefore always matches what is on screen.
                            myPlacesList = PrefUtils.getMyPlace(MyPlacesActivity.this);
                            // A new trip starts with no place IDs (null) and the flag true. The
                            // flag is what lets the next onCreate keep it when the built-in lists
                            // are rebuilt.
                            currentPlaceData = new MyPlacesListData(etTripName.getText().toString(), null, true);
                            placeLists.add(currentPlaceData);
                            myPlacesList.myPlacesListDataArrayList = placeLists;
                            PrefUtils.setMyPlace(myPlacesList, MyPlacesActivity.this);
                            // A fresh adapter is built and attached instead of updating the old
                            // one. Reassigning the field lets the switch listener target this new
                            // adapter from now on.
                            placesAdapter = new MyPlacesMainRecyclerViewAdapter(myPlacesList.myPlacesListDataArrayList, myPlacesList, mListener, MyPlacesActivity.this);
                            placesRecyclerView.setAdapter(placesAdapter);
                            placesAdapter.notifyDataSetChanged();
                            // The field is cleared only after the save, so a failed save would
                            // leave the typed name in place.
                            etTripName.setText("");
                            // Reapplies the filter that matches the switch's current state, so the
                            // new adapter shows the same mode the user had selected.
                            if (switchList.isChecked()) {
                                placesAdapter.getFilter().filter("1");
                            } else {
                                placesAdapter.getFilter().filter("2");
                            }

                        }
                    }
                } else {
                    // Purchased users get the same add steps with no visit gate. Any change to how
                    // a trip is added must be made in both branches to keep them alike.
                    if (etTripName.getText().toString().length() == 0) {
                        Toast.makeText(MyPlacesActivity.this, "Please Enter Trip Name", Toast.LENGTH_SHORT).show();
                    } else {
                        // Same sequence as the non-purchased path: read the stored holder, append
                        // the flagged trip to placeLists, save, rebind a new adapter and clear the
                        // field.
                        myPlacesList = PrefUtils.getMyPlace(MyPlacesActivity.this);
                        currentPlaceData = new MyPlacesListData(etTripName.getText().toString(), null, true);
                        placeLists.add(currentPlaceData);
                        myPlacesList.myPlacesListDataArrayList = placeLists;
                        PrefUtils.setMyPlace(myPlacesList, MyPlacesActivity.this);
                        placesAdapter = new MyPlacesMainRecyclerViewAdapter(myPlacesList.myPlacesListDataArrayList, myPlacesList, mListener, MyPlacesActivity.this);
                        placesRecyclerView.setAdapter(placesAdapter);
                        placesAdapter.notifyDataSetChanged();
                        etTripName.setText("");
                        // As in the other branch, the filter sent to the new adapter is "1" when
                        // the switch is checked and "2" when it is not.
                        if (switchList.isChecked()) {
                            placesAdapter.getFilter().filter("1");
                        } else {
                            placesAdapter.getFilter().filter("2");
                        }
                    }
                }
            }
        });
        // Toggling the switch filters whatever adapter placesAdapter holds when it fires. It does
        // not rebuild or save anything, so the stored lists are unchanged by a toggle.
        switchList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    placesAdapter.getFilter().filter("1");
                } else {
                    placesAdapter.getFilter().filter("2");
                }
            }
        });
    }

}
