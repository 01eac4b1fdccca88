/*
 * Shows the stored user's businesses from Realm in a list, with a tap opening the business. The
 * realm is opened in onCreate, where the fragment registers itself as a change listener. Each
 * change reruns onChange, which reads the user's businesses into the businesses field and tells
 * the adapter. The adapter built in onCreateView reads that field on every call, so it always
 * shows the latest list. Listeners are removed and the realm closed in onDestroy.
 */
package app.nearby.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selraro.android.R;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserBusiness;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.util.CellFactory;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab 3, "My Places": the stored user's businesses, refreshed from the back end when the tab
 * opens. A tap opens the business; with none, a line says so.
 */
public class InfoFragment extends BaseFeedFragment implements RealmChangeListener<Realm> {
    private static final String TAG = FormatUtils.getSimpleClassName(InfoFragment.class);

    private Realm realm;
    private List<UserBusiness> businesses;
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closed in onDestroy; the businesses are read through it.
        realm = Realm.getDefaultInstance();
        realm.addChangeListener(this);
        // Called once by hand so that businesses is set before onCreateView reads it.
        onChange(realm);
        UserUtils.refreshUserBusinesses();
    }

    @Override
    public void onChange(Realm realm) {
        User user = UserUtils.getRealmUser(realm);
        // With no stored user the list is empty rather than null, so getCount and the isEmpty
        // check in onCreateView never see null.
        businesses = user != null ? user.getBusinesses() : new ArrayList<UserBusiness>();
        // The adapter is null until onCreateView runs, so earlier changes only replace the field.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_places, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.my_places_listview);
        listView.setEmptyView(rootView.findViewById(R.id.my_places_empty));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads the field on every call, so a list swapped in by onChange shows after the
                // next notifyDataSetChanged.
                return businesses.size();
            }

            @Override
            public UserBusiness getItem(int position) {
                return businesses.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UserBusiness business = getItem(position);
                return CellFactory.buildUserBusinessCell(business, convertView, getActivity(), business.getAddressOne(),
                        CellFactory.BusinessListSource.MyStuffFragment, position, getCount(), parent);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the same field the adapter draws from, so the tapped row and the opened
                // business match.
                UserBusiness business = businesses.get(position);
                getAnalytics().tapUserBusiness(business.getId(), position);
                UiHelper.openBusinessInfoFromUser(getActivity(), business, TAG, null);
            }
        });
        // Logged once per view creation, only if the list is empty at that moment. A later change
        // that empties it is not logged.
        if (businesses.isEmpty()) {
            getAnalytics().viewNoVisitedLocations();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener goes before the close, so onChange is never run against a closed realm.
        realm.removeAllChangeListeners();
        realm.close();
    }

    @Override
    public String getTitle(Context context) {
        // Index 3 of the home menu names array; it has to match this tab's place in that array.
        return context.getResources().getStringArray(R.array.home_menu_fragment_names)[3];
    }
}
