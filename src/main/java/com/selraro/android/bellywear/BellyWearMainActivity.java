/*
 * Shows the user's access token as a QR code on the watch, or a login prompt when no token is
 * stored. The Wearable client is connected in onResume and disconnected in onPause. Once
 * connected, it reads the existing data items and listens for changes at the token path, saves the
 * token through SharedPrefsUtil and regenerates both QR bitmaps. updateDisplay picks the ambient
 * or interactive layout from isAmbient(), and the login button sends a message to every connected
 * node.
 */
package com.selraro.android.bellywear;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.CardFrame;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.android.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BellyWearMainActivity extends WearableActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener {

    /**
     * These paths and this key must match what the other side of the data layer writes; the
     * listener service repeats the token path and key.
     */
    private static final String OPEN_LOGIN_PATH = "/open_login";
    private static final String TOKEN_PATH = "/user_token";
    private static final String TOKEN_KEY = "user_access_token";

    /**
     * Gives 24-hour hours and minutes, e.g. 14:05; it formats a new Date on each redraw, so the
     * clock advances with every ambient update.
     */
    private static final SimpleDateFormat AMBIENT_DATE_FORMAT =
            new SimpleDateFormat("HH:mm", Locale.US);

    private BoxInsetLayout mContainerView;
    private TextView mClockView;
    private ImageView mQRCodeView;
    private View mBlueBox;
    private CardFrame mCardFrame;

    private RelativeLayout mLoginContainer;
    private ImageView mLoginIcon;
    private TextView mLoginText;
    private Button mLoginButton;

    /**
     * Both bitmaps stay null until a token has been read after connecting; the inverse one is the
     * white-on-black version for ambient mode.
     */
    private Bitmap mQRBitmap;
    private Bitmap mQRInverseBitmap;

    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_belly_main);

        setAmbientEnabled();

        // The stub inflates a round or square layout asynchronously, so view lookups wait for
        // onLayoutInflated; until then every view field is null.
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                setupUI();
            }
        });

        // The client is only built here; it is connected and disconnected in onResume and onPause,
        // so data callbacks come only while the activity is resumed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void setupUI() {
        mContainerView = (BoxInsetLayout) findViewById(R.id.container);
        mClockView = (TextView) findViewById(R.id.clock);
        mQRCodeView = (ImageView) findViewById(R.id.qr_code_imageview);
        mBlueBox = findViewById(R.id.blue_box);
        mCardFrame = (CardFrame) findViewById(R.id.cardframe);

        mLoginContainer = (RelativeLayout) findViewById(R.id.wear_login_container);
        mLoginIcon = (ImageView) findViewById(R.id.wear_login_logo);
        mLoginText = (TextView) findViewById(R.id.wear_login_text);
        mLoginButton = (Button) findViewById(R.id.wear_login_button);

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoginInMobileApp();
            }
        });

        // Applies the layout for the current mode as soon as the views exist, using whatever token
        // is already stored.
        updateDisplay();
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        updateDisplay();
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        updateDisplay();
    }

    @Override
    public void onExitAmbient() {
        updateDisplay();
        super.onExitAmbient();
    }

    @Override
    public void onResume() {
        super.onResume();

        mGoogleApiClient.connect();

        // Dims the window to 30% brightness while the activity is in the foreground.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = 0.3f;
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onPause() {
        super.onPause();

        mGoogleApiClient.disconnect();

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // -1 is BRIGHTNESS_OVERRIDE_NONE, which hands brightness back to the system setting.
        attrs.screenBrightness = -1;
        getWindow().setAttributes(attrs);
    }

    private void updateDisplay() {
        if (isAmbient()) {
            setupAmbientDisplay();
        } else {
            setupNormalDisplay();
        }
    }

    private void setupAmbientDisplay() {
        // Ambient mode keeps most pixels dark: black background, clock shown, blue box and card
        // hidden.
        mContainerView.setBackgroundColor(getResources().getColor(android.R.color.black));
        mClockView.setVisibility(View.VISIBLE);
        mClockView.setText(AMBIENT_DATE_FORMAT.format(new Date()));

        mBlueBox.setVisibility(View.GONE);
        mCardFrame.setVisibility(View.GONE);
        mLoginIcon.setImageResource(R.drawable.ic_launcher_ambient);

        if (isUserLoggedIn()) {
            // Logged in: white modules on black, matching the ambient background.
            mQRCodeView.setImageBitmap(mQRInverseBitmap);
            hideLoginAssets();
        } else {
            mLoginText.setTextColor(getResources().getColor(android.R.color.white));
            // The button is hidden in ambient mode, which leaves only the icon and white prompt
            // text.
            mLoginButton.setVisibility(View.GONE);

            // Resource id 0 clears any QR code left from an earlier state.
            mQRCodeView.setImageResource(0);
            showLoginAssets();
        }
    }

    private void setupNormalDisplay() {
        // Removes the black background set in ambient mode.
        mContainerView.setBackground(null);
        mClockView.setVisibility(View.GONE);
        mBlueBox.setVisibility(View.VISIBLE);
        mCardFrame.setVisibility(View.VISIBLE);
        mLoginIcon.setImageResource(R.drawable.ic_launcher);

        if (isUserLoggedIn()) {
            mQRCodeView.setImageBitmap(mQRBitmap);
            hideLoginAssets();
        } else {
            mLoginText.setTextColor(getResources().getColor(R.color.light_grey));
            mLoginButton.setVisibility(View.VISIBLE);

            mQRCodeView.setImageResource(0);
            showLoginAssets();
        }
    }

    private void hideLoginAssets() {
        mLoginContainer.setVisibility(View.GONE);
    }

    private void showLoginAssets() {
        mLoginContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Any non-null stored token counts, even an empty string; preferences are read on every call.
     */
    private boolean isUserLoggedIn() {
        return SharedPrefsUtil.getUserAccessToken(this) != null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // A listener only reports later changes, so the existing items are fetched next to pick up
        // a token that was synced while the client was disconnected.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        Wearable.DataApi.getDataItems(mGoogleApiClient).setResultCallback(
                new ResultCallback<DataItemBuffer>() {
                    @Override
                    public void onResult(DataItemBuffer dataItems) {
                        for (DataItem item : dataItems) {
                            // check if it's our own store
                            if (item.getUri().getPath().compareTo(TOKEN_PATH) == 0) {
                                DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                                String userToken = dataMap.getString(TOKEN_KEY);
                                SharedPrefsUtil.setUserAccessToken(BellyWearMainActivity.this, userToken);
                                updateQRCode();
                            }
                        }
                        // The buffer holds data-layer resources and must be released once
                        // iteration ends.
                        dataItems.release();
                    }
                });
    }

    /**
     * Both variants are built together so switching modes needs no new encoding. Size scales with
     * screen density: density 2.0 gives 500-pixel codes. With no token, both are dropped and the
     * login prompt shows.
     */
    private void updateQRCode() {
        if (isUserLoggedIn()) {
            String userAccessToken = SharedPrefsUtil.getUserAccessToken(this);
            float density = getResources().getDisplayMetrics().density;
            mQRBitmap = QRCodeGenerator.encodeAccessTokenAsBitmap(density, userAccessToken, false);
            mQRInverseBitmap = QRCodeGenerator.encodeAccessTokenAsBitmap(density, userAccessToken, true);
            updateDisplay();
        } else {
            mQRInverseBitmap = null;
            mQRBitmap = null;
            updateDisplay();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        handleDataEventUpdateSync(dataEvents);
    }

    /**
     * Same handling as the listener service, but it also regenerates the QR code, so the screen
     * follows a login or logout on the phone right away.
     */
    private void handleDataEventUpdateSync(DataEventBuffer dataEventBuffer) {
        for (DataEvent dataEvent : dataEventBuffer) {
            DataItem item = dataEvent.getDataItem();
            if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                // Handle store updated
                if (item.getUri().getPath().compareTo(TOKEN_PATH) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    String userToken = dataMap.getString(TOKEN_KEY);
                    SharedPrefsUtil.setUserAccessToken(this, userToken);
                    updateQRCode();
                }
            } else if (dataEvent.getType() == DataEvent.TYPE_DELETED) {
                // Handle store removed
                if (item.getUri().getPath().compareTo(TOKEN_PATH) == 0) {
                    SharedPrefsUtil.setUserAccessToken(this, null);
                    updateQRCode();
                }
            }
        }
    }

    private void openLoginInMobileApp() {
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(
                new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                        for (Node node : getConnectedNodesResult.getNodes()) {
                            // Sends an empty message on the login path to each connected node; if
                            // no node is connected, nothing is sent.
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), OPEN_LOGIN_PATH, null);
                        }
                    }
                }
        );
    }
}
