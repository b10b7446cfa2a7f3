/*
 * Turns hourly forecast items into rows that show the hour, a weather icon loaded from an SVG
 * asset, the wind direction and strength, and a RecentHourTempView for the temperature. The
 * adapter-wide minTemp and maxTemp give every row's temperature view the same range. Each bind
 * also passes the temperatures of the items before and after it. One color, resolved from the
 * theme's text color, both tints the icon and paints the temperature view. DiffUtil matches items
 * by their time.
 */
package app.location;

import android.content.Context;
import android.content.res.AssetManager;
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
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elrero.weather.R;
import com.elrero.weather.ui.RecentHourTempView;

import databinding.HourItemBinding;
import kotlin.jvm.internal.Intrinsics;
import model.HourlyItem;
import svg.AssetSvgRequestBuilder;
import svg.ImageRequest;
import svg.SvgDrawable;
import svg.SvgLoadRunnable;
import svg.SvgResult;
import util.ColorValue;

public final class RecentHourAdapter extends ListAdapter<HourlyItem, RecentHourAdapter.HourViewHolder> {

    /**
     * Shared range for every row. Both bounds must be set before any row is bound, because
     * onBindViewHolder throws a NullPointerException from Intrinsics.checkNotNull while either is
     * null.
     */
    public Integer maxTemp;

    public Integer minTemp;

    public RecentHourAdapter() {
        super(new DiffUtil.ItemCallback<HourlyItem>() {
            @Override
            public boolean areContentsTheSame(HourlyItem oldItem, HourlyItem newItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(HourlyItem oldItem, HourlyItem newItem) {
                // Two items are the same row when their times are equal under the null-safe
                // Intrinsics.areEqual.
                return Intrinsics.areEqual(oldItem.time, newItem.time);
            }
        });
    }

    @Override
    public final void onBindViewHolder(HourViewHolder holder, int i) {
        HourlyItem hourlyItem = getItem(i);
        // Neighbours are null at the ends. With three items, position 0 has no previous item, and
        // position 2 has no next one because 3 is not below the item count.
        int i2 = i - 1;
        HourlyItem previous = i2 >= 0 ? getItem(i2) : null;
        int i3 = i + 1;
        HourlyItem next = i3 < getItemCount() ? getItem(i3) : null;
        Context context = holder.itemView.getContext();
        HourItemBinding hourItemBinding = holder.binding;
        hourItemBinding.textViewHour.setText(hourlyItem.time.toString("HH:mm"));
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a reference to a color resource is followed, and a color state
        // list gives its default color. That color is both the icon tint and the temperature paint.
        context.getTheme().resolveAttribute(android.R.attr.textColor, typedValue, true);
        // A resourceId of 0 means the attribute held a literal color, which is then read from
        // data.
        int textColor = typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
        // Load the SVG icon from the assets, tinted with the theme's text color
        String svgFilePath = context.getString(R.string.weatcher_svg_assets, hourlyItem.icon);
        AssetManager assets = context.getAssets();
        ImageView target = hourItemBinding.imageViewHourIcon;
        Integer tintColor = textColor;
        // The asset path is the weatcher_svg_assets string formatted with the item's icon code.
        ImageRequest loader = new AssetSvgRequestBuilder(assets, svgFilePath);
        if (tintColor != null) {
            loader.color = new ColorValue(tintColor);
        }
        SvgDrawable.prepare(target);
        // The SVG is loaded synchronously on the calling thread; only the way the drawable is set
        // depends on which thread this is.
        SvgResult picture = loader.load();
        SvgDrawable drawable = new SvgDrawable(picture.picture);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.setImageDrawable(drawable);
        } else {
            // Off the main thread, the work is posted to the view so that it runs on the UI
            // thread.
            target.post(new SvgLoadRunnable(loader, target, drawable));
        }
        hourItemBinding.textViewWinDirection.setText(hourlyItem.windDirection);
        hourItemBinding.textViewWindLevel.setText(context.getString(R.string.forecast_wind_strength, hourlyItem.windScale));
        RecentHourTempView recentHourTempView = hourItemBinding.viewHourTemp;
        Integer num = this.minTemp;
        Intrinsics.checkNotNull(num);
        recentHourTempView.setMinValue(num);
        RecentHourTempView recentHourTempView2 = hourItemBinding.viewHourTemp;
        Integer num2 = this.maxTemp;
        Intrinsics.checkNotNull(num2);
        recentHourTempView2.setMaxValue(num2);
        hourItemBinding.viewHourTemp.setValue(hourlyItem.temp);
        RecentHourTempView recentHourTempView4 = hourItemBinding.viewHourTemp;
        // The label the view shows is the temperature string resource filled with the value as
        // text.
        String string = context.getString(R.string.temperature, String.valueOf(hourlyItem.temp));
        recentHourTempView4.setShowValue(string);
        hourItemBinding.viewHourTemp.setPreValue(previous == null ? null : Integer.valueOf(previous.temp));
        hourItemBinding.viewHourTemp.setNextValue(next != null ? Integer.valueOf(next.temp) : null);
        // This is the same resolved color that tints the icon.
        hourItemBinding.viewHourTemp.setPaintColor(textColor);
    }

    @Override
    public final HourViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_recent_hour_recycle_item, parent, false);
        // i2 follows the id being looked up, so the exception names the first view missing from
        // the layout.
        int i2 = R.id.imageViewHourIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewHourIcon);
        if (imageView != null) {
            i2 = R.id.textViewHour;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewHour);
            if (textView != null) {
                i2 = R.id.textViewWinDirection;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewWinDirection);
                if (textView2 != null) {
                    i2 = R.id.textViewWindLevel;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewWindLevel);
                    if (textView3 != null) {
                        i2 = R.id.viewHourTemp;
                        RecentHourTempView recentHourTempView = (RecentHourTempView) ViewBindings.findChildViewById(inflate, R.id.viewHourTemp);
                        if (recentHourTempView != null) {
                            return new HourViewHolder(new HourItemBinding((ConstraintLayout) inflate, imageView, textView, textView2, textView3, recentHourTempView));
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final class HourViewHolder extends RecyclerView.ViewHolder {

        public final HourItemBinding binding;

        public HourViewHolder(HourItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
