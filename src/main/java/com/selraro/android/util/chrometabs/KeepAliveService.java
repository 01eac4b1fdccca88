package com.selraro.android.util.chrometabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keep alive service, intentionally basic, used to keep the client's process
 * alive even when none of its activities are displayed.
 *
 */
public class KeepAliveService extends Service {

	/**
	 * One static Binder is shared by every bind. onBind returns it non-null, so each bind request
	 * gets a connection.
	 */
	private static final Binder binder = new Binder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

}
