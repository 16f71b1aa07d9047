/*
 * Rx consumer that takes a BannerResponse emission and stores its message in DataManager; it holds
 * no state, so one shared INSTANCE serves every subscription.
 */
package app.ads;

import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.BannerResponse;

import io.reactivex.functions.Consumer;

public final class BannerResponseConsumer<T> implements Consumer {
    public static final BannerResponseConsumer INSTANCE = new BannerResponseConsumer();

    @Override
    public final void accept(Object it) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // BannerResponse.
        BannerResponse response = (BannerResponse) it;
        DataManager.INSTANCE.setBanner(response.getMessage());
    }
}
