package app.ads;

import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.BannerResponse;

/**
 * Stores each BannerResponse message in DataManager; items of any other type fail the cast.
 */
public final class BannerResponseConsumer<T> implements g.a.l.b_2 {
    public static final BannerResponseConsumer instance = new BannerResponseConsumer();

    @Override
    public final void a(Object it) {
        BannerResponse response = (BannerResponse) it;
        DataManager.INSTANCE.setBanner(response.getMessage());
    }
}
