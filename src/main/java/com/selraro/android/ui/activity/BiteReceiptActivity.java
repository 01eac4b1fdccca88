/*
 * Shows a claim receipt for one stored bite, read from Realm with the id passed in the intent. If
 * that bite is missing or has no user claim, the screen closes straight away. A claim with an
 * expiry time is shown as reserved, with its expiration text. A claim without one is shown as
 * waitlisted, with its place in line.
 */
package com.selraro.android.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.util.FormatUtils;

import io.realm.Realm;

/**
 * Receipt shown after a bite claim, for the bite stored under the "bite_id_payload" id. A tap
 * outside the card or on its close button closes it; taps on the card itself do nothing.
 */
public class BiteReceiptActivity extends BaseBellyContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bite_receipt);

        findViewById(R.id.bite_receipt_background).setOnClickListener(new BiteReceiptCloseClickListener(this));
        findViewById(R.id.bite_receipt_close).setOnClickListener(new BiteReceiptCloseClickListener(this));
        findViewById(R.id.bite_receipt_card).setOnClickListener(new BiteReceiptNoOpClickListener(this));

        // The Realm opened here is closed on both exits below; every field is read before the
        // close, because managed Realm objects can't be read once their instance is closed.
        Realm realm = RealmUtils.getNewInstance();
        NewBite bite = RealmUtils.getBiteWithId(realm, getIntent().getStringExtra("bite_id_payload"));
        // Finishing here, before any text is set, keeps the receipt from showing half filled.
        if (bite == null || bite.getUserClaim() == null) {
            realm.close();
            finish();
            return;
        }

        TextView title = (TextView) findViewById(R.id.bite_receipt_title);
        TextView status = (TextView) findViewById(R.id.bite_receipt_status);
        if (bite.getUserClaim().getExpiresAt() != null) {
            title.setText(R.string.bite_receipt_reserved_title);
            status.setText(FormatUtils.getExpirationText(bite.getUserClaim().getExpiresAt().getTime(), getResources(), true));
        } else {
            int position = bite.getUserClaim().getWaitListPosition();
            title.setText(R.string.bite_receipt_waitlisted_title);
            // Position 0 shows the "you're next" string; position 3 picks the plural form for 3
            // and puts 3 into that string's format argument.
            status.setText(position == 0 ? getString(R.string.bites_youre_next)
                    : getResources().getQuantityString(R.plurals.bites_people_ahead_of_you, position, position));
        }
        ((TextView) findViewById(R.id.bite_receipt_reward)).setText(bite.getReward().getDescription());
        ((TextView) findViewById(R.id.bite_receipt_business)).setText(bite.getBusiness().getName());
        realm.close();
    }
}
