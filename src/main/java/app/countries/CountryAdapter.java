/*
 * Lists countries in a RecyclerView, showing each country's name and logo in an item_country row.
 * Each bound row gets a click listener that reaches the adapter only through a weak reference. On
 * a click, the listener casts the adapter's handler to RR_CountriesActivity and either selects the
 * country or asks for VIP access. The country list is used as given, without being copied, so
 * later changes to it show up after the adapter is notified.
 */
package app.countries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.common.base.utils.Extensions;
import kotlin.jvm.internal.Intrinsics;

public final class CountryAdapter extends RecyclerView.Adapter {
    public final ArrayList<Country> countries;
    public final CountrySelectionHandler listener;
    public final Context context;

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Country item = countries.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "items[position]");
        // A new listener is created on every bind so that a recycled row always acts on the
        // country it currently shows.
        viewHolder.itemView.setOnClickListener(new CountryClickListener(new WeakReference<>(this), item, this.context));
        TextView name = viewHolder.name;
        Intrinsics.checkExpressionValueIsNotNull(name, "viewHolder.name");
        name.setText(item.getName());
        // R.mipmap.ic_launcher_round is passed to loadImage together with the logo and the icon
        // view.
        Extensions.loadImage(item.getLogo(), viewHolder.icon, R.mipmap.ic_launcher_round);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
        return new CountryViewHolder(inflate);
    }

    /**
     * The handler may be null, in which case clicks do nothing.
     */
    public CountryAdapter(ArrayList<Country> arrayList, RR_CountriesActivity context, CountrySelectionHandler countrySelectionHandler) {
        countries = arrayList;
        listener = countrySelectionHandler;
        this.context = context;
    }

    /**
     * This interface declares no methods. The click code casts any handler to
     * RR_CountriesActivity, so a handler of any other type would fail with a ClassCastException on
     * click.
     */
    public interface CountrySelectionHandler {
    }

    public static final class CountryClickListener implements View.OnClickListener {
        public final WeakReference<CountryAdapter> weakAdapterRef;
        public final Country country;

        /**
         * The context argument is accepted but not kept.
         */
        public CountryClickListener(WeakReference<CountryAdapter> weakRef, Country item, Context context) {
            Intrinsics.checkParameterIsNotNull(weakRef, "weakRef");
            Intrinsics.checkParameterIsNotNull(item, "item");
            this.weakAdapterRef = weakRef;
            this.country = item;
        }

        @Override
        public void onClick(View v) {
            CountryAdapter adapter = weakAdapterRef.get();
            // Nothing happens if the adapter has already been garbage-collected.
            if (adapter != null) {
                CountrySelectionHandler listener = adapter.listener;
                if (listener != null) {
                    Country country = this.country;
                    RR_CountriesActivity activity = (RR_CountriesActivity) listener;
                    Intrinsics.checkParameterIsNotNull(country, "country");
                    activity.hideLoading();
                    // A pro country with no subscription stored in DataManager is remembered on
                    // the activity, and the VIP dialog is shown with its name. Any other case,
                    // such as a free country or an existing subscription, selects the country
                    // straight away.
                    if (country.isPro() && DataManager.INSTANCE.getSubscription() == null) {
                        activity.selectedCountry = country;
                        activity.showVipDialog(country.getName());
                    } else {
                        activity.selectCountry(country);
                    }
                }
            }
        }
    }
}
