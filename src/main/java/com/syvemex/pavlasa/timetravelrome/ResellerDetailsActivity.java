/*
 * Shows one reseller content item passed in the intent: its title, its description and, when it
 * has a usable image address, the image loaded through Glide. The header shows the reseller name
 * from the stored code data.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvemex.pavlasa.Objects.ExtraContentItem;
import com.syvemex.pavlasa.helpers.PrefUtils;
import gr.magicapps.timetravelrome.R;

public class ResellerDetailsActivity extends AppCompatActivity {

    ExtraContentItem contentItem;
    TextView titleView,descriptionView,headerText;
    ImageView contentImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_details);

        // The caller must pass an ExtraContentItem under "reseller_details"; the rest of onCreate
        // reads it.
        contentItem=(ExtraContentItem) getIntent().getSerializableExtra("reseller_details");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        getSupportActionBar().setTitle("Back");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView =findViewById(R.id.tvTitle);
        descriptionView =findViewById(R.id.tvDescription);
        contentImage=findViewById(R.id.imgContent);
        headerText=findViewById(R.id.tvHeader);
        headerText.setText(PrefUtils.getCodeData(this).getReseller_name());
        titleView.setText(contentItem.getExtraContentTitle());
        descriptionView.setText(contentItem.getExtraContentDescription());
        // Hidden by default, so nothing shows until a load has been started.
        contentImage.setVisibility(View.GONE);

        // Blank addresses and the literal text null, in any case, are treated as having no image.
        if(contentItem.getExtraContentImage().trim().length()==0||contentItem.getExtraContentImage().equalsIgnoreCase("null")){
            contentImage.setVisibility(View.GONE);
        }else{
            try {
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on
                // disk.
                Glide.with(this).load(contentItem.getExtraContentImage())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Hides the view when loading fails; returning true tells Glide
                                // the failure is handled, so it sets no error image on the target.
                                contentImage.setVisibility(View.GONE);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded image into the view as
                                // usual.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(contentImage);
                // Shown as soon as the load is queued; a later failure hides it again through the
                // listener.
                contentImage.setVisibility(View.VISIBLE);
            }catch (Exception e){
                // A load that throws while being set up leaves the image hidden.
                contentImage.setVisibility(View.GONE);
            }
        }


    }
}
