/*
 * Shows the details page for one place taken from the fragment arguments: its type, precision,
 * time of existence, an about text, a gallery thumbnail row and up to five rows that open external
 * links. onCreate reads the Place. onCreateView binds the views, picks full or sample content from
 * the "TTR_PURCHASE" preferences, fills the texts and posts a gallery-count request; its reply
 * decides whether showThumbnail runs. Every link row's click goes through
 * displayMovingOutsideAppMessage, which asks for confirmation once, stores that answer in the same
 * preferences and then launches an ACTION_VIEW intent. onResume repeats the full/sample choice, so
 * preference changes made while the fragment was away show when it returns.
 */
package com.syvemex.pavlasa.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvemex.pavlasa.Objects.GalleryCountResponse;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.billing.BillingManager;
import com.syvemex.pavlasa.billing.BillingProvider;
import com.syvemex.pavlasa.custom.PostServiceCall;
import com.syvemex.pavlasa.timetravelrome.GalleryActivity;
import com.syvemex.pavlasa.timetravelrome.InAppPurchaseActivity;
import com.syvemex.pavlasa.helpers.Constants;

import gr.magicapps.timetravelrome.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BillingProvider with fixed answers: no billing manager, and the map is never reported
 * as purchased.
 */
public class AboutFragment extends Fragment implements BillingProvider {

    /**
     * newInstance stores the Place under this key and onCreate reads it back, so both must use the
     * same key.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set only when the place has its own about text that is neither empty nor "PECS"; otherwise
     * it stays null.
     */
    String aboutHtml;
    TextView aboutText;

    LinearLayout britainWikiLayout;
    LinearLayout englandWikiLayout;
    TextView countText;
    /**
     * Set only in the branch where the place's own about text is empty or "PECS", so at most one
     * of this and aboutHtml is filled.
     */
    String historicEnglandHtml;
    TextView historicEnglandText;
    LinearLayout originalLayout;
    LinearLayout pecsLayout;
    TextView sampleText;
    LinearLayout sampleLayout;
    /**
     * Assigned once in onCreate; every listener reads it when clicked, not when it is created.
     */
    Place place;
    /**
     * Bound in onCreateView and read later by onResume and displayMovingOutsideAppMessage, which
     * both run only after the view exists.
     */
    SharedPreferences preferences;
    LinearLayout precisionLayout;
    TextView precisionText;
    TextView timeExistenceText;
    LinearLayout thumbnailLayout;
    ImageView thumbnailImage;
    TextView typeText;
    TextView wikiLocalText;
    LinearLayout wikiEnLayout;
    LinearLayout wikiItLayout;

    /**
     * Reads the link from place at click time, then defers to the shared confirm-and-open flow.
     */
    public class WikiLinkClickListener implements View.OnClickListener {
        public WikiLinkClickListener() {
        }

        public void onClick(View view) {
            String wikilink = AboutFragment.this.place.getWikilink();

            displayMovingOutsideAppMessage(wikilink);
        }
    }

    /**
     * Opens the place's Pecs link through the shared confirm-and-open flow.
     */
    public class PecsLinkClickListener implements View.OnClickListener {
        public PecsLinkClickListener() {
        }

        public void onClick(View view) {
            String weblink = AboutFragment.this.place.getPecslink();

            displayMovingOutsideAppMessage(weblink);
        }
    }

    /**
     * Opens the place's historic England link through the shared confirm-and-open flow.
     */
    public class HistoricEnglandLinkClickListener implements View.OnClickListener {
        public HistoricEnglandLinkClickListener() {
        }

        public void onClick(View view) {
            String weblink = AboutFragment.this.place.getHistoricenglandlink();
            displayMovingOutsideAppMessage(weblink);
        }
    }

    /**
     * Opens the place's Roman Britain link through the shared confirm-and-open flow.
     */
    public class RomanBritainLinkClickListener implements View.OnClickListener {
        public RomanBritainLinkClickListener() {
        }

        public void onClick(View view) {
            String displayurl = AboutFragment.this.place.getRomanBritainLink();

            displayMovingOutsideAppMessage(displayurl);
        }
    }

    /**
     * Asks the server how many gallery photos the place has and shows or hides the thumbnail row
     * to match. A progress dialog that cannot be cancelled stays up until response or error
     * dismisses it. On error the thumbnail views keep their current state. Without a network only
     * a toast appears and no request is made.
     */
    private void doPostNetworkOperationGetGalleryCount() {
        if (isNetworkConnected()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading ...");
            dialog.setCancelable(false);
            dialog.show();
            JSONObject object = new JSONObject();
            String dareId;
            // Level 1 places are keyed by DareID and all others by TtID. showThumbnail and
            // AncientTextsFragment use the same choice, so the id sent here matches the one used
            // to find drawables and texts.
            if (place.getPlaceLevel() == Constants.PLACE_LEVEL1)
                dareId = place.getDareID();
            else
                dareId = place.getTtID();
            // A JSONException here is ignored and the request is still sent.
            try {
                object.put("place_dareid", dareId);
            } catch (JSONException e) {
            }


            String url = "http://service.example/Api/Gallery/get_photos_count_of_places";

            // PostServiceCall is subclassed inline; call() sends the request, and the outcome
            // comes back through response or error.
            new PostServiceCall(url, object) {

                @Override
                public void response(String response) {
                    Gson gson = new GsonBuilder().create();
                    // A count of 0 hides both views. A positive count shows it in brackets, e.g.
                    // 12 becomes "(12)". A reply that does not parse, or parses to null, throws
                    // here and is handled like zero.
                    try {
                        GalleryCountResponse galleryCountResponse
                                = gson.fromJson(response, GalleryCountResponse.class);
                        if (galleryCountResponse.getPhotosCount() == 0) {
                            thumbnailLayout.setVisibility(View.GONE);
                            thumbnailImage.setVisibility(View.GONE);
                        } else {
                            thumbnailLayout.setVisibility(View.VISIBLE);
                            countText.setText("(" + galleryCountResponse.getPhotosCount() + ")");
                            showThumbnail();
                        }
                    } catch (Exception e) {
                        thumbnailLayout.setVisibility(View.GONE);
                        thumbnailImage.setVisibility(View.GONE);
                    }
                    // Runs after both the normal path and the catch, so the dialog is closed once
                    // any reply has been handled.
                    dialog.dismiss();
                }

                @Override
                public void error(String message) {
                    dialog.dismiss();
                }
            }.call();
        } else {
            Toast.makeText(getActivity(), "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts the device as connected when an active network exists at all. It does not check that
     * the network can actually reach the server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Fragments are recreated by the framework through this no-argument constructor, so the Place
     * must travel in the arguments rather than in a constructor.
     */
    public AboutFragment() {
    }

    /**
     * The Place goes into the argument Bundle as a Serializable, so it survives the fragment being
     * destroyed and recreated.
     */
    public static AboutFragment newInstance(Place place) {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, place);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments place stays null. onCreateView then uses it with no null check, so the
        // fragment must be built with newInstance.
        if (getArguments() != null) {
            this.place = (Place) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        // preferences is bound here, not in onCreate. onResume relies on it and runs after this
        // method.
        this.preferences = getActivity().getSharedPreferences("TTR_PURCHASE", Context.MODE_PRIVATE);
        this.wikiEnLayout = (LinearLayout) rootView.findViewById(R.id.llWikiEN);
        this.wikiItLayout = (LinearLayout) rootView.findViewById(R.id.llWikiIT);
        this.pecsLayout = (LinearLayout) rootView.findViewById(R.id.llWikiPECS);
        this.englandWikiLayout = (LinearLayout) rootView.findViewById(R.id.llWikiEngland);
        this.britainWikiLayout = (LinearLayout) rootView.findViewById(R.id.llWikiBritain);
        LinearLayout timeExistenceLayout = (LinearLayout) rootView.findViewById(R.id.llExistense);
        this.originalLayout = (LinearLayout) rootView.findViewById(R.id.llOriginal);
        this.sampleLayout = (LinearLayout) rootView.findViewById(R.id.llSample);
        this.precisionLayout = (LinearLayout) rootView.findViewById(R.id.llprecision);
        this.typeText = (TextView) rootView.findViewById(R.id.tvType);
        this.precisionText = (TextView) rootView.findViewById(R.id.tvPrecision);
        this.timeExistenceText = (TextView) rootView.findViewById(R.id.tvTimeExistence);
        this.aboutText = (TextView) rootView.findViewById(R.id.tvAbout);
        this.historicEnglandText = (TextView) rootView.findViewById(R.id.tvHistoricEnglandText);
        this.wikiLocalText = (TextView) rootView.findViewById(R.id.tvWikiLocal);
        this.sampleText = (TextView) rootView.findViewById(R.id.tvSampleText);
        countText = (TextView) rootView.findViewById(R.id.tvCount);
        thumbnailImage = (ImageView) rootView.findViewById(R.id.imgThumbnail);
        thumbnailLayout = (LinearLayout) rootView.findViewById(R.id.llThumbnail);

        // Full content shows when the purchase flag is "true" or the daily visit count is at most
        // 20. A missing count reads as -1 and so counts as within the limit. For example, 20 gives
        // the full view; 21 gives the sample plus the limit dialog; 22 gives the sample with no
        // dialog.
        if (this.preferences.getString("isPurchase", null).equalsIgnoreCase("true")
                || this.preferences.getInt("dailyVisits", -1) <= 20) {
            originalLayout.setVisibility(View.VISIBLE);
            sampleLayout.setVisibility(View.GONE);
        } else {
            originalLayout.setVisibility(View.GONE);
            sampleLayout.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the Spanned into a plain String. Any styling from the
            // HTML is lost and only its text is shown.
            String message = "" + Html.fromHtml(this.getResources().getString(R.string.sample_article_about));
            sampleText.setText(message);
            // The dialog is tied to the exact count 21, the first value past the limit. It appears
            // whenever the view is built at that count and never for higher counts.
            if (this.preferences.getInt("dailyVisits", -1) == 20 + 1) {
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(R.string.reached_daily_limit);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Purchase Pro",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The purchase screen is opened with the extras
                                // "inAppPurchase"="yes" and "text"="big".
                                Intent inAppPurchase = new Intent(getActivity(), InAppPurchaseActivity.class);
                                inAppPurchase.putExtra("inAppPurchase", "yes");
                                inAppPurchase.putExtra("text", "big");
                                startActivity(inAppPurchase);
                            }
                        });
                alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog; the sample content stays in place.
                        dialog.cancel();
                    }
                });

                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setTitle("Daily limit");
                alertDialog.show();
            }
        }


        // Keeps only the part before the first "/", so "A/B" shows as "A". Any exception, such as
        // a null value, is swallowed and the view keeps its layout text.
        try {
            this.timeExistenceText.setText(getString(R.string.time_existence) + " " + this.place.getTimeofExistence().split("/")[0]);
        } catch (Exception e) {
        }

        // A non-empty precision is shown with a metre suffix, e.g. "50" becomes the precision
        // label followed by "50 m". An empty value hides the whole row.
        if (this.place.getPrecision().length() > 0) {
            this.precisionText.setText(getString(R.string.precision) + " " + this.place.getPrecision() + " m");
        } else {
            this.precisionLayout.setVisibility(View.GONE);
        }
        this.typeText.setText(getString(R.string.type) + " " + this.place.getPtype());


        // Every link row starts hidden, and each is revealed below only when the place has that
        // link, so a place without a link shows no row for it.
        this.wikiEnLayout.setVisibility(View.GONE);
        this.wikiItLayout.setVisibility(View.GONE);
        this.pecsLayout.setVisibility(View.GONE);
        this.englandWikiLayout.setVisibility(View.GONE);
        this.britainWikiLayout.setVisibility(View.GONE);

        //Making request to server for gallery count
        doPostNetworkOperationGetGalleryCount();


        // The English wiki link counts as absent when it is empty, "0" or the literal text "null",
        // in any letter case. If the value itself is null, the exception is swallowed and the row
        // stays hidden.
        try {
            if (!this.place.getWikilink().equalsIgnoreCase("null") && !this.place.getWikilink().equalsIgnoreCase("") && !this.place.getWikilink().equalsIgnoreCase("0")) {
                this.wikiEnLayout.setVisibility(View.VISIBLE);
                this.wikiEnLayout.setOnClickListener(new WikiLinkClickListener());
            }
        } catch (Exception e) {
        }
        // Both branches check the same four links in the same way. They differ only in using the
        // named listener classes here and inline listeners for level-2 places.
        if (this.place.getPlaceLevel() != Constants.PLACE_LEVEL2) {

            try {
                if (!this.place.getWikilinkLocal().equalsIgnoreCase("")
                        && !this.place.getWikilinkLocal().equalsIgnoreCase("0")) {
                    this.wikiItLayout.setVisibility(View.VISIBLE);
                    // A final copy is needed for the anonymous listener. It captures the value at
                    // build time, while the named listeners read place when clicked.
                    final String wikilinkLocal = this.place.getWikilinkLocal();
                    this.wikiLocalText.setText(getString(R.string.wikipedia_it) + " " + wikilinkLocal.substring(8, 10).toUpperCase());
                    this.wikiItLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            displayMovingOutsideAppMessage(wikilinkLocal);
                        }
                    });
                }
            } catch (Exception e) {
            }


            try {
                // Only the empty string counts as absent for this link.
                if (!this.place.getPecslink().equalsIgnoreCase("")) {

                    this.pecsLayout.setVisibility(View.VISIBLE);

                    this.pecsLayout.setOnClickListener(new PecsLinkClickListener());

                }
            } catch (Exception e) {
            }

            try {
                if (!this.place.getHistoricenglandlink().equalsIgnoreCase("")) {
                    this.englandWikiLayout.setVisibility(View.VISIBLE);
                    this.englandWikiLayout.setOnClickListener(new HistoricEnglandLinkClickListener());
                }
            } catch (Exception e) {
            }


            try {
                if (!this.place.getRomanBritainLink().equalsIgnoreCase("")) {
                    this.britainWikiLayout.setVisibility(View.VISIBLE);
                    this.britainWikiLayout.setOnClickListener(new RomanBritainLinkClickListener());
                }
            } catch (Exception e) {
            }
        } else {
            try {

                if (!this.place.getWikilinkLocal().equalsIgnoreCase("")
                        && !this.place.getWikilinkLocal().equalsIgnoreCase("0")) {
                    this.wikiItLayout.setVisibility(View.VISIBLE);
                    final String wikilinkLocal = this.place.getWikilinkLocal();
                    this.wikiLocalText.setText(getString(R.string.wikipedia_it) + " " + wikilinkLocal.substring(8, 10).toUpperCase());
                    this.wikiItLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            displayMovingOutsideAppMessage(wikilinkLocal);
                        }
                    });
                }
            } catch (Exception e) {
            }
            try {
                if (!this.place.getPecslink().equalsIgnoreCase("")) {
                    this.pecsLayout.setVisibility(View.VISIBLE);
                    this.pecsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String displayurl = place.getPecslink();
                            displayMovingOutsideAppMessage(displayurl);
                        }
                    });
                }
            } catch (Exception e) {
            }
            try {
                if (!this.place.getHistoricenglandlink().equalsIgnoreCase("")) {
                    this.englandWikiLayout.setVisibility(View.VISIBLE);

                    this.englandWikiLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String displayurl = place.getHistoricenglandlink();
                            displayMovingOutsideAppMessage(displayurl);
                        }
                    });
                }
            } catch (Exception e) {
            }
            try {
                if (!this.place.getRomanBritainLink().equalsIgnoreCase("")) {
                    this.britainWikiLayout.setVisibility(View.VISIBLE);
                    this.britainWikiLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            displayMovingOutsideAppMessage(place.getRomanBritainLink());
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
        try {
            if (this.place.getAbout().equalsIgnoreCase("") || this.place.getAbout().equalsIgnoreCase("PECS")) {
                if (this.place.getPlaceLevel() == Constants.PLACE_LEVEL2 || this.place.getHistoricenglandtext().equalsIgnoreCase("")) {
                    this.historicEnglandHtml = getString(R.string.no_about_text);
                } else {
                    this.historicEnglandHtml = this.place.getHistoricenglandtext() + "<br>" + ("<b>" + getString(R.string.historicenglandtext_cpr) + "</b>");
                }
            } else {
                this.aboutHtml = this.place.getAbout() + "<br>" + ("<b>" + getString(R.string.timetravelrome_cpr) + "</b>");
            }
        } catch (Exception e) {
        }
        // LinkMovementMethod makes links inside the about HTML clickable. Any exception while
        // setting the text is swallowed.
        try {
            this.aboutText.setText(Html.fromHtml(this.aboutHtml));
            this.aboutText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
        }
        try {
            this.historicEnglandText.setText(Html.fromHtml(this.historicEnglandHtml));
        } catch (Exception e) {
        }
        return rootView;
    }

    /**
     * Repeats only the full/sample choice from onCreateView, without the daily-limit dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.preferences.getString("isPurchase", null).equalsIgnoreCase("true")
                || this.preferences.getInt("dailyVisits", -1) <= 20) {
            originalLayout.setVisibility(View.VISIBLE);
            sampleLayout.setVisibility(View.GONE);
        } else {
            originalLayout.setVisibility(View.GONE);
            sampleLayout.setVisibility(View.VISIBLE);
            String message = "" + Html.fromHtml(this.getResources().getString(R.string.sample_article_about));
            sampleText.setText(message);
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return null;
    }

    @Override
    public boolean isMapPurchased() {
        return false;
    }

    /**
     * Builds a drawable name from "thumbnail_" plus the lower-cased place id, e.g. id "ABC12"
     * gives "thumbnail_abc12", and looks it up by name. getIdentifier returns 0 when no such
     * drawable exists. In that case the image is hidden but the row still opens GalleryActivity.
     * Otherwise the image is shown, and both the row and the image open the gallery with the
     * Place.
     */
    public void showThumbnail() {
        String placeId;
        if (place.getPlaceLevel() == Constants.PLACE_LEVEL1)
            placeId = place.getDareID();
        else
            placeId = place.getTtID();
        placeId = "thumbnail_" + placeId.toLowerCase();

        int resID = getActivity().getResources().getIdentifier(placeId, "drawable", getActivity().getPackageName());
        if (resID == 0) {
            thumbnailImage.setVisibility(View.GONE);
            thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("Place", place);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            thumbnailImage.setVisibility(View.VISIBLE);
            thumbnailImage.setImageResource(resID);
            thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("Place", place);
                    getActivity().startActivity(intent);
                }
            });
            thumbnailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("Place", place);
                    getActivity().startActivity(intent);
                }
            });
        }
    }


    /**
     * The first time, a dialog asks before leaving the app. OK stores "outsideAppPopup"="true",
     * then opens the link. Cancel stores nothing, so the next click asks again. Once any value is
     * stored, links open directly. commit() writes synchronously before the activity starts.
     */
    public void displayMovingOutsideAppMessage(final String linkToActivate) {
        String displayMessage = preferences.getString("outsideAppPopup", null);
        if (displayMessage == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.moving_outside_the_app_message)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("outsideAppPopup", "true");
                            editor.commit();
                            // Uri.parse accepts the raw link string, and the system picks an app
                            // that can view it.
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(linkToActivate));
                            startActivity(in);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.create().show();
        } else {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(linkToActivate));
            startActivity(in);
        }
    }


}
