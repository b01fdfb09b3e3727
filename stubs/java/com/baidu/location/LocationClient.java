// Stand-in for the Baidu location SDK (com.baidu.location): positioning is a device and a
// service, so start() reports a configured point (system property "location.latlng" as
// "lat,lng", by default the city centre) to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    /** 默认位置: 市中心(bd09ll) */
    private static final String DEFAULT_LATLNG = "29.3420,104.7780";

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        String[] ll = System.getProperty("location.latlng", DEFAULT_LATLNG).split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : listeners) l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
