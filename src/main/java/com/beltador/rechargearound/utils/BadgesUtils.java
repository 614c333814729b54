/*
 * Asks the profile content fragment registered under the tag UP_CONTENT_TAG in the shared fragment
 * manager to refresh its badges; nothing happens when the context is null or no fragment has that
 * tag.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;

import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

public class BadgesUtils {

    public static void refreshBadgesCallback(Context context) {
        if (context != null) {
            ProfileContentFragment upContent = (ProfileContentFragment) FragmentManagerService.shared(context).getFragment("UP_CONTENT_TAG");
            if (upContent != null) {
                upContent.refreshBadges();
            }
        }
    }
}
