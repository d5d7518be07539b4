/*
 * Runs the app's home screen: a full-screen tabbed pager of six image fragments, a boom menu built
 * from parallel resource arrays, and an optional banner ad. onCreate builds the menu, shows the
 * privacy policy on the first online run, and wires the pager. It then creates the click listener
 * that opens WallpaperFullActivity with the current tab's image list, and chooses a banner
 * network. Constant.ADS_MODEL is shared state: getAdsDetail and getAppDetail fill it from the
 * network, and the banner and privacy paths read it. The auto-wallpaper entry goes through the
 * storage permission check, counts saved .jpg files, and opens the live wallpaper picker for
 * AutoLiveWallpaperService.
 */
package com.syvotix.fruitswallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syvotix.fruitswallpaper.autowall.AutoLiveWallpaperService;
import com.syvotix.fruitswallpaper.autowall.AutoWallpaperSettingsActivity;
import com.syvotix.fruitswallpaper.fragments.FavoritesImageFragment;
import com.syvotix.fruitswallpaper.fragments.HomeFragment;
import com.syvotix.fruitswallpaper.fragments.LatestImagesFragment;
import com.syvotix.fruitswallpaper.fragments.RandomeImageFragment;
import com.syvotix.fruitswallpaper.fragments.RecentViewImagesFragment;
import com.syvotix.fruitswallpaper.fragments.SavedImageFragment;
import com.syvotix.fruitswallpaper.models.AdsModel;
import com.syvotix.fruitswallpaper.models.ImageModel;
import com.syvotix.fruitswallpaper.server.ApiClientForAds;
import com.syvotix.fruitswallpaper.server.WallpaperInterface;
import com.syvotix.fruitswallpaper.singleAdsIntegration.AdsMethodsListner;
import com.syvotix.fruitswallpaper.singleAdsIntegration.InterAdListener;
import com.syvotix.fruitswallpaper.utils.Constant;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomMenuButton;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The unqualified showExitDialog and showDialogCustomMessage calls resolve through
 * WallpaperBaseActivity, since this class does not define them.
 */
public class WallpaperMainActivity extends WallpaperBaseActivity {
    BoomMenuButton bmbHomeMenu;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * autoChangeWallpapers shows this loader; setupViewPager, onResume and the not-enough-images
     * branch hide it.
     */
    AVLoadingIndicatorView avi_loader;
    /**
     * Stays null unless addBannerAdsAdmob built a banner, which is why onPause, onResume and
     * onDestroy check it first.
     */
    AdView mAdViewAdmob;

    /**
     * Built in onCreate after the pager exists, because its onClick reads the adapter and the
     * current pager item.
     */
    InterAdListener interAdListener;
    public AdsMethodsListner adsMethodsListner;
    NativeAdLayout nativeAdLayout;
    /**
     * Holds the latest banner request, and onAdLoaded compares the loaded ad against it before
     * inflating anything.
     */
    NativeBannerAd nativeBannerAd;

    /**
     * Entry i of this array, textNameMenuSub and imgResource together make boom button i. The
     * order must match the index branches in onBoomButtonClick: 0 auto wallpaper, 1 its settings,
     * 2 share, 3 rate, 4 privacy policy. Reordering one array without the others and the branches
     * mismatches label and action.
     */
    int[] textNameMenu = {
            R.string.action_autowallpaper,
            R.string.action_autowallpaper_settings,
            R.string.action_shareapp,
            R.string.action_rateus,
            R.string.action_privacy
    };
    int[] textNameMenuSub = {
            R.string.action_autowallpaperText,
            R.string.action_autowallpaperSettingText,
            R.string.action_shareappText,
            R.string.action_rateusText,
            R.string.action_privacyText
    };
    int[] imgResource = {
            R.drawable.auto_wallpaper_menu,
            R.drawable.ic_wallpaper_settings,
            R.drawable.share_main_menu,
            R.drawable.rateus_icon,
            R.drawable.privacy_policy
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wallpaper_main_activity);
        avi_loader = findViewById(R.id.avi_loader);

        viewPager = findViewById(R.id.pager);
        bmbHomeMenu = findViewById(R.id.bmbHomeMenu);
        // Loops pieceNumber times for the layout's piece place enum and indexes the five-entry
        // arrays with i, so the layout may have at most five pieces. With three pieces, for
        // example, only auto wallpaper, settings and share appear.
        for (int i = 0; i < bmbHomeMenu.getPiecePlaceEnum().pieceNumber(); i++)
            bmbHomeMenu.addBuilder(new HamButton.Builder().normalImageRes(imgResource[i]).normalTextRes(textNameMenu[i]).subNormalTextRes(textNameMenuSub[i]).listener(new OnBMClickListener() {
                @Override
                public void onBoomButtonClick(int index) {
                    // index is the position of the tapped button, which is also the array slot its
                    // label and icon came from.
                    if (index == 0) {
                        // The boolean result is ignored: the call either starts the wallpaper flow
                        // or asks for the permission, and onRequestPermissionsResult resumes it.
                        isStoragePermissionGranted();
                    } else if (index == 1) {
                        Intent intent = new Intent(WallpaperMainActivity.this, AutoWallpaperSettingsActivity.class);
                        startActivity(intent);
                    } else if (index == 2) {
                        // Share text combines the app name with a store listing link built from
                        // this package name.
                        String message = "Hey " + getString(R.string.app_name) + " App Install from here https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                        intent.setType("text/plain");
                        // The share intent starts only when Constant.isAvailable approves it;
                        // otherwise a styled snackbar reports that nothing can handle it.
                        if (Constant.isAvailable(intent, WallpaperMainActivity.this)) {
                            startActivity(intent);
                        } else {
                            Snackbar snackbar = Snackbar.make(bmbHomeMenu, "There is no app availalbe for this task", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(Color.WHITE);
                            // snackbar_text is the design library's id for the snackbar message
                            // view, looked up here to recolor the text.
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(WallpaperMainActivity.this, R.color.colorPrimary));
                            snackbar.show();
                        }
                    } else if (index == 3) {
                        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else if (index == 4) {
                        if (Constant.isConnected(WallpaperMainActivity.this)) {
                            // With no ads model or data loaded yet, the link counts as missing.
                            String policyLink = Constant.ADS_MODEL != null && Constant.ADS_MODEL.getDataModel() != null ? Constant.ADS_MODEL.getDataModel().getPrivacy_policy_link() : null;
                            // The policy opens directly only when the cached link is non-empty.
                            // The existing check has already turned a missing model into null.
                            if (policyLink != null && !policyLink.equals("")) {
                                Constant.privacyPolicy(WallpaperMainActivity.this);
                            } else {
                                // Refetches the app details and opens the policy from the response
                                // only if it then carries a non-empty link; otherwise nothing is
                                // shown.
                                getAppDetail(1);
                            }
                        } else {
                            Toast.makeText(WallpaperMainActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }).unableColor(Color.WHITE).normalColor(Color.WHITE).highlightedColor(getResources().getColor(R.color.semi_transparent)).pieceColor(Color.WHITE).normalTextColor(Color.BLACK).subNormalTextColor(Color.BLACK).textSize(20).subTextSize(14));


        // Runs before the pager is built, so a first-run policy screen can open on top of the home
        // screen at launch.
        loadPrivacyPolicy();

        // Must precede the creation of interAdListener, whose onClick dereferences adapter and
        // viewPager.
        setupViewPager();


        interAdListener = new InterAdListener() {
            @Override
            public void onClick(int position) {
                // Picks the list from the tab currently shown, not from whoever called onClick.
                // For example, position 3 while the Favourites tab is visible sends
                // favouriteImagesList and selectedPosition 3.
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    // Every branch uses the same two extra keys, imageModelList and
                    // selectedPosition, so only the list source differs between tabs.
                    Intent intent = new Intent(WallpaperMainActivity.this, WallpaperFullActivity.class);
                    intent.putExtra("imageModelList", homeFragment.homeImageList);
                    intent.putExtra("selectedPosition", position);
                    startActivity(intent);
                } else if (fragment instanceof LatestImagesFragment) {
                    LatestImagesFragment latestImagesFragment = (LatestImagesFragment) fragment;
                    Intent intent = new Intent(WallpaperMainActivity.this, WallpaperFullActivity.class);
                    intent.putExtra("imageModelList", latestImagesFragment.latestImagesList);
                    intent.putExtra("selectedPosition", position);
                    startActivity(intent);
                } else if (fragment instanceof RandomeImageFragment) {
                    RandomeImageFragment randomeImageFragment = (RandomeImageFragment) fragment;
                    Intent intent = new Intent(WallpaperMainActivity.this, WallpaperFullActivity.class);
                    intent.putExtra("imageModelList", randomeImageFragment.randomeImageList);
                    intent.putExtra("selectedPosition", position);
                    startActivity(intent);
                } else if (fragment instanceof RecentViewImagesFragment) {
                    RecentViewImagesFragment recentViewImagesFragment = (RecentViewImagesFragment) fragment;
                    Intent intent = new Intent(WallpaperMainActivity.this, WallpaperFullActivity.class);
                    intent.putExtra("imageModelList", recentViewImagesFragment.recentImagesList);
                    intent.putExtra("selectedPosition", position);
                    startActivity(intent);
                } else if (fragment instanceof FavoritesImageFragment) {
                    FavoritesImageFragment favoritesImageFragment = (FavoritesImageFragment) fragment;
                    Intent intent = new Intent(WallpaperMainActivity.this, WallpaperFullActivity.class);
                    intent.putExtra("imageModelList", favoritesImageFragment.favouriteImagesList);
                    intent.putExtra("selectedPosition", position);
                    startActivity(intent);
                } else if (fragment instanceof SavedImageFragment) {
                    SavedImageFragment savedImageFragment = (SavedImageFragment) fragment;
                    Intent intent = new Intent(WallpaperMainActivity.this, WallpaperFullActivity.class);
                    intent.putExtra("imageModelList", savedImageFragment.savedImagesList);
                    intent.putExtra("selectedPosition", position);
                    startActivity(intent);
                }
            }
        };

        // Receives the listener built just above, so the listener must exist before this
        // constructor runs.
        adsMethodsListner = new AdsMethodsListner(this, interAdListener);

        // A banner is added only when online, the ads model and its data are loaded and its status
        // is on. add_status picks the network, and any other value shows no banner. Exceptions are
        // only printed, so a failing banner does not stop onCreate.
        if (Constant.isConnected(this)) {
            if (Constant.ADS_MODEL != null) {
                if (Constant.ADS_MODEL.isStatus() && Constant.ADS_MODEL.getDataModel() != null) {
                    if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("admob")) {
                        try {
                            addBannerAdsAdmob();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("facebook")) {
                        try {
                            addBannerAdsFacebook();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }


    /**
     * Scans the folder named after the app under external storage, creating it if absent, so a
     * first call returns an empty list. A null listing also yields an empty list. Ids come from
     * the index in the full listing, not among matches: for [a.png, b.jpg, c.jpg] the ids are "2"
     * and "3". Both image and thumb hold the file's absolute path, and licence, source and author
     * are fixed values.
     */
    public ArrayList<ImageModel> getSavedImages() {
        ArrayList<ImageModel> collectionList = new ArrayList<>();
        String createDirectory = Environment.getExternalStorageDirectory().toString();
        createDirectory = createDirectory + "/" + getResources().getString(R.string.app_name);
        File rootDir = new File(createDirectory);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File[] filesList = rootDir.listFiles();
        if (filesList != null) {
            for (int i = 0; i < filesList.length; i++) {
                // A case-sensitive substring test: any name containing .jpg matches, while .JPG or
                // .jpeg names are skipped.
                if (filesList[i].getName().contains(".jpg")) {
                    ImageModel imageModel = new ImageModel();
                    imageModel.setId(String.valueOf(i + 1));
                    imageModel.setImage(filesList[i].getAbsolutePath());
                    imageModel.setTag("");
                    imageModel.setLicence("CC0");
                    imageModel.setSources("Unknown");
                    imageModel.setThumb(filesList[i].getAbsolutePath());
                    imageModel.setAuther("Unknown");
                    collectionList.add(imageModel);
                }
            }
        }
        return collectionList;
    }

    public void showProgressAvi() {
        avi_loader.show();
    }

    public void hideProgressAvi() {
        avi_loader.hide();
    }


    private void setupViewPager() {
        // Hides the loader that the layout may show when it is first inflated.
        hideProgressAvi();
        // The order of addFragment calls fixes tab positions: 0 is Home, titled with the app name,
        // then Latest, Random, Recent, Favourites and Saved at 5. interAdListener and the reload
        // code identify tabs by instanceof, not by index.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), getResources().getString(R.string.app_name));
        adapter.addFragment(new LatestImagesFragment(), "Latest");
        adapter.addFragment(new RandomeImageFragment(), "Random");
        adapter.addFragment(new RecentViewImagesFragment(), "Recent");
        adapter.addFragment(new FavoritesImageFragment(), "Favourites");
        adapter.addFragment(new SavedImageFragment(), "Saved");
        // All fragments are added before setAdapter so the pager sees the final getCount of six.
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(onPageChangeListener);

        TabLayout tabLayout = findViewById(R.id.tablayout);
        // Tab labels come from getPageTitle, that is, the titles passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Keeps two parallel lists that addFragment extends together, so position i maps to both the
     * fragment and its title. getItem returns the instance stored here.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Fires a new fetch when the model or its data is missing. The response arrives
            // asynchronously, so nothing later in this call sees it.
            if (Constant.ADS_MODEL == null) {
                getAdsDetail();
            } else if (Constant.ADS_MODEL.getDataModel() == null) {
                getAdsDetail();
            }

            // HomeFragment has no reload branch, so selecting the first tab only triggers the ads
            // fetch above.
            Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof LatestImagesFragment) {
                LatestImagesFragment latestImagesFragment = (LatestImagesFragment) fragment;
                latestImagesFragment.loadDataToView();
            } else if (fragment instanceof RandomeImageFragment) {
                RandomeImageFragment randomeImageFragment = (RandomeImageFragment) fragment;
                randomeImageFragment.loadDataToView();
            } else if (fragment instanceof RecentViewImagesFragment) {
                RecentViewImagesFragment recentViewImagesFragment = (RecentViewImagesFragment) fragment;
                recentViewImagesFragment.loadDataToView();
            } else if (fragment instanceof FavoritesImageFragment) {
                FavoritesImageFragment favoritesImageFragment = (FavoritesImageFragment) fragment;
                // Favourites exposes loadDataView rather than loadDataToView, which is why this
                // branch differs from the others.
                favoritesImageFragment.loadDataView();
            } else if (fragment instanceof SavedImageFragment) {
                SavedImageFragment savedImageFragment = (SavedImageFragment) fragment;
                savedImageFragment.loadDataToView();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * counter 1 opens the privacy policy and counter 2 opens the developer page. Any other value
     * only stores the model. Every response replaces the cached model with its body, and one
     * without app data opens nothing. A failed request is ignored and leaves the old model in
     * place.
     */
    void getAppDetail(final int counter) {
        // Uses the same package-name query as getAdsDetail, but also acts on the result according
        // to counter.
        Call<AdsModel> call = ApiClientForAds.getClient().create(WallpaperInterface.class).getAppInformation(getPackageName());
        call.enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                Constant.ADS_MODEL = response.body();
                if (Constant.ADS_MODEL == null || Constant.ADS_MODEL.getDataModel() == null) {
                    return;
                }
                if (counter == 1) {
                    // Connectivity is checked again because the response can arrive after the
                    // network state has changed.
                    if (Constant.isConnected(WallpaperMainActivity.this)) {
                        String policyLink = Constant.ADS_MODEL.getDataModel().getPrivacy_policy_link();
                        if (policyLink != null && !policyLink.equals("")) {
                            Constant.privacyPolicy(WallpaperMainActivity.this);
                        }
                    }
                } else if (counter == 2) {
                    if (Constant.isConnected(WallpaperMainActivity.this)) {
                        String developerLink = "";
                        // Picks one of two developer links in the model, depending on Constant's
                        // store check.
                        if (Constant.isSamsungApps(WallpaperMainActivity.this)) {
                            developerLink = Constant.ADS_MODEL.getDataModel().getSamsung_developer_acc_link();
                        } else {
                            developerLink = Constant.ADS_MODEL.getDataModel().getDeveloper_acc_link();
                        }
                        // The link is opened only if Constant.isAvailable approves the view
                        // intent; otherwise the same styled snackbar as the share menu appears.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerLink));
                        if (Constant.isAvailable(intent, WallpaperMainActivity.this)) {
                            startActivity(intent);
                        } else {
                            Snackbar snackbar = Snackbar.make(bmbHomeMenu, "There is no app availalbe for this task", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(Color.WHITE);
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(ContextCompat.getColor(WallpaperMainActivity.this, R.color.colorPrimary));
                            snackbar.show();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {
            }
        });
    }

    /**
     * The isFirstRun flag in the PREFERENCE file defaults to true. When the first launch is
     * offline, the flag stays true, so the next online launch shows the policy instead.
     */
    void loadPrivacyPolicy() {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        if (Constant.isConnected(WallpaperMainActivity.this)) {
            if (isFirstRun) {
                Constant.privacyPolicy(this);
                // The flag is cleared only after the policy was opened; apply writes it to disk
                // asynchronously.
                getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; the exit dialog
        // decides.
        showExitDialog();
    }

    /**
     * Refreshes the cached model only. A response replaces it with the body even when that is
     * null, and a failure leaves the old model untouched.
     */
    void getAdsDetail() {
        Call<AdsModel> call = ApiClientForAds.getClient().create(WallpaperInterface.class).getAppInformation(getPackageName());
        call.enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                Constant.ADS_MODEL = response.body();
            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {
            }
        });
    }

    public void autoChangeWallpapers() {
        try {
            // The loader stays visible until onResume hides it when the user comes back from the
            // wallpaper picker, or until the dialog below is shown instead.
            showProgressAvi();
            // Needs at least two saved images: with 0 or 1, the loader is hidden and a dialog
            // explains the rule; with 2 or more, the live wallpaper picker opens.
            if (getSavedImages().size() > 1) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
                // Clears the current wallpaper back to the system default before the picker opens,
                // and this happens whether or not the user then confirms the live wallpaper.
                myWallpaperManager.clear();
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // Points the picker at AutoLiveWallpaperService in this package, so the user lands
                // on its preview.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AutoLiveWallpaperService.class));
                startActivity(intent);
            } else {
                hideProgressAvi();
                showDialogCustomMessage("Required!", "For Auto change wallpaper you need to saved more than 1 image to your device from app.");
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the loader shown above can stay visible until
            // onResume hides it.
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the wallpaper flow started right away and false when the permission dialog
     * was shown instead. Below API 23, storage permission is granted at install time, so the flow
     * starts directly.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission", "Permission is granted");
                autoChangeWallpapers();
                return true;
            } else {
                Log.v("Permission", "Permission is revoked");
                // Request code 100 is the value onRequestPermissionsResult checks to resume the
                // flow.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                return false;
            }
        } else {
            autoChangeWallpapers();
            Log.v("Permission", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result array, from a cancelled request, or a denial does nothing, so the
            // user must tap the menu entry again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                autoChangeWallpapers();
            }
        }
    }


    /**
     * Requires Constant.ADS_MODEL and its data to be non-null; the caller in onCreate checks both
     * before calling.
     */
    void addBannerAdsAdmob() {
        final LinearLayout linearAdsBanner = findViewById(R.id.linearAdsBanner);
        // Clearing the container first means a repeat call replaces the banner instead of stacking
        // a second one.
        linearAdsBanner.removeAllViews();
        if (Constant.isConnected(WallpaperMainActivity.this)) {
            String bannerAdID = Constant.ADS_MODEL.getDataModel().getAdmob_add_banner();
            mAdViewAdmob = new AdView(WallpaperMainActivity.this);
            // SMART_BANNER lets the ad height follow the screen size and orientation.
            mAdViewAdmob.setAdSize(AdSize.SMART_BANNER);
            mAdViewAdmob.setAdUnitId(bannerAdID);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The view is attached before loadAd, so the ad renders into a view already in the
            // layout.
            linearAdsBanner.addView(mAdViewAdmob);
            mAdViewAdmob.loadAd(adRequest);
        }

    }

    /**
     * Has the same model precondition as the AdMob banner, but unlike it does not check
     * connectivity itself.
     */
    void addBannerAdsFacebook() {
        String bannerAdID = Constant.ADS_MODEL.getDataModel().getFb_add_banner();
        // Stored in the field before the listener is set, so onAdLoaded can compare the loaded ad
        // against this request.
        nativeBannerAd = new NativeBannerAd(WallpaperMainActivity.this, bannerAdID);

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("fb", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("fb", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("fb", "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("fb", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("fb", "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();

    }


    @Override
    public void onPause() {
        // The banner is paused before super.onPause, and onResume resumes it after super.onResume.
        if (mAdViewAdmob != null) {
            mAdViewAdmob.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        hideProgressAvi();
        if (mAdViewAdmob != null) {
            mAdViewAdmob.resume();
        }
        // Guards the case where onResume could run before setupViewPager created the adapter.
        if (adapter != null) {
            // Repeats the onPageSelected reload so the visible tab shows fresh data after
            // returning from another screen, such as the full-screen viewer. Home again has no
            // branch.
            Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof LatestImagesFragment) {
                LatestImagesFragment latestImagesFragment = (LatestImagesFragment) fragment;
                latestImagesFragment.loadDataToView();
            } else if (fragment instanceof RandomeImageFragment) {
                RandomeImageFragment randomeImageFragment = (RandomeImageFragment) fragment;
                randomeImageFragment.loadDataToView();
            } else if (fragment instanceof RecentViewImagesFragment) {
                RecentViewImagesFragment recentViewImagesFragment = (RecentViewImagesFragment) fragment;
                recentViewImagesFragment.loadDataToView();
            } else if (fragment instanceof FavoritesImageFragment) {
                FavoritesImageFragment favoritesImageFragment = (FavoritesImageFragment) fragment;
                favoritesImageFragment.loadDataView();
            } else if (fragment instanceof SavedImageFragment) {
                SavedImageFragment savedImageFragment = (SavedImageFragment) fragment;
                savedImageFragment.loadDataToView();
            }
        }
    }

    /**
     * Destroys this screen's banners along with the native ads shared through Constant. Those are
     * set to null so the next user loads new ones.
     */
    @Override
    public void onDestroy() {
        // Each banner field is null when its network was not chosen in onCreate, hence the
        // separate checks.
        if (mAdViewAdmob != null) {
            mAdViewAdmob.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        if (Constant.adAdmobNative != null) {
            Constant.adAdmobNative.destroy();
            Constant.adAdmobNative = null;
        }
        if (Constant.adFacebookNative != null) {
            Constant.adFacebookNative.destroy();
            Constant.adFacebookNative = null;
        }
        super.onDestroy();
    }


    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregisters the ad from any view it was bound to before binding it to the newly inflated
        // one.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        // The container is made visible only once an ad has loaded.
        nativeAdLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(WallpaperMainActivity.this);
        // Inflate the Ad view.
        View adView = inflater.inflate(R.layout.native_banner_ads, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is placed at index 0 of a cleared container, so only one options icon
        // shows.
        AdOptionsView adOptionsView = new AdOptionsView(WallpaperMainActivity.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable; the icon view is passed
        // separately, and the social context and sponsored label stay passive.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

}
