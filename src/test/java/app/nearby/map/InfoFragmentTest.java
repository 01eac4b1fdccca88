package app.nearby.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selraro.android.R;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.Loyalty;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.HomeActivity;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Response;

import java.util.concurrent.atomic.AtomicBoolean;
import network.calls.NoOpCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class InfoFragmentTest extends AppTestCase {

    private static int storedBusinesses() {
        Realm realm = Realm.getDefaultInstance();
        int count = UserUtils.getRealmUser(realm).getBusinesses().size();
        realm.close();
        return count;
    }

    @Test
    public void myPlacesListsTheUsersBusinessesAndOpensOne() {
        User user = signIn("places@example.com", "100001");
        AtomicBoolean joined = new AtomicBoolean();
        ApigeeClient.getInstance().joinLoyaltyProgram(user.getAccessToken(), "301", new NoOpCallback<BellyResponse<Loyalty>>() {
            @Override
            public void onResponse(Call<BellyResponse<Loyalty>> call, Response<BellyResponse<Loyalty>> response) {
                joined.set(true);
            }
        });
        waitFor(joined::get);
        UserUtils.refreshUserBusinesses();
        waitFor(() -> storedBusinesses() == 1);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(3);
        waitFor(() -> home.findViewById(R.id.my_places_listview) != null);
        ListView list = home.findViewById(R.id.my_places_listview);
        assertTrue(texts(list).contains("Hudson Deli"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("301", intent.getStringExtra("bus_id_arg"));
    }
}
