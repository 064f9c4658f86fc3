/*
 * Shows a Google map marked at a street address passed in the intent's "address" extra. onCreate
 * reads the extra and asks the map fragment for its map, and onMapReady configures the controls
 * and starts LookupTask for a non-empty address. Behind a wait dialog, the task calls
 * getLocationInfo on a background thread, which queries the web geocoding service and hands the
 * JSON to getLatLong. That method reads the first result's coordinates and posts a UI-thread
 * runnable that clears the map, adds one titled marker and zooms in. getLocationFromAddress does
 * the same with the platform Geocoder and falls back to the web query.
 */
package com.ralrinix.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralrinix.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that displays a map with a marker at the address passed in the intent.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set in onMapReady; the marker runnables use it, and the lookup is started only after it is
     * assigned.
     */
    private GoogleMap mMap;
    /**
     * Stays null when the intent has no "address" extra, and onMapReady then skips the lookup.
     */
    String address;
    /**
     * Kept so onDestroy can reach the task's wait dialog; stays null when no lookup was started.
     */
    private LookupTask lookup;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(getIntent().hasExtra("address")){
            address = getIntent().getStringExtra("address");
        }
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Configures the map controls and, if an address was given, looks it up in the background.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);

        // A null or empty address leaves the map at its default view with no marker.
        if(address != null && !address.equalsIgnoreCase("")){
            lookup = new LookupTask();
            lookup.execute();
        }
    }

    /**
     * A lookup still running when the screen goes leaves its wait dialog open, so it is closed
     * here; the dismiss that follows the lookup then does nothing.
     */
    @Override
    protected void onDestroy() {
        if (lookup != null) {
            lookup.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns the first Geocoder match as a LatLng and posts its marker to the UI thread. It
     * returns null when the web fallback runs, because that path places its own marker and gives
     * nothing back here.
     */
    public LatLng getLocationFromAddress(Context context, final String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> addresses;
        final LatLng point;

        try {

            // Fall back to the web geocoding service when no Geocoder is available
            if (!Geocoder.isPresent()) {
                getLocationInfo(strAddress);
                return null;
            }
            // Asks for up to five matches, but only the first is used.
            addresses = coder.getFromLocationName(strAddress, 5);
            if (addresses == null) {
                return null;

            }

            Address location = addresses.get(0);
            point = new LatLng(location.getLatitude(), location.getLongitude());
            final String[] title = new String[1];

            // The map is changed through runOnUiThread because the caller may be off the UI
            // thread. title is a one-element array so the runnable can assign a value to a
            // captured local.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMap.clear();
                    try {
                        // Turns "%20" into spaces, so an address given as "Main%20St" is titled
                        // "Main St".
                        title[0] = new String(strAddress.getBytes(), "UTF-8").replaceAll("%20", " ");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("utf8", "conversion", e);
                    }
                    mMap.addMarker(new MarkerOptions().position(point).
                            title(title[0]));
                    CameraUpdate center =
                            CameraUpdateFactory.newLatLng(point);
                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

                    // moveCamera centres on the point at once, and animateCamera then zooms to
                    // level 15.
                    mMap.moveCamera(center);
                    mMap.animateCamera(zoom);
                }
            });

        } catch (IOException ex) {
            // An I/O failure from the Geocoder also falls back to the web lookup, and null is
            // returned either way.
            getLocationInfo(strAddress);
            ex.printStackTrace();
            return null;
        }

        return point;

    }


    /**
     * Blocking network call; the AsyncTask runs it off the UI thread. After a failed request the
     * builder stays empty, the parse throws, a message says so, and an empty JSONObject comes
     * back with no marker placed.
     */
    public JSONObject getLocationInfo(String address) {

        HttpPost httpPost;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The address is URL-encoded so that every character fits in the query string.
            address = URLEncoder.encode(address, "UTF-8");

            // address now holds the encoded form, and this same value later goes to getLatLong,
            // which decodes it again for the marker title.
            httpPost = new HttpPost("https://maps.google.com/maps/api/geocode/json?address=" + address + "&sensor=false");

            HttpClient client = new DefaultHttpClient();

            stringBuilder = new StringBuilder();

            // The response body is read whatever the HTTP status; only whether its content parses
            // as JSON with a result decides if a marker is placed.
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();
            int b;
            // Each byte read becomes one char, without charset decoding. The stream and the
            // client are released however the reading ends.
            try {
                while ((b = stream.read()) != -1) {
                    stringBuilder.append((char) b);
                }
            } finally {
                stream.close();
                client.getConnectionManager().shutdown();
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }

        // Starts as an empty object, so the method returns a non-null value even when parsing
        // fails.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
            // getLatLong's result is ignored: a body that parses but has no usable result places
            // no marker and shows no message.
            getLatLong(jsonObject, address);

        } catch (JSONException e) {
            // No readable answer came back, as when the network or the request failed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MapsActivity.this, "Unable to look up the address.", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }

        return jsonObject;

    }

    /**
     * Reads results[0].geometry.location from a geocoding response, posts the marker update to the
     * UI thread and returns true. A missing key or an empty results array throws JSONException,
     * which is caught and yields false with the map untouched.
     */
    public boolean getLatLong(JSONObject jsonObject, final String address) {

        double lng;
        boolean placed = false;
        try {

            // Only the first result is used; any later matches in the array are ignored.
            lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject(
                            "location").getDouble("lng");
            final double lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject(
                            "location").getDouble("lat");

            runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   mMap.clear();

                                   final String[] title = new String[1];

                                       try {
                                           // Undoes the URLEncoder step of getLocationInfo, so
                                           // "Main+St" becomes the title "Main St".
                                           title[0] = URLDecoder.decode(address, "UTF-8");

                                       } catch (UnsupportedEncodingException e) {
                                           Log.e("utf8", "conversion", e);
                                       }
                                   mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).
                                           title(title[0]));
                                   CameraUpdate center =
                                           CameraUpdateFactory.newLatLng(new LatLng(lat,lng));
                                   CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

                                   mMap.moveCamera(center);
                                   mMap.animateCamera(zoom);
                               }
                           }
            );

            // true means the marker update was posted, not that it has already run.
            placed = true;
        } catch (JSONException e) {
            placed = false;
        }
        return placed;
    }

    /**
     * Runs getLocationInfo off the UI thread between showing and dismissing a non-cancellable wait
     * dialog. The Void result carries nothing, because the marker is placed from inside the
     * lookup.
     */
    private class LookupTask extends AsyncTask<Void, Void, Void> {


        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Reads the outer address field; a runtime failure is only logged, so the task
                // ends normally and onPostExecute still dismisses the dialog.
                getLocationInfo(address);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread inside execute, before doInBackground starts, so
            // onDestroy finds the dialog set once the task has been started.
            progressDialog = new ProgressDialog(MapsActivity.this, R.style.AppCompatProgressDialogStyle);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
            progressDialog.show();
        }
    }
}
