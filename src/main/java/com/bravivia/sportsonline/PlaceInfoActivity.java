/*
 * Shows one venue's detail page: a static map centred on coordinates from the launching intent, an
 * image gallery, price, phone, address, traffic notes, facilities, a synopsis, and seven date tabs
 * that filter the venue's service list by weekday. onCreate binds the views and listeners, places
 * the map marker and starts a VenueDetailLoader. Once dataLoaded is true, refreshViews pushes
 * venueInfo, imageUrls and services into the views. The date tabs and the service list share
 * dateWeekMap and selectedWeek. The map view is handed each activity lifecycle callback.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivia.sportsonline.customview.ShowImageView;
import com.bravivia.sportsonline.customview.BannerItem;
import com.bravivia.sportsonline.listitem.ServiceItemView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PlaceInfoActivity extends BaseActivity {
    /**
     * Raw venue fields keyed by server names such as venue_name and price_lowest; refreshViews and
     * updateFacilities read them with get(...).toString(), so a missing key ends in a
     * NullPointerException.
     */
    HashMap venueInfo;
    /**
     * Gallery image address strings; updateImages wraps each one in a BannerItem, and an empty
     * list clears the gallery instead.
     */
    ArrayList imageUrls;
    private ScrollView scrollView;
    private TextureMapView mapView;
    private AMap aMap;
    private TextView addressView;
    double latitude;
    double longitude;
    String cityName;
    String addressText;
    private ImageView prevButton;
    private ImageView nextButton;
    private ImageView shareButton;
    private TextView venueNameView;
    private ShowImageView imageGallery;
    private TextView titleView;
    private TextView priceView;
    private TextView facilitiesView;
    TextView synopsisView;
    TextView detailButton;
    TextView bookButton;
    private TextView phoneView;
    private TextView reviewButton;
    RelativeLayout routeLayout;
    private LinearLayout serviceContainer;
    /**
     * Maps each date tab's label text to its weekday number, which is Calendar's DAY_OF_WEEK minus
     * one, so Sunday is 0 and Saturday is 6; selectedWeek is looked up through it by tab text.
     */
    HashMap<String, Integer> dateWeekMap;
    String placeId;
    /**
     * Stays -1 until buildDateTabs picks the first tab; buildServiceList shows only services whose
     * service_week equals this value.
     */
    int selectedWeek;
    /**
     * Seven labels, one per date tab, index 0 being today; sized in the constructor and filled by
     * fillWeekDates.
     */
    private String[] weekLabels;
    HorizontalScrollView dateScrollView;
    private TextView dateView;
    TextView trafficView;
    TextView commentButton;
    TextView contactButton;
    /**
     * Gate for refreshViews, which does nothing while this is false.
     */
    boolean dataLoaded;
    ImageView leftArrow;
    ImageView rightArrow;
    RelativeLayout rootLayout;
    /**
     * Each element is a HashMap holding one service's fields, read by key in buildServiceList.
     */
    ArrayList services;
    VenueDetailHandler helper;

    /**
     * Maps Calendar DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) to localized names; any other
     * value yields an empty string.
     */
    private String getWeekName(int week) {
        String weekName = "";
        switch (week) {
            case 1:
                weekName = getResources().getString(R.string.sunday);
                break;
            case 2:
                weekName = getResources().getString(R.string.monday);
                break;
            case 3:
                weekName = getResources().getString(R.string.tuesday);
                break;
            case 4:
                weekName = getResources().getString(R.string.wednesday);
                break;
            case 5:
                weekName = getResources().getString(R.string.thursday);
                break;
            case 6:
                weekName = getResources().getString(R.string.friday);
                break;
            case 7:
                weekName = getResources().getString(R.string.saturday);
                break;
        }
        return weekName;
    }

    private void setVenueName(String name) {
        this.venueNameView.setText(name);
    }

    private void setVenueTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Builds a fresh BannerItem list on each call, so onResume can rebuild the gallery after
     * onStop cleared it; the gallery is emptied by passing null rather than an empty list.
     */
    private void updateImages() {
        if (!this.imageUrls.isEmpty()) {
            List imageItems = new ArrayList();
            for (int i = 0; i < this.imageUrls.size(); i++) {
                String imageUrl = (String) this.imageUrls.get(i);
                imageItems.add(new BannerItem(imageUrl));
            }
            this.imageGallery.setData(imageItems);
            return;
        }
        this.imageGallery.setData(null);
    }

    /**
     * Shows the lowest price as a starting price, e.g. "88" becomes "￥ 88起".
     */
    private void setPrice(String minPrice) {
        this.priceView.setText(String.format("￥ %s起", new Object[]{minPrice}));
    }

    private void bindScrollTouch() {
        this.scrollView.setOnTouchListener(new PlaceInfoTabScrollListener(this));
    }

    private void setAddress(String address) {
        this.addressView.setText(address);
    }

    /**
     * Fills the labels first, then adds one TextView per day to a horizontal row (orientation 0)
     * with wrap-content sizes (-2). Tab ids are their indexes 0 to 6. A HorizontalScrollView holds
     * only one direct child, so this must run once per activity.
     */
    private void buildDateTabs() {
        TextView tabView;
        fillWeekDates();
        LinearLayout tabContainer = new LinearLayout(this);
        tabContainer.setOrientation(0);
        // One params object is shared by tabs 1 to 6; they all take the same left margin and
        // gravity 16 (vertical centre), so sharing it gives each the same layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        this.leftArrow.setVisibility(View.INVISIBLE);
        for (int i = 0; i < 7; i++) {
            tabView = new TextView(this);
            tabView.setText(this.weekLabels[i]);
            // Tab 0 starts black and selected, later tabs grey; only the later tabs get the left
            // margin spacing them from their neighbour.
            if (i != 0) {
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.station_bottom_spacing);
                layoutParams.gravity = 16;
                tabView.setLayoutParams(layoutParams);
                tabView.setTextColor(getResources().getColor(R.color.grey));
                tabView.setId(i);
            } else {
                tabView.setTextColor(getResources().getColor(R.color.black));
                tabView.setId(i);
                // Selecting tab 0 here lets the service list show today's weekday before any
                // click; the lookup relies on fillWeekDates having just stored this label.
                this.selectedWeek = ((Integer) this.dateWeekMap.get(tabView.getText().toString())).intValue();
                buildServiceList();
            }
            tabContainer.addView(tabView);
            tabView.setOnClickListener(new PlaceInfoTabClickListener(this));
        }
        // The row becomes the scroll view's child; the overflow checker runs 100 ms later, after
        // the row has had time to be laid out, and touch scrolling gets its own listener.
        this.dateScrollView.addView(tabContainer);
        this.dateScrollView.postDelayed(new PlaceInfoTabOverflowChecker(this), 100);
        this.dateScrollView.setOnTouchListener(new PlaceInfoTabHorizontalScrollListener(this));
    }

    private void setTraffic(String trafficInfo) {
        this.trafficView.setText(trafficInfo);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Measures with at most the screen width less 32 dp (Integer.MIN_VALUE is
        // MeasureSpec.AT_MOST) and an unspecified height; for example 1080 px at density 3 gives
        // 1080 − 96 = 984 px.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (((float) displayMetrics.widthPixels) - (displayMetrics.density * 32.0f)), Integer.MIN_VALUE);
        this.trafficView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
        // The layout listener is added after the text is set, so the layout pass it observes
        // includes the traffic text.
        this.trafficView.getViewTreeObserver().addOnGlobalLayoutListener(new PlaceInfoSecondTitleLayoutListener(this));
    }

    /**
     * Walks seven days from today, tracking year, 0-based month, day of month and DAY_OF_WEEK
     * (Calendar fields 1, 2, 5 and 7) by hand rather than through Calendar.add. Each pass first
     * normalises the day, then writes the label, then advances day and weekday, wrapping weekday 8
     * back to 1.
     */
    private void fillWeekDates() {
        long timestamp = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int currentYear = calendar.get(1);
        int currentMonth = calendar.get(2);
        int currentDay = calendar.get(5);
        int currentWeek = calendar.get(7);
        for (int i = 0; i < 7; i++) {
            // roll over to the next month or year once the day passes the end of the month
            switch (currentMonth + 1) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                    // Example starting on 30 January: tab 0 is day 30, tab 1 day 31, and on the
                    // third pass day 32 is reset here to 1 and the month moves to February before
                    // the label is written.
                    if (currentDay > 31) {
                        currentDay = 1;
                        currentMonth++;
                        break;
                    }
                    break;
                case 2:
                    // Gregorian leap-year rule: 2024 and 2000 allow day 29 while 1900 and 2023 do
                    // not, so after 28 February 2023 the next tab shows 1 March.
                    if (currentYear % 4 == 0 && currentYear % 100 != 0 || currentYear % 400 == 0) {
                        if (currentDay > 29) {
                            currentDay = 1;
                            currentMonth++;
                            break;
                        }
                        break;
                    }
                    if (currentDay > 28) {
                        currentDay = 1;
                        currentMonth++;
                        break;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    if (currentDay > 30) {
                        currentDay = 1;
                        currentMonth++;
                        break;
                    }
                    break;
                // December overflow starts January (month 0) of the next year, e.g. 30 Dec → 31
                // Dec → 1 Jan.
                case 12:
                    if (currentDay > 31) {
                        currentDay = 1;
                        currentMonth = 0;
                        currentYear++;
                        break;
                    }
                    break;
            }
            String weekName = getWeekName(currentWeek);
            String dateLabel = "";
            // Only today's tab uses the weekday-only template; later tabs also show month + 1
            // (turning the 0-based month back into 1 to 12) and the day.
            if (i == 0) {
                dateLabel = String.format(getResources().getString(R.string.date_tab_template), new Object[]{weekName});
            } else {
                dateLabel = String.format(getResources().getString(R.string.date_tab_output_template), new Object[]{Integer.valueOf(currentMonth + 1), Integer.valueOf(currentDay), weekName});
            }
            this.weekLabels[i] = dateLabel;
            // Stores the weekday minus one so buildServiceList can compare it with each service's
            // service_week.
            this.dateWeekMap.put(this.weekLabels[i], Integer.valueOf(currentWeek - 1));
            currentDay++;
            currentWeek++;
            if (currentWeek > 7) {
                currentWeek = 1;
            }
        }
    }

    private void setPhone(String phoneText) {
        this.phoneView.setText(String.format("电话：%s", new Object[]{phoneText}));
    }

    /**
     * Removes old items first, so a tab switch replaces the list rather than appending to it; only
     * services whose service_week equals selectedWeek are shown, in services order. Numeric fields
     * are parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException.
     */
    final void buildServiceList() {
        this.serviceContainer.removeAllViews();
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        int itemIndex = 0;
        for (int i = 0; i < this.services.size(); i++) {
            HashMap rawItem = (HashMap) this.services.get(i);
            if (Integer.valueOf(rawItem.get("service_week").toString()).intValue() == this.selectedWeek) {
                ServiceItemView itemView = new ServiceItemView(this);
                LinearLayout itemRoot = itemView.getRoot();
                // Every shown item after the first gets a narrow top margin; itemIndex counts
                // shown items, not all services.
                if (itemIndex != 0) {
                    itemLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.narrow_space);
                    itemRoot.setLayoutParams(itemLayoutParams);
                }
                itemView.setServiceId(Integer.valueOf(rawItem.get("service_id").toString()).intValue());
                itemView.setName(rawItem.get("service_name").toString());
                itemView.setScore(rawItem.get("evaluate_star").toString());
                itemView.setCountRatio(rawItem.get("cur_enroll_count").toString(), rawItem.get("max_enroll_count").toString());
                // Start and end times are joined with "至", e.g. "09:00至11:00".
                itemView.setServiceTime(rawItem.get("service_time_start").toString() + "至" + rawItem.get("service_time_end").toString());
                itemView.setPrice(rawItem.get("service_price").toString());
                itemView.setCommentCount(rawItem.get("evaluate_count").toString());
                this.serviceContainer.addView(itemRoot);
                itemIndex++;
            }
        }
    }

    /**
     * Does nothing until dataLoaded is true. buildDateTabs runs last because it adds the tab row
     * and also builds the service list from services.
     */
    final void refreshViews() {
        if (this.dataLoaded) {
            setVenueName(this.venueInfo.get("venue_name").toString());
            setVenueTitle(this.venueInfo.get("venue_name").toString());
            setPrice(this.venueInfo.get("price_lowest").toString());
            setPhone(this.venueInfo.get("custom_service_phone").toString());
            setAddress(this.venueInfo.get("detailed_address").toString());
            setTraffic(this.venueInfo.get("traffic_help").toString());
            updateFacilities();
            updateImages();
            buildDateTabs();
        }
    }

    /**
     * Each free_* flag equal to 1 appends its label plus two spaces, e.g. wifi and bath give
     * "免费WiFi  免费沐浴  "; with no flag set the view is hidden rather than left empty. Also fills the
     * synopsis.
     */
    private void updateFacilities() {
        String facilityText = "";
        if (Integer.valueOf(this.venueInfo.get("free_wifi").toString()).intValue() == 1) {
            facilityText = facilityText + "免费WiFi  ";
        }
        if (Integer.valueOf(this.venueInfo.get("free_parking").toString()).intValue() == 1) {
            facilityText = facilityText + "免费停车  ";
        }
        if (Integer.valueOf(this.venueInfo.get("free_bath").toString()).intValue() == 1) {
            facilityText = facilityText + "免费沐浴  ";
        }
        if (facilityText.equals("")) {
            this.facilitiesView.setVisibility(View.GONE);
        } else {
            this.facilitiesView.setText(facilityText);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Same measurement as the traffic text: at most the screen width less 32 dp, height
        // unspecified.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (((float) displayMetrics.widthPixels) - (displayMetrics.density * 32.0f)), Integer.MIN_VALUE);
        this.facilitiesView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
        // A missing or null venue_synopsis becomes an empty string instead of throwing.
        String description = this.venueInfo.get("venue_synopsis") == null ? null : this.venueInfo.get("venue_synopsis").toString();
        if (description == null) {
            description = "";
        }
        this.synopsisView.setText(description);
        // Registered after the synopsis text is set, so the layout pass it observes already
        // includes that text.
        this.synopsisView.getViewTreeObserver().addOnGlobalLayoutListener(new PlaceInfoTitleLayoutListener(this));
    }

    private void bindPrevClick() {
        this.prevButton.setOnClickListener(new PlaceInfoCloseClickListener(this));
    }

    private void bindNextClick() {
        this.nextButton.setOnClickListener(new PlaceInfoNextNoOpListener(this));
    }

    private void bindShareClick() {
        this.shareButton.setOnClickListener(new PlaceInfoShareNoOpListener(this));
    }

    private void bindMapClick() {
        this.detailButton.setOnClickListener(new PlaceSynopsisExpandListener(this));
    }

    private void bindBookClick() {
        this.bookButton.setOnClickListener(new PlaceSynopsisCollapseListener(this));
    }

    private void bindReviewClick() {
        this.reviewButton.setOnClickListener(new CallServiceListener(this));
    }

    private void bindCommentClick() {
        this.commentButton.setOnClickListener(new PlaceTrafficExpandListener(this));
    }

    private void bindContactClick() {
        this.contactButton.setOnClickListener(new PlaceTrafficCollapseListener(this));
    }

    private void bindRouteClick() {
        this.routeLayout.setOnClickListener(new PlaceInfoRouteNoOpListener(this));
    }

    /**
     * Empties the gallery and evicts the "8" cache entry, the same key passed to the gallery's
     * configure call in onCreate; the null check covers a call before the view has been found.
     */
    public void releaseImages() {
        if (this.imageGallery != null) {
            this.imageGallery.setData(null);
        }
        ImageLoader.getInstance().removeFromCache("8");
    }

    public void refreshImages() {
        updateImages();
    }

    /**
     * Creates every collection up front so the view-filling methods never meet a null container;
     * selectedWeek -1 means no tab chosen and dataLoaded false keeps refreshViews inert.
     */
    public PlaceInfoActivity() {
        this.mapView = null;
        this.aMap = null;
        this.weekLabels = new String[7];
        this.helper = new VenueDetailHandler(this);
        this.placeId = "";
        this.selectedWeek = -1;
        this.dataLoaded = false;
        this.venueInfo = new HashMap();
        this.services = new ArrayList();
        this.imageUrls = new ArrayList();
        this.dateWeekMap = new HashMap();
    }

    /**
     * Reads place_id, Longitude, Latitude, city and address from the intent extras; with no extras
     * the coordinates stay 0.0 and the strings keep their initial values.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_info);
        getActionBar().hide();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.placeId = extras.getString("place_id");
            this.longitude = extras.getDouble("Longitude");
            this.latitude = extras.getDouble("Latitude");
            this.cityName = extras.getString("city");
            this.addressText = extras.getString("address");
        }
        this.mapView = (TextureMapView) findViewById(R.id.mapView);
        // TextureMapView needs its lifecycle calls forwarded; this call pairs with the forwarding
        // in onResume, onPause, onSaveInstanceState and onDestroy.
        this.mapView.onCreate(savedInstanceState);
        if (this.aMap == null) {
            this.aMap = this.mapView.getMap();
            UiSettings uiSettingsUiSettings = this.aMap.getUiSettings();
            uiSettingsUiSettings.setScaleControlsEnabled(false);
            uiSettingsUiSettings.setZoomControlsEnabled(false);
            // With scale, zoom and all gestures off, the map stays a fixed preview around the
            // marker.
            uiSettingsUiSettings.setAllGesturesEnabled(false);
        }
        this.rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        this.venueNameView = (TextView) findViewById(R.id.tvwVenueName);
        this.prevButton = (ImageView) findViewById(R.id.btnPrevPage);
        this.nextButton = (ImageView) findViewById(R.id.btnNextPage);
        this.shareButton = (ImageView) findViewById(R.id.btnShare);
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.imageGallery = (ShowImageView) findViewById(R.id.imgGallery);
        this.imageGallery.configure(ImageLoader.tempDir, 720, 480, "8", false);
        this.titleView = (TextView) findViewById(R.id.tvwTitle);
        this.priceView = (TextView) findViewById(R.id.tvwPrice);
        this.facilitiesView = (TextView) findViewById(R.id.tvwFacilities);
        this.synopsisView = (TextView) findViewById(R.id.tvwDescription);
        this.detailButton = (TextView) findViewById(R.id.btnExpandDescription);
        this.bookButton = (TextView) findViewById(R.id.btnCollapseDescription);
        this.phoneView = (TextView) findViewById(R.id.tvwPhone);
        this.reviewButton = (TextView) findViewById(R.id.btnExpandMap);
        this.addressView = (TextView) findViewById(R.id.tvwAddress);
        this.trafficView = (TextView) findViewById(R.id.tvwTraffic);
        this.commentButton = (TextView) findViewById(R.id.btnExpandTraffic);
        this.contactButton = (TextView) findViewById(R.id.btnCollapseTraffic);
        this.routeLayout = (RelativeLayout) findViewById(R.id.coachService);
        this.dateView = (TextView) findViewById(R.id.tvwScheduleDate);
        this.dateScrollView = (HorizontalScrollView) findViewById(R.id.baseScrollView);
        this.leftArrow = (ImageView) findViewById(R.id.imgLeftArrow);
        this.rightArrow = (ImageView) findViewById(R.id.imgRightArrow);
        this.serviceContainer = (LinearLayout) findViewById(R.id.lnrContainer);
        // The two expand/collapse pairs for the synopsis and traffic text start hidden.
        this.detailButton.setVisibility(View.GONE);
        this.bookButton.setVisibility(View.GONE);
        this.contactButton.setVisibility(View.GONE);
        this.commentButton.setVisibility(View.GONE);
        bindPrevClick();
        bindNextClick();
        bindShareClick();
        bindMapClick();
        bindBookClick();
        bindReviewClick();
        bindCommentClick();
        bindContactClick();
        bindScrollTouch();
        bindRouteClick();
        LatLng coordinate = new LatLng(this.longitude, this.latitude);
        // Centres first, then zooms to level 16; the marker below uses the same coordinate, with
        // the city as title and the address as snippet.
        this.aMap.moveCamera(CameraUpdateFactory.newLatLng(coordinate));
        this.aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0f));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(coordinate);
        markerOptions.title(this.cityName).snippet(this.addressText);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.maker));
        this.aMap.addMarker(markerOptions);
        this.aMap.setOnMapClickListener(new MapClickListener(this));
        this.aMap.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        // The detail load starts last, once every view and listener is in place.
        new VenueDetailLoader(this).start();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the activity's own teardown.
        this.mapView.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
        // Rebuilds the gallery from imageUrls, restoring what onStop cleared.
        refreshImages();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mapView.onSaveInstanceState(outState);
    }

    protected void onStop() {
        super.onStop();
        // Frees gallery images whenever the activity leaves the screen; onResume restores them.
        releaseImages();
    }
}
