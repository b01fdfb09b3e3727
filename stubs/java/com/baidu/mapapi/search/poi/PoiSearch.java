// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): the nearby search answers from
// the place list places.txt beside this class (name|kinds|lat|lng, bd09ll): places whose name or
// kinds hold the keyword, within the radius by great-circle distance, nearest first, up to the
// page capacity; the result goes to the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.split("\\|");
                if (f.length < 4 || line.startsWith("#")) continue;
                if (option.keyword != null && !f[0].contains(option.keyword) && !f[1].contains(option.keyword)) continue;
                PoiInfo info = new PoiInfo();
                info.name = f[0];
                info.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
                if (DistanceUtil.getDistance(option.location, info.location) <= option.radius) found.add(info);
            }
        } catch (IOException e) {
            return false;
        }
        // With comprehensive order the places keep their order in places.txt, where the SDK ranks
        // them by its own relevance.
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                            DistanceUtil.getDistance(option.location, b.location));
                }
            });
        }
        final PoiResult result = new PoiResult(found.size() > option.pageCapacity
                ? new ArrayList<>(found.subList(0, option.pageCapacity)) : found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    /**
     * Only the listener is dropped; the SDK's destroy also frees the search's own resources.
     */
    public void destroy() {
        listener = null;
    }
}
