/*
 * Binds a list of daily ForecastDetail records to rows. Each row shows a relative or weekday
 * label, the month-day date, high and low temperatures, and an SVG weather icon tinted with the
 * theme's text color. onCreateViewHolder builds each row by looking up its child views by id into
 * a ForecastFutureItemBinding, and onBindViewHolder fills it from getItem. The DiffUtil callback
 * treats two records as the same row when their dates match, and redraws a row only when the
 * records differ under equals. The last row gets an extra bottom margin, which later binds remove
 * when that holder is reused.
 */
package app.location;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elrero.weather.R;

import databinding.ForecastFutureItemBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.LocalDate;
import model.ForecastDetail;
import svg.AssetSvgRequestBuilder;
import svg.ImageRequest;
import svg.SvgDrawable;
import svg.SvgLoadRunnable;
import svg.SvgResult;
import util.ColorValue;
import util.DateEquality;

/**
 * 未来天气的RecycleView
 */
public final class ForecastAdapter extends ListAdapter<ForecastDetail, ForecastAdapter.ViewHolder> {
    /**
     * Keeps the binding built once in onCreateViewHolder, so each bind reaches the child views
     * without searching for them again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ForecastFutureItemBinding binding;

        public ViewHolder(ForecastFutureItemBinding forecastFutureItemBinding) {
            super(forecastFutureItemBinding.getRoot());

            this.binding = forecastFutureItemBinding;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        // 获取数据
        ForecastDetail detail = getItem(i);

        // 获取Context
        Context context = viewHolder.itemView.getContext();

        ForecastFutureItemBinding binding = viewHolder.binding;

        // 显示日期
        LocalDate detailDate = detail.date;
        // Today is taken at bind time in the device's default time zone, so labels can shift when
        // a row is rebound after midnight.
        LocalDate today = new LocalDate();
        DateEquality dateEquality = DateEquality.INSTANCE;
        String dateText;
        if (dateEquality.isSameDay(today, detailDate)) {
            dateText = context.getString(R.string.future_forecast_today);
        } else if (!dateEquality.isSameDay(today.plusDays(1), detailDate)) {
            Intrinsics.checkNotNullParameter(detailDate, "d");
            // Joda numbers weekdays from Monday 1 to Sunday 7, so subtracting one gives an index
            // from 0 to 6; a Wednesday, day 3, reads weekDayTexts at index 2.
            dateText = DateEquality.weekDayTexts.get(detailDate.getDayOfWeek() - 1);
        } else {
            dateText = context.getString(R.string.future_forecast_tomorrow);
        }
        Intrinsics.checkNotNullExpressionValue(dateText, "when {\n                JodaDateTimeUtils.isSameDay(today, detailDate) -> {\n                    context.getString(R.string.future_forecast_today)\n                }\n                JodaDateTimeUtils.isSameDay(today.plusDays(1), detailDate) -> {\n                    context.getString(R.string.future_forecast_tomorrow)\n                }\n                else -> {\n                    JodaDateTimeUtils.weekDayText(detailDate)\n                }\n            }");
        binding.textViewFutureDay.setText(dateText);
        // Formats as a two-digit month, a dash and a two-digit day, independent of the relative
        // label above.
        binding.textViewDate.setText(detailDate.toString("MM-dd"));

        // 显示高温
        TextView textViewMaxTemp = binding.textViewMaxTemp;
        // The temperature string resource is a format pattern and tempMax fills its argument; the
        // low temperature below uses the same pattern.
        String maxTempText = context.getString(R.string.temperature, detail.tempMax);
        textViewMaxTemp.setText(maxTempText);

        // 显示低温
        TextView textViewMinTemp = binding.textViewMinTemp;
        String minTempText = context.getString(R.string.temperature, detail.tempMin);
        textViewMinTemp.setText(minTempText);

        // 显示图标
        String iconAssetsName = context.getString(R.string.weatcher_svg_assets, detail.iconDay);
        Intrinsics.checkNotNullExpressionValue(iconAssetsName, "context.getString(R.string.weatcher_svg_assets, detailData.iconDay)");
        AssetManager am = context.getAssets();

        // 获取字体颜色
        Intrinsics.checkNotNullParameter(context, "context");
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.textColor, typedValue, true);
        // When the theme attribute points to a color resource, resourceId is non-zero and the
        // color is loaded from that resource; otherwise the attribute held a literal color, which
        // data carries directly.
        int textColor = typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;

        Intrinsics.checkNotNullExpressionValue(am, "am");
        ImageView iconImageView = binding.imageViewForecastIcon;
        Intrinsics.checkNotNullExpressionValue(iconImageView, "imageViewForecastIcon");
        Integer colorFilter = textColor;
        Intrinsics.checkNotNullParameter(am, "am");
        Intrinsics.checkNotNullParameter(iconAssetsName, "svgFilePath");
        Intrinsics.checkNotNullParameter(iconImageView, "target");

        // Create image request.
        ImageRequest imgRequest = new AssetSvgRequestBuilder(am, iconAssetsName);
        // Config icon with color filter.
        if (colorFilter != null) {
            // The tint is the resolved text color, so the icon matches the row's text under
            // whatever theme is applied.
            imgRequest.color = new ColorValue(colorFilter);
        }
        // Clear the target.
        SvgDrawable.prepare(iconImageView);
        // The SVG is loaded synchronously on the calling thread before any drawing happens.
        SvgResult mResult = imgRequest.load();

        // Create SVG drawable.
        SvgDrawable drawable = new SvgDrawable(mResult.picture);

        // Draw image.
        Looper mainLooper = Looper.getMainLooper();
        // setImageDrawable must run on the main thread; off that thread, the request, view and
        // drawable are handed to an SvgLoadRunnable posted to the view's queue.
        boolean inMainThread = Looper.myLooper() == mainLooper;
        if (inMainThread) {
            // Draw the result drawable on image directly.
            iconImageView.setImageDrawable(drawable);
        } else {
            // Post to main thread then.
            iconImageView.post(new SvgLoadRunnable(imgRequest, iconImageView, drawable));
        }

        // 如果是最后一条数据，额外设置其bottomMargin为顶部的距离
        if (i == getItemCount() - 1) {
            // 获取布局的LayoutParams
            GridLayoutManager.LayoutParams lp = null;
            // lp and topLayoutParams below both come from this same root, so the bottom margin is
            // copied from the row's own top margin: a row with topMargin 16 gets bottomMargin 16.
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            // The margin is applied only when the row sits under a GridLayoutManager; any other
            // parent's layout params leave it untouched.
            if (layoutParams instanceof GridLayoutManager.LayoutParams) {
                lp = (GridLayoutManager.LayoutParams) layoutParams;
            }
            if (lp != null) {

                // 获取最顶部View的topMargin
                View root = binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "root");
                ViewGroup.LayoutParams rootParams = root.getLayoutParams();

                ViewGroup.MarginLayoutParams topLayoutParams = null;
                if (rootParams instanceof ViewGroup.MarginLayoutParams) {
                    topLayoutParams = (ViewGroup.MarginLayoutParams) rootParams;
                }
                // A root without margin params counts as a top margin of zero.
                int topMargin = topLayoutParams != null ? topLayoutParams.topMargin : 0;

                lp.bottomMargin = topMargin;
            }
        } else if (binding.getRoot().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // A recycled row that was the last one loses its extra bottom margin.
            ((ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams()).bottomMargin = 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        ViewGroup parent = viewGroup;
        // Inflated with the parent so the row gets matching layout params, but not attached,
        // because RecyclerView attaches rows itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.forecast_future_recycle_item, parent, false);
        // i2 always holds the id being looked up, so when a lookup fails the exception below names
        // that missing view.
        int i2 = R.id.imageView2;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageView2);
        if (imageView2 != null) {
            i2 = R.id.imageViewForecastIcon;
            ImageView imageViewForecastIcon = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewForecastIcon);
            if (imageViewForecastIcon != null) {
                i2 = R.id.textViewDate;
                TextView textViewDate = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewDate);
                if (textViewDate != null) {
                    i2 = R.id.textViewFutureDay;
                    TextView textViewFutureDay = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewFutureDay);
                    if (textViewFutureDay != null) {
                        i2 = R.id.textViewMaxTemp;
                        TextView textViewMaxTemp = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewMaxTemp);
                        if (textViewMaxTemp != null) {
                            i2 = R.id.textViewMinTemp;
                            TextView textViewMinTemp = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewMinTemp);
                            if (textViewMinTemp != null) {
                                // The root is cast to ConstraintLayout, so the layout's top
                                // element must be one.
                                ForecastFutureItemBinding binding = new ForecastFutureItemBinding((ConstraintLayout) inflate, imageView2, imageViewForecastIcon, textViewDate, textViewFutureDay, textViewMaxTemp, textViewMinTemp);
                                return new ViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String name = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }


    public ForecastAdapter() {
        super(new DiffUtil.ItemCallback<ForecastDetail>() {
            @Override
            public boolean areContentsTheSame(ForecastDetail oldItem, ForecastDetail newItem) {
                // Contents match only when the two records are equal as whole objects, so any
                // changed field redraws the row.
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(ForecastDetail oldItem, ForecastDetail newItem) {
                // Identity is the forecast date: an updated record for the same day counts as a
                // change to an existing row, not as a new row.
                return Intrinsics.areEqual(oldItem.date, newItem.date);
            }
        });
    }
}
