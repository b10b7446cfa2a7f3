/*
 * Full-screen dialog for searching cities and viewing saved locations. onCreateView binds the
 * layout by hand, onViewCreated creates both adapters with callbacks that point back to this
 * fragment, initView wires the two lists and a debounced SearchView, and initLocation observes
 * saved locations and, when permissions are granted, queries the view model off the main thread.
 * Typed text reaches the static search method through SearchQueryListener, and search calls the
 * QWeather geo lookup with a GeoResultListener. The WeatherViewModel is scoped to the parent
 * fragment, so it is shared with that screen. The binding, adapters, handler and view model are
 * public fields that helper classes in this package read directly.
 */
package app.location;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrero.weather.R;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.view.QWeather;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import databinding.LocationDialogBinding;
import app.lambda.WeatherLocationsObserver;
import app.permission.LocationPermissions;
import entity.LocationEntity;
import app.weather.viewmodel.WeatherViewModel;

/**
 * 地点选择对话框
 * <p>
 * 全屏显示，提供城市搜索结果列表和已选地点列表。
 */
public final class LocationDialogFragment extends DialogFragment {

    // ==================== 常量定义 ====================

    /** 日志标签 */
    public static final String TAG = LocationDialogFragment.class.getSimpleName();

    // ==================== 视图绑定 ====================

    /** 布局绑定对象，用于类型安全的View访问 */
    public LocationDialogBinding binding;

    // ==================== 数据适配器 ====================

    /** 搜索结果列表适配器 */
    public SearchResultAdapter searchResultAdapter;

    /** 已选择地点列表适配器 */
    public LocationSelectedAdapter selectedResultAdapter;

    /** 搜索防抖处理器 */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // ==================== 视图模型 ====================

    /** 父Fragment范围的天气视图模型 */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(WeatherViewModel.class),
            new ViewModelStoreProvider(() -> requireParentFragment()), null
    );

    /** 已保存地点数据 */
    public LiveData<List<LocationEntity>> allWeatherLocationLiveData;

    // ==================== Fragment生命周期 ====================

    /**
     * Fragment创建时调用
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle must run here, before the dialog is created, or the full-screen theme does not
        // apply.
        super.onCreate(savedInstanceState);

        // 设置全屏样式
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    /**
     * 创建Fragment视图
     *
     * @param inflater       布局填充器
     * @param container      父容器
     * @param savedInstanceState 保存的实例状态
     * @return 根视图
     */
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // 填充布局并逐个查找必需的子视图，缺失时抛出异常
        View view = inflater.inflate(R.layout.fragment_location_dialog, null, false);
        // missingId is moved to each view's ID just before that view is looked up. When a lookup
        // returns null, the nested chain falls through and the exception names the first absent
        // view; for example, if imgBack is missing, the message names R.id.imgBack.
        int missingId = R.id.constraintLayout3;
        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout3);
        if (layout != null) {
            missingId = R.id.guideline3;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline3);
            if (guideline != null) {
                missingId = R.id.imgBack;
                ImageView imgBack = (ImageView) ViewBindings.findChildViewById(view, R.id.imgBack);
                if (imgBack != null) {
                    missingId = R.id.recyclerViewSearchResult;
                    RecyclerView recyclerViewSearchResult = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerViewSearchResult);
                    if (recyclerViewSearchResult != null) {
                        missingId = R.id.recyclerViewSelectedLocation;
                        RecyclerView recyclerViewSelectedLocation = (RecyclerView) ViewBindings.findChildViewById(view,
                                R.id.recyclerViewSelectedLocation);
                        if (recyclerViewSelectedLocation != null) {
                            missingId = R.id.searchView;
                            SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, R.id.searchView);
                            if (searchView != null) {
                                missingId = R.id.textViewEditLocation;
                                TextView textViewEditLocation = (TextView) ViewBindings.findChildViewById(view, R.id.textViewEditLocation);
                                if (textViewEditLocation != null) {
                                    missingId = R.id.textViewSeletedLabel;
                                    TextView textViewSelectedLabel = (TextView) ViewBindings.findChildViewById(view,
                                            R.id.textViewSeletedLabel);
                                    if (textViewSelectedLabel != null) {
                                        // Reached only when all eight child views were found; the
                                        // root is cast to ConstraintLayout, so the layout's root
                                        // must be one.
                                        binding = new LocationDialogBinding((ConstraintLayout) view, layout, guideline, imgBack,
                                                recyclerViewSearchResult, recyclerViewSelectedLocation, searchView,
                                                textViewEditLocation, textViewSelectedLabel);

                                        // 设置动画样式
                                        Dialog d = getDialog();
                                        // The dialog and its window are each null-checked, so the
                                        // slide animation is set only when both exist.
                                        if (d != null) {
                                            Window w = d.getWindow();
                                            if (w != null)
                                                w.setWindowAnimations(R.style.AnimationHorizontalLeftInRightOut);
                                        }

                                        return binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the last assigned ID into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 视图创建完成后的回调
     *
     * @param view             视图
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化适配器
        selectedResultAdapter = new LocationSelectedAdapter(new LocationActionListener(this));
        // Both adapters must exist before initView attaches them to the lists; choosing a search
        // result goes to OnLocationSelectedCallback, which saves it.
        searchResultAdapter = new SearchResultAdapter(new OnLocationSelectedCallback(this));

        // 初始化视图
        initView();

        // 加载保存的地点
        initLocation();
    }

    // ==================== 初始化方法 ====================

    /**
     * 初始化视图组件
     */
    private void initView() {
        // 设置返回按钮和编辑按钮
        binding.imgBack.setOnClickListener(new DismissClickListener(this));
        binding.textViewEditLocation.setOnClickListener(new ActionClickListener(this, binding));

        // 初始化搜索结果列表
        binding.recyclerViewSearchResult.setAdapter(searchResultAdapter);
        // A one-column GridLayoutManager lays the rows out as a plain vertical list, and
        // SearchResultAdapter depends on rows getting GridLayoutManager.LayoutParams for its
        // last-row margin.
        binding.recyclerViewSearchResult.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        binding.recyclerViewSearchResult.addItemDecoration(
                new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        );

        // 初始化已选择列表
        binding.recyclerViewSelectedLocation.setAdapter(selectedResultAdapter);
        // The saved list uses the same one-column grid and divider setup.
        binding.recyclerViewSelectedLocation.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        binding.recyclerViewSelectedLocation.addItemDecoration(
                new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        );

        // 设置搜索功能
        long delay = Long.parseLong(getString(R.string.search_delay));
        // The search_delay string read above must parse as a long, or Long.parseLong throws during
        // view setup; expanding the SearchView shows the text field without a tap.
        binding.searchView.onActionViewExpanded();
        binding.searchView.setIconifiedByDefault(true);
        // Each text change reschedules a search after delay milliseconds, and a submit searches
        // immediately.
        binding.searchView.setOnQueryTextListener(new SearchQueryListener(this, delay));
    }

    /**
     * 初始化地点数据的方法
     * 包括观察已保存的地点和检查权限
     */
    private void initLocation() {
        // 观察已保存地点
        allWeatherLocationLiveData = ((WeatherViewModel) viewModel.getValue()).locationStore.dao.getAllLocations();
        // Using the view lifecycle owner stops delivery when the dialog's view is destroyed, even
        // if the fragment object lives on.
        allWeatherLocationLiveData.observe(getViewLifecycleOwner(), new WeatherLocationsObserver(this));

        // 检查权限
        Context context = requireContext();
        List<String> p = ArraysKt.toList(LocationPermissions.PERMISSIONS);
        // If any permission is missing, nothing is launched and no permission request is made
        // here; the launch uses the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        if (hasPermissions(context, p))
            // 权限均已授予时在IO线程启动协程
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadLocationsCoroutine(this, null));
    }

    /**
     * 检查权限的实现
     *
     * @param context     上下文
     * @param permissions 权限列表
     * @return 是否具有所有权限
     */
    private static boolean hasPermissions(Context context, Iterable<String> permissions) {
        // Returns false at the first permission not granted, so later ones are not checked; an
        // empty list returns true.
        for (String item : permissions)
            if (ContextCompat.checkSelfPermission(context, item) != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }

    // ==================== 静态实用方法 ====================

    /**
     * 执行地址搜索
     * <p>
     * 使用QWeather SDK查询城市
     *
     * @param fragment 宿主Fragment
     * @param q        搜索关键词
     */
    public static final void search(
            LocationDialogFragment fragment,
            @NonNull String q
    ) {
        // binding must already be set, so this is only valid after onCreateView. An empty query
        // hides the result list without calling the SDK and without replacing the adapter's items.
        if (q.isEmpty()) {
            // 空查询隐藏结果列表
            fragment.binding.recyclerViewSearchResult.setVisibility(View.GONE);
        } else {
            // 启动QWeather城市查询
            Context context = fragment.requireContext();
            // The search_range string is compared with each Range code; if none matches, range
            // stays null and is passed as it is.
            String code = fragment.getString(R.string.search_range);
            Range range = null;
            for (Range item : Range.values())
                if (Objects.equals(item.getCode(), code)) {
                    range = item;
                    break;
                }

            // search_result_count must parse as an int, or Integer.parseInt throws; it becomes the
            // count argument of the lookup.
            String n = fragment.getString(R.string.search_result_count);
            // The language is fixed to simplified Chinese, and the outcome goes to a
            // GeoResultListener built from the context and this fragment.
            QWeather.getGeoCityLookup(
                    context, q, range, Integer.parseInt(n),
                    Lang.ZH_HANS,
                    new GeoResultListener(context, fragment)
            );
        }
    }
}
