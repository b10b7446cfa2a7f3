/*
 * Receives the result of a city search and turns it into rows for the location dialog. A failed
 * request or a non-OK response code shows a short toast built from a localized message. A
 * successful one maps each returned location to a LocationItem, or produces a single placeholder
 * row when the response carries no list. The rows are then handed to SearchResultsUpdateCoroutine,
 * launched on the fragment's lifecycle scope, which updates the dialog.
 */
package app.location;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.elrero.weather.R;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.List;

import app.weather.model.LocationItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * 城市搜索回调的Callback, 用于获取城市搜索结果
 */
public final class GeoResultListener implements QWeather.OnResultGeoListener {

    /**
     * Only used to obtain the application context for toasts.
     */
    public final Context context;
    public final LocationDialogFragment fragment;

    @Override
    public void onError(Throwable throwable) {
        // Logs the failure under the dialog's tag before telling the user; the result list is left
        // unchanged.
        Log.e(LocationDialogFragment.TAG, "查询城市信息异常", throwable);

        String msg = fragment.getString(R.string.weather_location_search_error);
        Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.weather_location_search_error)");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Context context2 = context.getApplicationContext();
        Toast.makeText(context2, msg, Toast.LENGTH_SHORT).show();
    }

    // 搜索结果回调
    @Override
    public void onSuccess(GeoBean geoBean) {
        Intrinsics.checkNotNullParameter(geoBean, "geo");

        // 获取返回码
        Code code = geoBean.getCode();

        if (code != Code.OK) {
            StringBuilder sb = new StringBuilder("错误代码:");
            // The message appends the response code and its description after the localized error
            // text, separated by a comma.
            sb.append(code.getCode());
            sb.append(", 详情:");
            sb.append(code.getTxt());

            String msg = sb.toString();
            Log.e(LocationDialogFragment.TAG, "查询城市信息失败");

            String msg2 = this.fragment.getString(R.string.weather_location_search_error) + ", " + msg;
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(msg2, "msg");
            Context context2 = context.getApplicationContext();
            Toast.makeText(context2, msg2, Toast.LENGTH_SHORT).show();

            return;
        }

        List<GeoBean.LocationBean> geoList = geoBean.getLocationBean();
        List<LocationItem> dataList = null;
        if (geoList != null) {
            // The initial capacity matches the number of returned locations.
            dataList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(geoList, 10));

            for (GeoBean.LocationBean searchResult : geoList) {
                String id = searchResult.getId();
                // Each field is checked for null, and a missing one throws, abandoning the whole
                // result rather than skipping that location.
                Intrinsics.checkNotNullExpressionValue(id, "searchResult.id");
                String name = searchResult.getName();
                Intrinsics.checkNotNullExpressionValue(name, "searchResult.name");
                String lat = searchResult.getLat();
                Intrinsics.checkNotNullExpressionValue(lat, "searchResult.lat");
                String lon = searchResult.getLon();
                Intrinsics.checkNotNullExpressionValue(lon, "searchResult.lon");
                String adm2 = searchResult.getAdm2();
                Intrinsics.checkNotNullExpressionValue(adm2, "searchResult.adm2");
                String adm1 = searchResult.getAdm1();
                Intrinsics.checkNotNullExpressionValue(adm1, "searchResult.adm1");
                String country = searchResult.getCountry();
                Intrinsics.checkNotNullExpressionValue(country, "searchResult.country");

                dataList.add(new LocationItem(id, name, lat, lon, adm2, adm1, country));
            }
        }

        // 查找不到的话给出提示
        if (dataList == null) {
            // Only a null list reaches this point; an empty but non-null list passes through as an
            // empty result with no placeholder.
            String name = fragment.getString(R.string.weather_location_search_not_found);
            Intrinsics.checkNotNullExpressionValue(name, "getString(R.string.weather_location_search_not_found)");
            // The placeholder has an empty id, which ActionClickListener uses to ignore taps on
            // it, and the not-found text as its name.
            dataList = CollectionsKt.listOf(new LocationItem("", name, "", "", "", "", ""));
        }

        // 配置RecyclerView的显示
        LocationDialogFragment locationDialogFragment = fragment;
        List<LocationItem> list = dataList;

        // The lifecycle scope cancels the launched job when the fragment is destroyed, and the
        // main dispatcher runs the list update on the UI thread, whatever thread delivered this
        // callback.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(locationDialogFragment);
        SearchResultsUpdateCoroutine block = new SearchResultsUpdateCoroutine(locationDialogFragment, list, null);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
    }

    public GeoResultListener(Context context, LocationDialogFragment locationDialogFragment) {
        this.context = context;

        this.fragment = locationDialogFragment;
    }
}
