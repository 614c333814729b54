/*
 * Toggles a location favorite. The favorite icon's tag chooses "favsAdd" or "favsRemove", and
 * ServiceTask sends the location and provider ids while a spinner shows. On status 200 it flips
 * the icon, background and tag, updates the favourite flag in FragmentManagerService, and adds or
 * removes the favorite on the signed-in account held in MainActivity, or else the anonymous one.
 * The tag holds the state, so it must already be set to a drawable id.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.interfaces.InfoAccount.Favorites;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class FavoriteManagement {

    public static void setFavoritePalina(final Context context, RelativeLayout container_icon_favorite, final String location_id, final Integer provider_id) {

        final ImageView icon_favorite = container_icon_favorite.findViewById(R.id.icon_favorite);

        List<Param> params = new ArrayList<>();

        Param p1 = new Param();
        p1.setKey("location_id");
        p1.setValue(location_id);
        params.add(p1);

        Param p2 = new Param();
        p2.setKey("provider_id");
        p2.setValue(provider_id);
        params.add(p2);

        String action;

        // The tag is unboxed as an Integer, so a null tag throws NullPointerException.
        if (((Integer) icon_favorite.getTag()) == R.drawable.ic_icon_favorites_off)
            action = "favsAdd";
        else
            action = "favsRemove";

        // ServiceTask receives the context, the action name and the parameters in one array.
        Object[] data = {context, action, params};

        FragmentManagerService.shared(context).showSpinner("");

        ServiceTask serviceTask = new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object data, final String action, int status) {

                // The spinner is hidden for every status, but only 200 changes the icon or the
                // accounts.
                FragmentManagerService.shared(context).hideSpinner();

                switch (status) {

                    case 200:
                        final Favorites fav = new Favorites();
                        fav.setLocationId(location_id);
                        fav.setLocationProvider(provider_id);

                        FragmentManagerService.shared(context).setFavourite(location_id, action.equals("favsAdd"));

                        // The visual flip follows the tag as it stands when the response arrives.
                        if (((Integer) icon_favorite.getTag()) == R.drawable.ic_icon_favorites_off) {
                            icon_favorite.setImageResource(R.drawable.ic_icon_favorites_on);
                            container_icon_favorite.setBackgroundResource(R.drawable.circle_shape_primary);

                            icon_favorite.setTag(R.drawable.ic_icon_favorites_on);

                            // The signed-in account takes precedence. If neither account exists,
                            // only the icon and the favourite flag change.
                            if(MainActivity.account != null)
                                MainActivity.account.addFavs(fav);
                            else if(MainActivity.anonymousAccount != null) {

                                MainActivity.anonymousAccount.addFavs(fav);
                            }
                        } else {
                            icon_favorite.setImageResource(R.drawable.ic_icon_favorites_off);
                            icon_favorite.setTag(R.drawable.ic_icon_favorites_off);
                            container_icon_favorite.setBackgroundResource(R.drawable.circle_shape_white);

                            if (MainActivity.account != null)
                                MainActivity.account.removeFavs(fav);

                            else if(MainActivity.anonymousAccount != null) {

                                MainActivity.anonymousAccount.removeFavs(fav);
                            }
                        }
                        break;
                }

            }

        });

        serviceTask.execute(data);
    }
}
