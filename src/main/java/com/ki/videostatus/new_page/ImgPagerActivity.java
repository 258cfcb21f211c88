/*
 * Shows a swipeable gallery of images whose list arrives as JSON in the launching intent, and lets
 * the user favourite, share or save the image on the current page. Favourites are stored as a Gson
 * JSON list in LocalData under "favimglist", reloaded by favunfav() on each page change and
 * toggle, and matched by image name. Share and download first fetch the current image into bm on a
 * background task. sharesave() then writes it to a PNG, and either registers the file with the
 * media store or opens a share intent.
 */
package com.ki.videostatus.new_page;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.LocalData;
import com.ki.videostatus.helper.loadads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImgPagerActivity extends AppCompatActivity {

    @BindView(R.id.vp_qt)
    ViewPager vp_qt;

    @BindView(R.id.iv_left)
    ImageView iv_left;

    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.iv_back)
    RelativeLayout iv_back;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.iv_fav)
    ImageView iv_fav;

    @BindView(R.id.iv_down)
    ImageView iv_down;

    /**
     * The gallery list decoded from the intent, and its indices are the ViewPager page positions.
     */
    ArrayList<ModelClass> al_msg = new ArrayList<>();

    /**
     * Counts page selections toward the next interstitial; see showad().
     */
    int adctr = 0;
    AdView mAdView;
    AdRequest adRequest;
    boolean isfav = false;
    /**
     * In-memory copy of the stored favourites. favunfav() replaces it from LocalData, so any
     * change must be saved back before that runs.
     */
    ArrayList<ModelClass> al_fav = new ArrayList<>();
    /**
     * favpos and isfav describe the current page and hold only after favunfav() has run for it.
     */
    int favpos = 0;
    /**
     * Name and URL of the image on the current page, and the favourite check matches on the name.
     */
    String c_imgtitle = "";
    String c_imgurl = "";
    /**
     * Static, so every instance of this activity shares it. True means an interstitial was already
     * requested for share or download on the current page; page changes reset it.
     */
    public static boolean is_ad_open_img=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_pager);
        ButterKnife.bind(this);
        // Must follow setContentView, because it looks up the banner view by id.
        loadadvert();
        // The intent supplies the starting page index, defaulting to 0, and the gallery list as a
        // JSON array of ModelClass.
        int pos = getIntent().getIntExtra("pos",0);
        String array = getIntent().getStringExtra("array");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_msg = gson.fromJson(array, type);


        // Set here directly because the listener is attached only after setCurrentItem, so the
        // starting page never reaches onPageSelected.
        c_imgtitle=al_msg.get(pos).getImage_name();
        c_imgurl=al_msg.get(pos).getImage_url();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        vp_qt.setAdapter(new ViewPagerAdapter(ImgPagerActivity.this, al_msg));
        vp_qt.setCurrentItem(pos);
        vp_qt.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Clearing the flag makes the first share or download on the new page request an
                // interstitial again.
                is_ad_open_img=false;
                c_imgtitle=al_msg.get(i).getImage_name();
                c_imgurl=al_msg.get(i).getImage_url();
                favunfav();
                showad();


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes the entry that favunfav() located at favpos. In either branch the icon
                // set here is then replaced by favunfav().
                if (isfav) {
                    iv_fav.setImageResource(R.mipmap.unfav_128_trans);
                    al_fav.remove(favpos);
                } else {
                    isfav = true;
                    iv_fav.setImageResource(R.mipmap.fav_128_trans);
                    // For example, with two stored favourites the new entry gets pos 1.
                    int p= al_fav.size()-1;
                    al_fav.add(new ModelClass(p,c_imgurl,c_imgtitle));
                }
                // Saving must come before favunfav(), which reloads al_fav from LocalData and
                // would otherwise discard this change.
                String str_array = new Gson().toJson(al_fav);
                LocalData.setString(ImgPagerActivity.this, "favimglist", str_array);
                favunfav();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an ad was already requested on this page, the image is fetched at once.
                // Otherwise the flag is set and the fetch waits for the interstitial callback.
                if (is_ad_open_img ){
                    findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                // Downloads on a background thread, using whichever page is
                                // current when it runs. If decoding fails, bm is null and
                                // sharesave() shows the error toast. After an IOException, bm
                                // is null too.
                                URL url = new URL(al_msg.get(vp_qt.getCurrentItem()).getImage_url());
                                try (InputStream in = url.openConnection().getInputStream()) {
                                    bm = BitmapFactory.decodeStream(in);
                                }
                            } catch (IOException e) {
                                bm = null;
                                System.out.println(e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // Runs on the UI thread after the download finishes; false sends the
                            // file to the Sent folder and opens a share intent.
                            findViewById(R.id.rl_pb).setVisibility(View.GONE);
                            sharesave(false);
                        }
                    }.execute();

                }else {
                    is_ad_open_img=true;
                    // The callback runs the same download-and-share steps whatever adStatus says.
                    loadads.getInstance().loadintertialads(ImgPagerActivity.this, new loadads.MyCallback() {
                        @Override
                        public void callbackCall(String adStatus) {
                            findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        URL url = new URL(al_msg.get(vp_qt.getCurrentItem()).getImage_url());
                                        try (InputStream in = url.openConnection().getInputStream()) {
                                            bm = BitmapFactory.decodeStream(in);
                                        }
                                    } catch (IOException e) {
                                        bm = null;
                                        System.out.println(e);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    findViewById(R.id.rl_pb).setVisibility(View.GONE);
                                    sharesave(false);
                                }
                            }.execute();
                        }
                    });

                }

            }
        });
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as sharing, except it ends in sharesave(true), which saves to the app
                // folder and registers the file with the media store.
                if (is_ad_open_img ){
                    findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                URL url = new URL(al_msg.get(vp_qt.getCurrentItem()).getImage_url());
                                try (InputStream in = url.openConnection().getInputStream()) {
                                    bm = BitmapFactory.decodeStream(in);
                                }
                            } catch (IOException e) {
                                bm = null;
                                System.out.println(e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            findViewById(R.id.rl_pb).setVisibility(View.GONE);
                            sharesave(true);
                        }
                    }.execute();

                }else {
                    is_ad_open_img=true;
                    loadads.getInstance().loadintertialads(ImgPagerActivity.this, new loadads.MyCallback() {
                        @Override
                        public void callbackCall(String adStatus) {
                            findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        URL url = new URL(al_msg.get(vp_qt.getCurrentItem()).getImage_url());
                                        try (InputStream in = url.openConnection().getInputStream()) {
                                            bm = BitmapFactory.decodeStream(in);
                                        }
                                    } catch (IOException e) {
                                        bm = null;
                                        System.out.println(e);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    findViewById(R.id.rl_pb).setVisibility(View.GONE);
                                    sharesave(true);
                                }
                            }.execute();
                        }
                    });

                }

            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_ad_open_img=false;
                // ViewPager clamps the index, so on the first page this tap only resets the ad
                // flag.
                vp_qt.setCurrentItem(vp_qt.getCurrentItem()-1);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_ad_open_img=false;
                // On the last page the index is clamped and the page stays where it is.
                vp_qt.setCurrentItem(vp_qt.getCurrentItem()+1);
            }
        });
        // Sets the favourite icon for the starting page, which the listener never sees.
        favunfav();

    }

    /**
     * Converts dp to pixels using the screen's horizontal physical dpi over the 160 dpi baseline.
     * For example, 10 dp at an xdpi of 320 gives round(10 × 2.0) = 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The first four page changes only count. From the fifth change on, each one requests an
     * interstitial until its callback resets adctr to 0.
     */
    public void showad() {
        adctr++;
        if (adctr >= 5) {
            loadads.getInstance().loadintertialads(ImgPagerActivity.this, new loadads.MyCallback() {
                @Override
                public void callbackCall(String adStatus) {
                    adctr = 0;
                }
            });
        }
    }

    public void loadadvert() {
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Each page is a view_imgpagelist item.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        /**
         * This is the list instance passed in, so the page count follows al_msg.
         */
        private ArrayList<ModelClass> data;
        Context context;
        private LayoutInflater inflater = null;


        public ViewPagerAdapter(Context context, ArrayList<ModelClass> d) {
            this.context = context;
            data = d;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated for each page that the ViewPager creates.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.view_imgpagelist,
                    container, false);


            final ImageView iv_img = itemView.findViewById(R.id.iv_img);

            Glide.with(context)
                    .load(data.get(position).getImage_url())
                    .into(iv_img);


            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so it can be removed directly.
            container.removeView((View) object);
        }
    }

    /**
     * Written by each background download and read by the sharesave() call in that task's
     * onPostExecute.
     */
    Bitmap bm;
    Uri outputFileUri;

    /**
     * Writes bm as a PNG into the app-named folder on external storage when issave is true, and
     * into its Sent subfolder otherwise. A failing FileProvider lookup, a null bm or a failed
     * write all end in the catch, which shows one error toast.
     */
    public void sharesave(boolean issave) {
        try {

            File root;
            if (issave) {
                root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) +
                        File.separator);

            } else {
                root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) +
                        File.separator
                        + "Sent" + File.separator);

            }


            root.mkdirs();
            // The timestamp has one-second resolution, so two writes within the same second use
            // the same file name.
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            final File imageFile = new File(root, "IMG" + timeStamp + ".png");

            // The authority is the package name plus ".provider". getUriForFile throws if no
            // registered FileProvider with that authority covers this path, and then nothing is
            // written.
            outputFileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);

            try (OutputStream fOut = new FileOutputStream(imageFile)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            if (issave) {
                ContentValues values = new ContentValues();
                // The DATA column records the file path, so the media store can index the saved
                // image.
                values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                ContentResolver contentResolver = getContentResolver();
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Toast.makeText(this, "Image Saved In " + getString(R.string.app_name) +" Folder", Toast.LENGTH_SHORT).show();
            }else {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                share.setType("image/png");
                startActivity(share);
            }


        } catch (Exception e) {
            Toast.makeText(this, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Reloads the favourites from LocalData, where a missing or empty value decodes to null and is
     * replaced by an empty list. It then looks for the first entry whose image name equals
     * c_imgtitle, ignoring case. That match sets favpos and isfav, and isfav then picks the icon.
     */
    public void favunfav() {

        String str_array = LocalData.getString(ImgPagerActivity.this,"favimglist", "");
        Type type = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        Gson gson = new Gson();
        al_fav = gson.fromJson(str_array, type);
        if (al_fav == null) {
            al_fav = new ArrayList<>();
        }
        isfav=false;

        for (int i = 0; i <al_fav.size() ; i++) {
            String name = al_fav.get(i).getImage_name();
            if (name.equalsIgnoreCase(c_imgtitle)){
                favpos=i;
                isfav=true;
                break;
            }
        }
        if (isfav)
            iv_fav.setImageResource(R.drawable.fav_black_fill);
        else
            iv_fav.setImageResource(R.drawable.unfav_black);
    }
}
