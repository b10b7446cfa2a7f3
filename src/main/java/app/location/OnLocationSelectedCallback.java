/*
 * Receives a tapped search result and turns it into a new LocationEntity, with creation and update
 * times both set to now. It launches SaveLocationCoroutine on the IO dispatcher in the fragment's
 * lifecycle scope, so the insert stays off the main thread. That coroutine then hands off to
 * ChangeLocationCoroutine, which publishes the choice and closes the dialog.
 */
package app.location;

import java.util.Date;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import entity.LocationEntity;
import app.weather.model.LocationItem;

/** 搜索结果项点击回调实现 */
public final class OnLocationSelectedCallback implements SearchResultAdapter.SearchResultListener {

    /**
     * Supplies the lifecycle scope used for the launch, and is also read by the save coroutine for
     * the view model.
     */
    public final LocationDialogFragment fragment;

    public OnLocationSelectedCallback(LocationDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 选择地点回调
     * @param item 选择的地点
     */
    @Override
    public void onSelected(LocationItem item) {
        // 创建地点实体，创建和更新时间均为当前时间
        LocationEntity entity = new LocationEntity(
                0,
                false,
                item.lat,
                item.lon,
                item.name,
                item.adm2,
                item.adm1,
                item.country,
                item.id,
                new Date(),
                new Date()
        );

        // 在IO线程启动保存任务
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveLocationCoroutine(fragment, entity, item, null));
    }
}
