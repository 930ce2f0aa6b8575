/*
 * Binds a list of GalleryDetails to a RecyclerView of thumbnails and turns a tap into a
 * full-screen image viewer. onBindViewHolder loads each thumbnail with Glide and attaches a click
 * handler that builds a Dialog holding a ViewPager, driven by SlidingImage_Adapter over the same
 * items list and opened at the tapped position. The dialog's title, credit and licence texts and
 * its three link rows are filled for that position and refilled on every page change. Link taps go
 * through displayMovingOutsideAppMessage, which asks for confirmation before handing the address
 * to a view intent.
 */
package com.syvemex.pavlasa.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syvemex.pavlasa.Objects.GalleryDetails;
import com.squareup.picasso.Picasso;

import gr.magicapps.timetravelrome.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.RecViewHolder> {

    /**
     * Used for Glide, to build every dialog and to start the view activity, so it must be a
     * context that can show dialogs.
     */
    Context context;
    /**
     * Shared by reference with each SlidingImage_Adapter this class creates, so both index the
     * same list.
     */
    List<GalleryDetails> items;
    final ProgressDialog progressDialog;


    public GalleryAdapter(Context context, List<GalleryDetails> items) {
        this.context = context;
        this.items = items;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(false);

        Picasso.Builder builder = new Picasso.Builder(context);
    }

    /**
     * Holds the thumbnail ImageView, looked up once per inflated row so that each bind reuses it.
     */
    public class RecViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public RecViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgGallery);
        }
    }

    public void displayMovingOutsideAppMessage(String URL) {

        final String targetUrl;
        if (!URL.startsWith("http://") && !URL.startsWith("https://"))
            targetUrl = "http://" + URL;
        else
            targetUrl = URL;

        AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(context);
        myAlertDialogBuilder.setMessage(R.string.moving_outside_the_app_message)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Any failure to start the view intent, such as no app handling the URI,
                        // is caught and shown as a short toast instead of crashing.
                        try {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                            context.startActivity(myIntent);
                        } catch (Exception ex) {
                            Toast.makeText(context, "Invalid url or Browser not available to open url",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }
                });

        AlertDialog myDialog = myAlertDialogBuilder.create();
        myDialog.show();
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so the list must not be null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecViewHolder holder, final int position) {

        // Requests the image at 350 by 210 pixels and caches both the source and the resized
        // result on disk. Returning true from onLoadFailed tells Glide the failure is handled, so
        // the image_not_found drawable set here stays in place. Returning false from
        // onResourceReady lets Glide put the drawable into the view itself.
        Glide.with(context).load(items.get(position).getFilename())
                .apply(new RequestOptions().override(350, 210))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        holder.imageView.setImageResource(R.drawable.image_not_found);
                        String.valueOf(e);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        // The handler keeps the position captured at bind time. Each rebind replaces the handler
        // with a new one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses a full-screen theme with no title. Because the dialog is not cancelable,
                // the back key does not close it, so the close button is the way out.
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_gallery_detail_new);

                // A transparent window background lets the layout's own background show through.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ViewPager mPager = (ViewPager) dialog.findViewById(R.id.pager);
                // The pager gets the same list, so page index and item index match, and it opens
                // on the tapped image.
                mPager.setAdapter(new SlidingImage_Adapter(context, items, dialog));
                mPager.setCurrentItem(position);

                final TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
                final LinearLayout sourceLinear = (LinearLayout) dialog.findViewById(R.id.tvImageSource);
                final TextView authorName = (TextView) dialog.findViewById(R.id.tvAuthorName);
                final LinearLayout authorLinear = (LinearLayout) dialog.findViewById(R.id.authorContent);
                final TextView licence = (TextView) dialog.findViewById(R.id.tvLicense);
                final LinearLayout licenceLinear = (LinearLayout) dialog.findViewById(R.id.licenseContent);
                ImageView closeButton = (ImageView) dialog.findViewById(R.id.imgClose);

                // The texts and link targets for the first page are filled here because the page
                // listener is added only after setCurrentItem and is not called for that initial
                // page.
                title.setText(items.get(position).getTitle());
                authorName.setText("Photo Credits: " + items.get(position).getAuthor());

                sourceLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayMovingOutsideAppMessage(items.get(position).getSource_link());
                    }
                });
                authorLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayMovingOutsideAppMessage(items.get(position).getAuthor_link());
                    }
                });

                licence.setText("Licence Type: " + items.get(position).getLicense());
                licenceLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayMovingOutsideAppMessage(items.get(position).getLicense_link());
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // On every page change the texts are rewritten and the three link listeners are
                // replaced, so the links always point at the item now shown. The position
                // parameter here hides the bind-time one.
                mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(final int position) {
                        title.setText(items.get(position).getTitle());
                        authorName.setText("Photo Credits: " + items.get(position).getAuthor());
                        sourceLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                displayMovingOutsideAppMessage(items.get(position).getSource_link());
                            }
                        });
                        authorLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                displayMovingOutsideAppMessage(items.get(position).getAuthor_link());
                            }
                        });

                        licence.setText("Licence Type: " + items.get(position).getLicense());
                        licenceLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                displayMovingOutsideAppMessage(items.get(position).getLicense_link());
                            }
                        });


                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_gallery, parent, false);
        return new RecViewHolder(view);
    }

}
