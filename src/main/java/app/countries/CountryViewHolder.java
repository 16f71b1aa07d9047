/*
 * Holds the icon and name views of one country row, looked up once when the row is created and
 * then reused by CountryAdapter on each bind.
 */
package app.countries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.R;

import kotlin.jvm.internal.Intrinsics;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;

    public CountryViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The icon id is resolved through com.bumptech.glide.R, while the name and status ids come
        // from the app's own R class.
        icon = (ImageView) view.findViewById(R.id.icon);
        name = (TextView) view.findViewById(com.renverix.unlimitedvpn.R.id.name);
        ImageView status = (ImageView) view.findViewById(com.renverix.unlimitedvpn.R.id.status);
    }
}
