// Stand-in for the push service's common service (no registry serves that SDK).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app-side service the push client binds to; the stand-in offers nothing to bind.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
