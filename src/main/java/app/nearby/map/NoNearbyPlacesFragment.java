/*
 * Dialog offering either to share a shout-out about the user's area or to close. The share button
 * reverse-geocodes the tracker's last known location to one address and cuts its second address
 * line at the first comma. It formats that text into a string resource, then starts a share intent
 * built with PlusShare and dismisses the dialog. If geocoding throws or finds nothing, an empty
 * place name is formatted in instead.
 */
package app.nearby.map;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.util.FormatUtils;
import com.google.android.gms.plus.PlusShare;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.DialogFragment;

public class NoNearbyPlacesFragment
        extends DialogFragment {
    private static final String TAG = FormatUtils.getSimpleClassName(NoNearbyPlacesFragment.class);

    public NoNearbyPlacesFragment() {
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Frameless, with its own style; setCancelable lets the back button dismiss it.
        setStyle( DialogFragment.STYLE_NO_FRAME, R.style.BellyApp_Style_NoNearbyPlacesFragment );
        setCancelable( true );
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState ) {
        View fragmentView = LayoutInflater.from( getActivity() ).inflate( R.layout.fragment_no_nearby_places, container, false );

        Button shoutOutButton = (Button) fragmentView.findViewById( R.id.no_locations_shout_out_button );
        shoutOutButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                Geocoder geocoder = new Geocoder( getActivity(), Locale.getDefault() );
                Location location = ((BellyApplication) getActivity().getApplicationContext()).getLocationTracker().getLastLocation();
                // Without a known location, the button does nothing and the dialog stays open.
                if ( location == null ) {
                    return;
                }

                // Stays null when the geocoder throws, which selects the empty-name branch below.
                List<Address> addresses = null;
                try {
                    // Asks for at most one result; the call runs synchronously in this click
                    // handler.
                    addresses = geocoder.getFromLocation( location.getLatitude(), location.getLongitude(), 1 );
                } catch ( IOException e ) {
                    // Share without a place name when geocoding fails
                }

                // The resource is used as a format string that takes the place name as its only
                // argument.
                String shoutout = getActivity().getString( R.string.belly_better_at );
                if ( addresses != null && addresses.size() > 0 ) {
                    // Index 1 is the second address line. A missing line becomes empty, and text
                    // from the first comma on is dropped, so "A, B" becomes "A".
                    String addressLine = addresses.get( 0 ).getAddressLine( 1 );
                    if ( addressLine == null ) {
                        addressLine = "";
                    }
                    if ( addressLine.contains( "," ) ) {
                        addressLine = addressLine.substring( 0, addressLine.indexOf( ',' ) );
                    }
                    shoutout = String.format( shoutout, addressLine );
                } else {
                    shoutout = String.format( shoutout, "" );
                }

                Intent shareIntent = new PlusShare.Builder( getActivity() )
                        .setType( "text/plain" )
                        .setText( shoutout )
                        .setContentUrl( Uri.parse( "http://www.nearbyshare.example" ) )
                        .getIntent();

                // The dialog is dismissed right after launching the share screen, and no result
                // for request code 0 is handled here.
                startActivityForResult( shareIntent, 0 );
                dismiss();
            }
        } );

        Button closeButton = (Button) fragmentView.findViewById( R.id.no_locations_close );
        closeButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dismiss();
            }
        } );

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
